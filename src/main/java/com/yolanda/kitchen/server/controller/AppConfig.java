/*
 * Configures an embedded AndServer web server: it makes sure the bundled web page is unpacked into
 * cache/dist, serves that folder as a static site and sets upload limits. onConfig compares a
 * stored version string with a fixed one. On a mismatch it deletes the old dist folder, copies
 * dist.zip from assets, unzips it and records the new version under two config keys; otherwise it
 * unpacks only when dist is missing. Any exception is logged, and the remaining setup steps are
 * skipped.
 */
package com.yolanda.kitchen.server.controller;

import android.content.Context;

import com.dravanex.plus.qnlogutils.QNLogFileUtils;
import com.dravanex.plus.qnlogutils.QNLogZipUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.StorageWebsite;
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl;

import java.io.File;

public class AppConfig implements WebConfig {
    /**
     * Copies assets/dist.zip into the cache directory, then extracts it into cache/dist; the
     * copied zip is not removed here.
     */
    private void initServerDir(Context context) {
        String absolutePath = context.getCacheDir().getAbsolutePath();
        QNLogFileUtils.INSTANCE.copyAssetAndWrite(context, "dist.zip", absolutePath);
        String filePath = new File(context.getCacheDir(), "dist.zip").getAbsolutePath();
        QNLogZipUtils.INSTANCE.unzip(filePath, absolutePath + File.separator + "dist");
    }

    @Override
    public void onConfig(Context context, Delegate delegate) {
        try {
            // With no stored value the default is returned, which never equals the fixed version,
            // so a fresh install takes the extraction branch.
            String h5Version = SystemConfigRepositoryImpl.INSTANCE.getStringValue("local_update_h5_version", "", "");
            QNLogUtils.logAndWrite("AppConfig", "h5Version: " + h5Version);
            // The fixed string here and the two values saved below must change together whenever
            // the bundled zip changes, or extraction either repeats on every start or never runs.
            if (!h5Version.equalsIgnoreCase("2.4.5")) {
                // 升级H5版本的App 需要提前解压
                QNLogUtils.logAndWrite("AppConfig", "执行了更新App流程");
                // Only the old dist folder is deleted before extraction; the rest of the cache stays.
                File file = new File(context.getCacheDir(), "dist");
                if (file.exists() || file.isDirectory()) {
                    QNLogUtils.logAndWrite("AppConfig", "需要先删除原先的文件");
                    QNLogFileUtils.INSTANCE.deleteFile(file);
                }
                if (!file.exists() && !file.isDirectory()) {
                    QNLogUtils.logAndWrite("AppConfig", "没有目标文件夹，重新创建");
                }
                // Runs after the delete so files from an older bundle cannot remain mixed with the
                // new ones.
                initServerDir(context);

                // The version is saved only after extraction returns; if initServerDir throws,
                // nothing is saved and the next start tries again.
                SystemConfigRepositoryImpl.INSTANCE.saveValue(
                        "local_update_h5_version",
                        "2.4.5",
                        "",
                        1
                );
                SystemConfigRepositoryImpl.INSTANCE.saveValue(
                        "h5_version",
                        "2.4.5",
                        "",
                        0
                );
            } else {
                // 如果没有升级H5版本的App 由于找不到解压之后的包 需要兼容一下
                QNLogUtils.logAndWrite("AppConfig", "正常打开App流程");
                File file = new File(context.getCacheDir(), "dist");
                if (!file.exists() && !file.isDirectory()) {
                    QNLogUtils.logAndWrite("AppConfig", "没有目标文件夹，重新创建");
                    initServerDir(context);
                }
            }

            // Reached from both branches, so cache/dist is always the site root unless an earlier
            // step threw.
            delegate.addWebsite(new StorageWebsite(new File(context.getCacheDir(), "dist").getAbsolutePath()));
            // 20971520 bytes is 20 MB per whole request and 5242880 is 5 MB per file; parts up to
            // 10240 bytes stay in memory, and larger ones go to the upload temp dir.
            delegate.setMultipart(Multipart.newBuilder()
                    .allFileMaxSize(20971520L)
                    .fileMaxSize(5242880L)
                    .maxInMemorySize(10240)
                    .uploadTempDir(new File(context.getCacheDir(), "_server_upload_cache_"))
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            // Logged instead of rethrown, so the server setup fails quietly and the app keeps
            // running.
            QNLogUtils.logAndWrite("AppConfig", "开启服务失败：" + e.toString());
        }
    }
}
