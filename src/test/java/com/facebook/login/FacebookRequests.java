package com.facebook.login;

import android.content.Intent;

import java.util.Set;

/** Reads the login request the Facebook SDK puts on the intent of its login activity. */
public class FacebookRequests {
    public static Set<String> permissions(Intent intent) {
        LoginClient.Request request = intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        return request.getPermissions();
    }
}
