// Stand-in for top.zibin:Luban (Luban), which no registry here serves: the builder the app calls.
// launch() works on a background thread: a file under ignoreBy KB is handed back as it is, a
// larger one is scaled down to at most 1280 px a side and saved as a JPEG in the target folder;
// the listener hears on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder calls only store settings. launch() then takes the loaded files in order and posts
 * onStart, then onSuccess or onError, for each one. A file the filter rejects is passed back
 * without being read, and without setTargetDir the JPEG is written to the context's cache
 * directory.
 */
public class Luban {

    private final Context mContext;
    private final List<File> mFiles = new ArrayList<>();
    private int mIgnoreKb = 100;
    private String mTargetDir;
    private CompressionPredicate mFilter;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFiles.add(file);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        mIgnoreKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        mFilter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (File file : mFiles) {
                main.post(() -> mListener.onStart());
                try {
                    File result = mFilter == null || mFilter.apply(file.getAbsolutePath()) ? compress(file) : file;
                    main.post(() -> mListener.onSuccess(result));
                } catch (Exception e) {
                    main.post(() -> mListener.onError(e));
                }
            }
        }).start();
    }

    private File compress(File file) throws IOException {
        if (file.length() <= mIgnoreKb * 1024L) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        File dir = new File(mTargetDir != null ? mTargetDir : mContext.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }
}
