/*
 * Passes the Weibo SDK's auth callbacks on to a WeiboShare: completion stores the parsed token on
 * the owner and reports success, and an SDK exception reports failure with its message.
 */
package com.talnotix.yxj.share;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * This class only for WeiboShare: the listener of a share request. It keeps the token the share
 * was authorised with and reports the share result to the target's callback.
 */
class WeiboShareListener implements WeiboAuthListener {

    final WeiboShare owner;

    WeiboShareListener(WeiboShare owner) {
        this.owner = owner;
    }

    /**
     * A cancel reaches neither onSuccess nor onFailure.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Bundle values) {
        // The token is stored before the callback check, so it is kept even when no callback is
        // set.
        owner.token = Oauth2AccessToken.parseAccessToken(values);
        if (owner.getCallback() != null) {
            owner.getCallback().onSuccess(owner);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        if (owner.getCallback() != null) {
            owner.getCallback().onFailure(owner, "微博分享失败：" + e.getMessage());
        }
    }
}
