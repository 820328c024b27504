/*
 * Fetches recommended users as a UserPageResponse.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.ApiRequest;

//推荐用户
public class RecommendUsersRequest extends ApiRequest {
    /**
     * The field starts at INDEX_FILTER_DEFAULT, but no filter parameter is registered until
     * setFilter is called.
     */
    private int filter = ApiConstants.INDEX_FILTER_DEFAULT;

    public RecommendUsersRequest() {
        getRspCls = UserPageResponse.class;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
        setParam("filter", filter);
    }

    @Override
    public String url() {
        return "/users/recommends/";
    }
}
