/*
 * Searches circles by the q parameter at /query/circles; GET replies map to CircleListResponse,
 * which holds a paged Circle list.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.ApiRequest;

public class CircleSearchRequest extends ApiRequest {
    private String q;
    public CircleSearchRequest() {
        getRspCls=CircleListResponse.class;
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
        return "/query/circles";
    }
}
