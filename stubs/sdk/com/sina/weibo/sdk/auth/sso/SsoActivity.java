// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): only the members this app calls.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.utils.Utility;

/**
 * Plays the Weibo sign-in screen: it signs in at once with a made-up access token, valid for 90
 * days, and the uid of the Weibo user of this device (made on the first sign-in and kept, so every
 * later sign-in gives the same one), and returns them with RESULT_OK to the caller's
 * onActivityResult.
 */
public class SsoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences account = getSharedPreferences("weibo_account", MODE_PRIVATE);
        if (!account.contains("uid")) {
            account.edit().putString("uid", Utility.generateGUID().replace("-", "")).commit();
        }
        Intent data = new Intent();
        data.putExtra("uid", account.getString("uid", null));
        data.putExtra("access_token", Utility.generateGUID().replace("-", ""));
        data.putExtra("expires_in", String.valueOf(90 * 24 * 3600));
        setResult(RESULT_OK, data);
        finish();
    }
}
