// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth): only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Plays the QQ login screen: it signs in at once with a made-up access token, valid for 90 days,
 * and the open id of the QQ user of this device (made on the first login and kept, so every later
 * login gives the same one), and returns them as a JSON string with result code 10101 to the
 * caller's onActivityResult, where Tencent.handleResultData reads them.
 */
public class AuthActivity extends Activity {

    static final String EXTRA_RESPONSE = "key_response";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences account = getSharedPreferences("qq_account", MODE_PRIVATE);
        if (!account.contains("openid")) {
            account.edit().putString("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase()).commit();
        }
        Map<String, String> response = new HashMap<String, String>();
        response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        response.put("expires_in", String.valueOf(90 * 24 * 3600));
        response.put("openid", account.getString("openid", null));

        Intent data = new Intent();
        data.putExtra(EXTRA_RESPONSE, new JSONObject(response).toString());
        setResult(Tencent.RESULT_LOGIN, data);
        finish();
    }
}
