// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): only the members this app calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's registration with Weibo. The stand-in signs in without it, so it only holds the values.
 */
public class AuthInfo {

    private final String appKey;

    private final String redirectUrl;

    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
