package com.talnotix.yxj.share;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * This class only for QqShare
 */
class QqAuthListener extends QqListener {

    final QqShare target;

    QqAuthListener(QqShare owner) {
        super(owner);
        this.target = owner;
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
                target.tencent.setAccessToken(token, expires);
                target.tencent.setOpenId(openId);
                if (target.tencent.isSessionValid() && target.getListener() != null) {
                    // expires_in is relative seconds: now = 1000000 s plus 3600 gives expiresAt
                    // 1003600.
                    long expiresTime = Long.parseLong(expires);
                    long expiresAt = System.currentTimeMillis() / 1000 + expiresTime;
                    target.getListener().onAuthorized(target, token, openId, expiresAt);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (target.getListener() != null) {
                target.getListener().onError(target, "返回有误，登录失败");
            }
        }
    }

}
