/*
 * Searches users by the q parameter at /query/users; GET replies map to UserPageResponse.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.ApiRequest;

public class UserSearchRequest extends ApiRequest {
    private String q;
    public UserSearchRequest() {
        getRspCls=UserPageResponse.class;
    }
    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
        setParam("q", q);
    }

    @Override
    public String url() {
        return "/query/users";
    }
}
