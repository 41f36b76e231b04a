package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

import java.util.Set;

/** Reads the login request the Facebook SDK puts on the intent of its login activity, and answers it. */
public class FacebookRequests {
    public static Set<String> permissions(Intent intent) {
        // The request sits in a bundle extra, not directly on the intent; without that bundle
        // getBundleExtra gives null and this throws.
        LoginClient.Request request = intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        return request.getPermissions();
    }

    /** The result the SDK's login activity returns once the user has signed in with the token. */
    public static Intent signedIn(Intent intent, AccessToken token) {
        LoginClient.Request request = intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // The token result is built from the request the SDK sent and goes under RESULT_KEY.
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
    }
}
