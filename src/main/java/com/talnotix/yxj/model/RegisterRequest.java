/*
 * Registers an account by POST to /register and maps the reply to ProfileResponse. Each setter
 * stores its field and registers it under the same name, so this class adds only the fields whose
 * setters were called. The avatar is passed to setFile as a file part, and every other value goes
 * through setParam. Besides email and password, it carries the platform, openid, access_token and
 * expires fields that SsoLoginRequest also sends.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

//注册
public class RegisterRequest extends BaseRequest {

    private String access_token,nickname,platform,openid,avatar,birth,email,password;
    /**
     * Both ints default to 0, but neither is sent unless its setter runs; ApiConstants defines the
     * GENDER_ codes 0 to 2.
     */
    private int expires,gender;
    public RegisterRequest() {
        postRspCls=ProfileResponse.class;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public String getEmail() {
        return email;
    }

    public int getExpires() {
        return expires;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
        setParam("access_token", access_token);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        setFile("avatar", avatar);
    }

    public void setBirth(String birth) {
        this.birth = birth;
        setParam("birth", birth);
    }

    public void setEmail(String email) {
        this.email = email;
        setParam("email", email);
    }

    public void setExpires(int expires) {
        this.expires = expires;
        setParam("expires", expires);
    }

    public void setGender(int gender) {
        this.gender = gender;
        setParam("gender", gender);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        setParam("nickname", nickname);
    }

    public void setOpenid(String openid) {
        this.openid = openid;
        setParam("openid", openid);
    }

    public void setPassword(String password) {
        this.password = password;
        setParam("password", password);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
        setParam("platform", platform);
    }

    @Override
    public String url() {
        return "/register";
    }
}
