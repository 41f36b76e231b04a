/*
 * Exposes page navigation to web content over the JS bridge. It can open one web or deep-link
 * page, open a tabbed web page, or close pages from the end of the app's activity list. Each
 * bridge method reads its arguments from the JBMap, then starts or finishes activities through
 * mContext. It replies with responseOK, or with responseError and ERROR_ARGUMENT_ILLEGAL when any
 * step throws. Integer flags such as replace, immersion and isHidden count as set only when they
 * equal 1. constructGetParams turns a params object into a query string for navigateTo.
 */
package com.yolanda.kitchen.system.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yolanda.health.qnbaselibrary.QNUtils;
import com.yolanda.kitchen.base.net.Api;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBArray;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule;
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst;
import com.yolanda.kitchen.main.view.acitivty.Html5Activity;
import com.yolanda.kitchen.main.view.acitivty.Html5WithTabsActivity;
import com.yolanda.kitchen.system.bean.H5TabItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NavigateModule extends JsStaticModule {
    private Gson mGson = new Gson();
    private JsonParser mJsonParser = new JsonParser();

    public NavigateModule() {

    }


    /**
     * Parses params.toString() as a JSON object, flattens it with constructHttpParams and appends
     * each pair followed by '&', then cuts the last character. For example, "a/b" with a map of
     * id→3 and n→x gives "a/b?id=3&n=x". An empty map first gives "a/b?", and the cut removes the
     * '?', giving "a/b". Null params returns url unchanged.
     */
    private String constructGetParams(String url, Object params) {
        if (params != null) {
            JsonObject jsonObject = mJsonParser.parse(params.toString()).getAsJsonObject();
            Map<String, String> paramMap = Api.Companion.constructHttpParams(jsonObject);
            url += "?";
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                url += entry.getKey() + "=" + entry.getValue() + "&";
            }
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    @JSBridgeMethod
    public void navigateBack(JBMap params, JBCallback success, JBCallback fail) {
        try {
            String url = params.getString("url");
            // index is a negative count of pages to close, and 0 is treated as -1, closing one
            // page.
            int delta = params.getInt("index");

            if(delta==0){
                delta = -1;
            }

            String animationType = params.getString("animationType");
            //关闭对应数量的页面
            List<Activity> activityList = QNUtils.getInstance().getActivityList();
            List<Activity> closeActivityList = new ArrayList<>();

            // With five activities and delta -2, the loop takes indexes 3 and 4, the last two in
            // the list. A positive delta starts past the end and closes nothing. A delta below
            // minus the list size gives a negative index, which throws and is reported as an
            // argument error.
            for(int i=activityList.size()+delta;i<activityList.size();i++){
                closeActivityList.add(activityList.get(i));
            }

            // Targets are gathered first so the range is fixed from the list as read before any
            // finish() call.
            for (Activity activity : closeActivityList) {
                activity.finish();
            }

            responseOK(success);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    @JSBridgeMethod
    public void navigateTo(JBMap params, JBCallback success, JBCallback fail) {
        try {
            String url = params.getString("url");
            Object paramsMap = params.get("params");
            int replace = params.getInt("replace");
            int isImmersion = params.getInt("immersion");
            int isHidden = params.getInt("isHidden");
            int isKeyboardResize = params.getInt("isKeyboardResize");

            String defaultTitle = params.getString("defaultTitle");
            String animationType = params.getString("animationType");
            Intent intent;
            // A foodiet URL is launched as an implicit intent whose data is the URL with params
            // appended, so the system resolves which activity opens it.
            if (url.startsWith("foodiet")) {
                Uri uri = Uri.parse(constructGetParams(url, paramsMap));
                intent = new Intent();
                intent.setData(uri);
                mContext.startActivity(intent);
            } else {
                // Relative paths are joined to the H5 base URL and get params appended. Absolute
                // http(s) URLs are opened exactly as given, so params is not added to them.
                if(!url.startsWith("http")){
                    url = Api.Companion.getH5Url() + url;
                    url = constructGetParams(url, paramsMap);
                }
                intent = Html5Activity.Companion.getCallIntent(mContext, url, isImmersion==1, isHidden==1, isKeyboardResize==1);
                mContext.startActivity(intent);
            }

            // replace closes the calling page after the new one has started. If mContext is not an
            // Activity, the cast throws and an error is reported even though the new page is
            // already launched.
            if (replace == 1) {
                ((Activity) mContext).finish();
            }

            responseOK(success);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    @JSBridgeMethod
    public void navigateToTabs(JBMap params, JBCallback success, JBCallback fail) {
        try {
            JBArray tabs = params.getJBArray("tabs");
            int replace = params.getInt("replace");
            ArrayList<H5TabItem> tabList = new ArrayList<>();
            // Each tab entry is copied field by field into an H5TabItem. If tabs is null, size()
            // throws and the call ends in the argument error.
            for (int i=0;i<tabs.size();i++) {
                JBMap tab = tabs.getMap(i);
                H5TabItem tabItem = new H5TabItem();
                tabItem.setUrl(tab.getString("url"));
                tabItem.setTitle(tab.getString("title"));
                tabItem.setTag(tab.getString("tag"));
                tabItem.setChecked(tab.getInt("checked"));
                tabItem.setParams(tab.get("params"));
                tabList.add(tabItem);
            }
            Intent intent = Html5WithTabsActivity.Companion.getCallIntent(mContext, tabList);
            mContext.startActivity(intent);

            // Same replace rule as navigateTo: the calling page is finished only after the tabbed
            // page has been started.
            if (replace == 1) {
                ((Activity) mContext).finish();
            }

            responseOK(success);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(success, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

}
