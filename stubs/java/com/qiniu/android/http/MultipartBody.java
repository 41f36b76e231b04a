/*
 * Stands in for com.qiniu.android.http.MultipartBody of qiniu-android-sdk 7.3.15: the SDK's own class
 * calls okhttp3.internal.Util.immutableList, which OkHttp 4 (the OkHttp this app builds with) no longer
 * has, so every form upload failed with NoSuchMethodError. Compiled before the SDK jar on the class
 * path, this class takes its place with only the members the SDK's Client calls, and hands the form to
 * OkHttp 4's own okhttp3.MultipartBody.
 */
package com.qiniu.android.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class MultipartBody extends RequestBody {
    private final okhttp3.MultipartBody body;

    private MultipartBody(okhttp3.MultipartBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        public Builder setType(MediaType type) {
            builder.setType(type);
            return this;
        }

        public Builder addFormDataPart(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            builder.addFormDataPart(name, filename, body);
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(builder.build());
        }
    }
}
