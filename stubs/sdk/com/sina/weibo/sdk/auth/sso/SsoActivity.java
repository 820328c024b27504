// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): only the members this app calls.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.utils.Utility;

/**
 * Plays the Weibo sign-in screen: it signs in at once with a made-up uid and access token, valid
 * for 90 days, and returns them with RESULT_OK to the caller's onActivityResult.
 */
public class SsoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = new Intent();
        data.putExtra("uid", Utility.generateGUID().replace("-", ""));
        data.putExtra("access_token", Utility.generateGUID().replace("-", ""));
        data.putExtra("expires_in", String.valueOf(90 * 24 * 3600));
        setResult(RESULT_OK, data);
        finish();
    }
}
