// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): only the members this app calls.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid;

    private String token;

    /**
     * Absolute time in milliseconds.
     */
    private long expiresTime;

    /**
     * Reads "uid", "access_token" and "expires_in" (seconds from now). A missing or unreadable
     * "expires_in" leaves the token expired.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.uid = values.getString("uid");
        accessToken.token = values.getString("access_token");
        try {
            accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000;
        } catch (NumberFormatException e) {
            accessToken.expiresTime = 0;
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
