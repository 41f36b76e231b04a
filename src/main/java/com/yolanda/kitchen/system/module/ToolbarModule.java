/*
 * Lets the web page drive the native toolbar: title, status-bar font, immersion, tab state and a
 * single menu entry, all through the NavigationBarView the host supplies. Both menu setters store
 * their MenuBean in the same mainOptionMenu slot, so the most recent call decides which bean is
 * active. The host is expected to call prepareMenu while building its options menu, which binds
 * the bean to the menu's first item. onClickMenu then matches clicks on that item's ID and calls
 * back into the page with the bean's tag.
 */
package com.yolanda.kitchen.system.module;

import android.view.Menu;
import android.view.MenuItem;

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule;
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSBridge导航栏封装
 */
public class ToolbarModule extends JsStaticModule {

    /**
     * The single active menu entry, replaced by every setLeftUpMenu or setRightUpMenu call. It is
     * null until one of them succeeds.
     */
    public MenuBean mainOptionMenu;

    public NavigationBarView navigationBarView;

    public ToolbarModule(NavigationBarView navigationBarView) {
        this.navigationBarView = navigationBarView;
    }

    public MenuBean getMainOptionMenu() {
        return mainOptionMenu;
    }

    public void onClickMenu(MenuItem item) {
        MenuBean menuBean = mainOptionMenu;

        // menuItem stays null until prepareMenuItem has run; a click arriving before that is not
        // the bean's.
        if (menuBean != null && menuBean.menuItem != null && menuBean.menuItem.getItemId() == item.getItemId()) {
            // Runs the page callback with the bean's tag. A bean whose fn is null does nothing.
            mainOptionMenu.invoke();
        }
    }

    public void prepareMenu(Menu menu) {
        if (mainOptionMenu != null) {
            // Always binds item 0, so the menu must contain at least one item when a bean is set.
            MenuItem menuItem = menu.getItem(0);
            mainOptionMenu.prepareMenuItem(menuItem);
        }
    }

    @JSBridgeMethod
    public void setLeftUpMenu(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            String title = query.getString("title");
            String color = query.getString("color");
            String icon = query.getString("icon");
            String tag = query.getString("tag");
            JBCallback fn = query.getCallback("fn");
            // Overwrites any bean set earlier by setRightUpMenu, so click routing follows this
            // newest entry.
            mainOptionMenu = new MenuBean(title, color, icon, tag, fn);
            navigationBarView.setLeftMenu(mainOptionMenu);
            responseOK(callback);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    @JSBridgeMethod
    public void setNavigationBarImmersion(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            int transparent = query.getInt("transparent");

            navigationBarView.setNavigationBarImmersion(transparent);
            responseOK(callback);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    @JSBridgeMethod
    public void setRightUpMenu(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            String title = query.getString("title");
            String icon = query.getString("icon");
            String color = query.getString("color");
            String tag = query.getString("tag");
            JBCallback fn = query.getCallback("fn");
            // Same slot as setLeftUpMenu; the fields are read in a different order but passed to
            // the constructor in the same order.
            mainOptionMenu = new MenuBean(title, color, icon, tag, fn);
            navigationBarView.setRightMenu(mainOptionMenu);
            responseOK(callback);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    @JSBridgeMethod
    public void setStatusBar(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            String colorString = query.getString("color");
            // Dark icons are chosen only for the exact string "#000000". "#000", "black" or a
            // missing color all select light icons without any error.
            navigationBarView.setStatusBarDarkFont("#000000".equals(colorString));
            responseOK(callback);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    @JSBridgeMethod
    public void setTabStatus(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            int status = query.getInt("status");
            navigationBarView.setTabStatus(status);
            responseOK(callback);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    @JSBridgeMethod
    public void setTitle(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        // These reads sit outside the try, so an exception thrown here goes back to the bridge
        // caller instead of becoming an error answer.
        String title = query.getString("title");
        String color = query.getString("color");
        try {
            if (title == null) {
                responseError(errorCallback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
            } else {
                // A missing color is replaced by an empty string; only a missing title is
                // rejected.
                navigationBarView.setNavigationTitle(title, color != null?color:"");
                responseOK(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * This is an inner, non-static class, so prepareMenuItem can reach the outer module's
     * navigationBarView to resolve icons.
     */
    public class MenuBean {
        public String title;
        public String color;
        public String icon;
        public String tag;
        public JBCallback fn;
        /**
         * Set only by prepareMenuItem; onClickMenu compares its ID with the clicked item.
         */
        public MenuItem menuItem;

        public MenuBean(String title, String color, String icon, String tag, JBCallback fn) {
            this.title = title;
            this.color = color;
            this.icon = icon;
            this.tag = tag;
            this.fn = fn;
        }

        public String getColor() {
            return color;
        }

        public JBCallback getFn() {
            return fn;
        }

        public String getIcon() {
            return icon;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void invoke() {
            if (fn != null) {
                JSONObject data = new JSONObject();
                try {
                    // With org.json, putting a null value removes the key, so a bean without a tag
                    // sends an empty object.
                    data.put("tag", tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fn.apply(data);
            }

        }

        public void prepareMenuItem(MenuItem menuItem) {
            // Makes the item visible, sets its title, and sets its icon when an icon name is
            // present. The item is stored last so later clicks can be matched against it.
            menuItem.setVisible(true);
            menuItem.setTitle(title);

            if (icon != null) {
                // resolveIcon turns the page's icon name into a resource ID for MenuItem.setIcon.
                menuItem.setIcon(navigationBarView.resolveIcon(icon));
            }

            this.menuItem = menuItem;
        }

        public void setColor(String menuColor) {
            this.color = menuColor;
        }
    }

    /**
     * Host screen that applies toolbar changes; ToolbarModule only passes the page's values
     * through to it.
     */
    public interface NavigationBarView {

        void setNavigationBarImmersion(int transparent);

        void setLeftMenu(MenuBean menuObj);

        void setNavigationTitle(String title, String color);

        void setRightMenu(MenuBean menuObj);

        void setStatusBarDarkFont(boolean isDark);

        void setTabStatus(int status);

        /**
         * Returns a drawable resource ID for an icon name; MenuBean hands the result straight to
         * MenuItem.setIcon.
         */
        int resolveIcon(String icon);
    }
}
