/*
 * Signs in through a third-party platform by POST to /ssologin, sending access_token, expires,
 * openid and platform as parameters once their setters run. Replies map to ProfileStatusResponse,
 * a different type from the ProfileResponse that LoginRequest and RegisterRequest use.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

//第三方登录
public class SsoLoginRequest extends BaseRequest {
    //接口调用凭证
    private String access_token;

    //token过期时间
    private int expires;

    //uid
    private String openid;

    //平台标识："weibo"表示新浪微博，"wx"表示微信
    private String platform;

    public SsoLoginRequest() {
        postRspCls=ProfileStatusResponse.class;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires() {
        return expires;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
        setParam("access_token", access_token);
    }

    public void setExpires(int expires) {
        this.expires = expires;
        setParam("expires", expires);
    }

    public void setOpenid(String openid) {
        this.openid = openid;
        setParam("openid", openid);
    }

    /**
     * The value is passed through unchecked; ApiConstants holds the platform strings.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
        setParam("platform", platform);
    }

    @Override
    public String url() {
        return "/ssologin";
    }
}
