package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

/**
 * Email goes as a param; GET replies parse as the bare BaseResponse.
 */
public class CheckUserRequest extends BaseRequest {
    private String email;
    public CheckUserRequest() {
        getRspCls = BaseResponse.class;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        setParam("email", email);
    }

    @Override
    public String url() {
        return "/check-user";
    }
}
