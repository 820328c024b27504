// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): only the members this app calls.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {

        void onResponse(BaseResponse baseResp);
    }
}
