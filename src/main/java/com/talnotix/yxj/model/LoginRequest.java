/*
 * Signs in by posting email and password to /login. Each setter stores its value and registers the
 * matching parameter, and POST replies map to ProfileResponse.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

//登录
public class LoginRequest extends BaseRequest {
    private String email, password;
    public LoginRequest() {
        postRspCls = ProfileResponse.class;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setEmail(String email) {
        this.email = email;
        setParam("email", email);
    }

    public void setPassword(String password) {
        this.password = password;
        setParam("password", password);
    }

    @Override
    public String url() {
        return "/login";
    }
}
