/*
 * Gives web content, over the JS bridge, per-user key/value storage, the clipboard, and image
 * picking, previewing and saving. Storage calls go to SystemConfigRepositoryImpl, with the user id
 * defaulting to an empty string so all three storage methods share one scope for anonymous calls.
 * Picking and previewing are handed to the Html5Listener given at construction. Saving first waits
 * on the StoragePermissionListener's observable. Replies go through responseOK, often with a small
 * JSON object, and failures, including thrown exceptions, go through responseError with
 * ERROR_ARGUMENT_ILLEGAL. pickImage and saveImage answer later from callbacks rather than before
 * the bridge method returns.
 */
package com.yolanda.kitchen.system.module;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yolanda.health.qnbaselibrary.toast.msg.QNMsgUtils;
import com.yolanda.kitchen.R;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBArray;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule;
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst;
import com.yolanda.kitchen.system.listener.Html5Listener;
import com.yolanda.kitchen.system.listener.StoragePermissionListener;
import com.yolanda.kitchen.system.util.PickImageListener;
import com.yolanda.kitchen.system.util.PickImageManager;
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl;
import com.yolanda.kitchen.util.image.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class StorageModule extends JsStaticModule {
    /**
     * The application context is kept instead of the one passed in; saveImage uses it to build its
     * temp file path.
     */
    private Context mAppContext;
    private Gson mGson = new Gson();
    /**
     * Host hooks: mHtml5Listener opens the picker and the preview, and mPermissionListener
     * supplies the storage permission result for saveImage.
     */
    private Html5Listener mHtml5Listener;
    private StoragePermissionListener mPermissionListener;


    public StorageModule(Context context, Html5Listener html5Listener, StoragePermissionListener permissionListener) {
        this.mAppContext = context.getApplicationContext();
        mHtml5Listener = html5Listener;
        mPermissionListener = permissionListener;
    }


    /**
     * Reads the string stored under key in the user's scope and replies with {"data": value}. An
     * absent entry comes back as the empty string passed as the default. An empty key is rejected
     * before the repository is read.
     */
    @JSBridgeMethod
    public void getStorage(JBMap params, JBCallback success, JBCallback fail) {
        try {
            String key = params.getString("key");
            String userId = params.getString("user_id");

            if(TextUtils.isEmpty(key)){
                responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                return;
            }

            // A missing user_id becomes the empty string, the same scope that setStorage and
            // removeStorage use in that case.
            if(TextUtils.isEmpty(userId)){
                userId = "";
            }

            String value = SystemConfigRepositoryImpl.INSTANCE.getStringValue(key, "", userId);
            JsonObject resultObject = new JsonObject();
            resultObject.addProperty("data", value);
            responseOK(success, resultObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * Replies asynchronously. The listener is registered on PickImageManager before onPickImage is
     * called, so the result of the pick that call starts can reach this request's success
     * callback. bucket is passed straight to the host's onPickImage.
     */
    @JSBridgeMethod
    public void pickImage(JBMap params, JBCallback success, JBCallback fail) {
        try {
            String bucket = params.getString("bucket");

            PickImageManager.INSTANCE.setListener(new PickImageListener() {
                @Override
                public void onNext(Observable<JsonObject> observable) {
                    // Each JsonObject the observable emits answers with its uploadResult string
                    // under "key". An error shows its message with the alert color and replies
                    // with the argument error. onComplete sends nothing.
                    observable.subscribe(new DefaultObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject resultJObj) {
                            // If uploadResult is absent, get returns null and this line throws
                            // inside onNext.
                            String uploadResult = resultJObj.get("uploadResult").getAsString();
                            JsonObject resultObject = new JsonObject();
                            resultObject.addProperty("key", uploadResult);
                            responseOK(success, resultObject);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            QNMsgUtils.showMsg(e.getLocalizedMessage(), R.color.alert);
                            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                        }
                    });
                }
            });

            mHtml5Listener.onPickImage(bucket);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * Hands the image list and start index to the host and replies at once, without waiting for
     * the preview to close.
     */
    @JSBridgeMethod
    public void previewImage(JBMap params, JBCallback success, JBCallback fail) {
        try {
            JBArray imageList = params.getJBArray("image_list");
            int index = params.getInt("index");
            mHtml5Listener.onPreviewImage(imageList,index);
            responseOK(success);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * Deletes the entry for key in the user's scope, with the same empty-key rejection and user_id
     * default as getStorage.
     */
    @JSBridgeMethod
    public void removeStorage(JBMap params, JBCallback success, JBCallback fail) {
        try {
            String key = params.getString("key");
            String userId = params.getString("user_id");

            if(TextUtils.isEmpty(key)){
                responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                return;
            }

            if(TextUtils.isEmpty(userId)){
                userId = "";
            }

            SystemConfigRepositoryImpl.INSTANCE.deleteValueByName(key, userId);
            responseOK(success);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }


    @JSBridgeMethod
    public void saveImage(JBMap params, JBCallback success, JBCallback fail) {
        try {
            // Held in a one-element array so the anonymous observer below can strip the data-URI
            // prefix in place. Locals captured by inner classes must be effectively final, but an
            // array element can still be reassigned.
            final String[] urlArray = {params.getString("data")};


            if (TextUtils.isEmpty(urlArray[0])) {
                responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                return;
            }

            // Nothing is saved until the permission observable emits. Each emitted value runs
            // onNext, and a false value or an error replies with the argument error.
            mPermissionListener.onStoragePermission().subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean granted) {
                    if (granted) {

                        // A temp path is generated for every granted call, but only the base64
                        // branch writes to it.
                        String filePath = FileUtils.generateTempImagePath(mAppContext);
                        if (urlArray[0].startsWith("http")||urlArray[0].startsWith("https")) {
                            // Remote images are fetched by Glide as a file. The reply carries the
                            // absolute path of Glide's file, not filePath, and a failed load
                            // replies with the argument error.
                            Glide.with(getContext())
                                    .asFile()
                                    .load(urlArray[0])
                                    .into(new SimpleTarget<File>() {
                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                                        }

                                        @Override
                                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("file", resource.getAbsolutePath());
                                                responseOK(success, jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                                            }
                                        }
                                    });
                        } else {
                            // Only the PNG data-URI prefix is stripped, leaving the bare base64
                            // text for Base64.decode.
                            if (urlArray[0].startsWith("data:image/png;base64,")) {
                                urlArray[0] = urlArray[0].replace("data:image/png;base64,", "");
                            }
                            byte[] bytes = Base64.decode(urlArray[0], Base64.DEFAULT);
                            try {
                                // try-with-resources closes the stream even when the write fails.
                                // Only after a full write does the reply {"file": filePath} go
                                // out.
                                try (FileOutputStream fos = new FileOutputStream(filePath)) {
                                    fos.write(bytes);
                                }
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("file", filePath);
                                responseOK(success, jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                                responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                            }
                        }
                    } else {
                        responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }


    /**
     * Copies non-empty content as plain text to the system clipboard. Empty content is rejected
     * before the clipboard service is fetched.
     */
    @JSBridgeMethod
    public void saveToClipboard(JBMap params, JBCallback success, JBCallback fail) {
        try {
            String content = params.getString("content");

            if (TextUtils.isEmpty(content)) {
                responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                return;
            }

            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            /**
             * 第一个参数是纯文本标签, 对于 ClipData 这个标签不重要
             * 第二个参数是待复制的文本
             */
            ClipData clipData = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clipData);
            responseOK(success);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * Stores data under key in the user's scope. An empty key or null data is rejected, and
     * user_id defaults to the empty string as in getStorage and removeStorage.
     */
    @JSBridgeMethod
    public void setStorage(JBMap params, JBCallback success, JBCallback fail) {
        try {
            String key = params.getString("key");
            Object data = params.get("data");
            String userId = params.getString("user_id");

            if(TextUtils.isEmpty(key) || data == null){
                responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                return;
            }
            if(TextUtils.isEmpty(userId)){
                userId = "";
            }

            SystemConfigRepositoryImpl.INSTANCE.saveValue(key, data, userId, 1);
            responseOK(success);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

}
