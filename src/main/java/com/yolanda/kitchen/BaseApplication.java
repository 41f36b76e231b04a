package com.yolanda.kitchen;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.dravanex.plus.qnlogutils.QNLoggerUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnbaselibrary.QNUtils;
import com.yolanda.health.qnbaselibrary.utils.QNActivityUtils;
import com.yolanda.kitchen.base.net.Api;
import com.yolanda.kitchen.dbutils.base.DbHelper;
import com.yolanda.kitchen.main.view.acitivty.MainActivity;
import com.yolanda.kitchen.user.manager.UserManager;
import com.yolanda.kitchen.util.ExternalLogImpl;
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl;
import com.yolanda.kitchen.util.image.PhotoHandler;

import java.util.ArrayList;

/**
 * The application: starts the activity tracking, the database, the current user and the log
 * files before any screen opens.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything started below can already reach the app through getInstance().
        sInstance = this;
        // QNUtils comes before the rest; helpers such as QNStringUtils and QNServiceUtils read the
        // app from it.
        QNUtils.getInstance().init(this);
        DbHelper.INSTANCE.init(this);
        UserManager.INSTANCE.init();
        PhotoHandler.Companion.init();
        ExternalLogImpl externalLog = new ExternalLogImpl();
        // Log files go under the app's private files directory. The file limit comes from the same
        // ExternalLogImpl that becomes the log listener below.
        QNLoggerUtils.INSTANCE.init(externalLog.maxFileSave(), getFilesDir().getAbsolutePath());
        QNLogUtils.setExternalLogListener(externalLog);
    }

    @ColorInt
    public int getThemeColor() {
        return ContextCompat.getColor(this, R.color.theme_color);
    }

    /**
     * Request bodies are logged in debuggable builds only.
     */
    public boolean logEnable() {
        // The build sets FLAG_DEBUGGABLE, so release builds return false here.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The account was logged in elsewhere or has expired: forget it and go on as a fresh offline
     * user, keeping only the main screen.
     */
    public static void doLogout() {
        SystemConfigRepositoryImpl.INSTANCE.deleteAllValueRemovable();
        DbHelper.INSTANCE.clearLogoutData();
        // Blank the version header so later requests do not reuse the old session's value.
        Api.Companion.setX_VERSION("");
        // Runs after the stored data is cleared, so the user it sets up is the fresh offline one.
        UserManager.INSTANCE.init();
        ArrayList<String> keep = new ArrayList<>();
        keep.add(MainActivity.class.getName());
        // Every activity whose class name is not in keep gets finished.
        QNActivityUtils.finishFilterActivities(keep);
    }
}
