package com.talnotix.yxj.share;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * This class only for QqShare
 */
class QqAuthListener extends QqListener {

    QqAuthListener(QqShare owner) {
        super(owner);
    }

    /**
     * All three fields must be present and non-empty. A missing key or a non-numeric expiry throws,
     * is caught, and is reported to the listener as a failed login.
     */
    @Override
    protected void onJsonResult(JSONObject json) {
        try {
            String token = json.getString("access_token");
            String expires = json.getString("expires_in");
            String openId = json.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                owner.tencent.setAccessToken(token, expires);
                owner.tencent.setOpenId(openId);
                if (owner.tencent.isSessionValid() && owner.getListener() != null) {
                    // expires_in is relative seconds: now = 1000000 s plus 3600 gives expiresAt
                    // 1003600.
                    long expiresAt = System.currentTimeMillis() / 1000 + Long.parseLong(expires);
                    owner.getListener().onAuthorized(owner, token, openId, expiresAt);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (owner.getListener() != null) {
                owner.getListener().onError(owner, "返回有误，登录失败");
            }
        }
    }

}
