/*
 * Sends the old and new passwords to /users/self/password. Each setter both stores the value and
 * registers it as a request parameter, and no response class is set here.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

public class ChangePasswordRequest extends BaseRequest {
    private String new_password;
    private String old_password;

    public String getNew_password() {
        return new_password;
    }

    public String getOld_password() {
        return old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
        setParam("new_password", new_password);
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
        setParam("old_password", old_password);
    }

    @Override
    public String url() {
        return "/users/self/password";
    }
}
