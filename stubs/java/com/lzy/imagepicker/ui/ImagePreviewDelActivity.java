// Stand-in for com.lzy.widget:imagepicker (ui.ImagePreviewDelActivity), which no registry here
// serves: shows the image at ImagePicker.EXTRA_SELECTED_IMAGE_POSITION of
// ImagePicker.EXTRA_IMAGE_ITEMS through the ImagePicker's loader, with a delete button (btn_del)
// that removes it.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.yolanda.kitchen.R;

import java.util.ArrayList;

/**
 * No result is set when it closes, while the library's screen hands the remaining items back under
 * EXTRA_IMAGE_ITEMS on going back.
 */
public class ImagePreviewDelActivity extends Activity {

    protected ArrayList<ImageItem> mImageItems;
    protected int mCurrentPosition;
    protected ImageView mImageView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (mImageItems == null) {
            mImageItems = new ArrayList<>();
        }
        mCurrentPosition = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        FrameLayout root = new FrameLayout(this);
        mImageView = new ImageView(this);
        root.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // an ImageView, as the library's btn_del is (PreviewActivity finds it as one)
        ImageView delete = new ImageView(this);
        delete.setId(R.id.btn_del);
        delete.setImageResource(android.R.drawable.ic_menu_delete);
        // Deletes at once, while the library first asks in a confirmation dialog.
        delete.setOnClickListener(v -> {
            if (mCurrentPosition < mImageItems.size()) {
                mImageItems.remove(mCurrentPosition);
            }
            mCurrentPosition = Math.max(0, Math.min(mCurrentPosition, mImageItems.size() - 1));
            show();
        });
        root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        show();
    }

    private void show() {
        if (mCurrentPosition < mImageItems.size() && ImagePicker.getInstance().getImageLoader() != null) {
            ImagePicker.getInstance().getImageLoader().displayImagePreview(this,
                    mImageItems.get(mCurrentPosition).path, mImageView, 0, 0);
        } else if (mImageItems.isEmpty()) {
            mImageView.setImageDrawable(null);
        }
    }
}
