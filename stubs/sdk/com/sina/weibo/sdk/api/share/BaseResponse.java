// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): only the members this app calls.
package com.sina.weibo.sdk.api.share;

/**
 * errCode: 0 success, 1 cancelled, 2 failed.
 */
public class BaseResponse {

    public int errCode;

    public String errMsg;
}
