/*
 * Lists a user's circles as a CircleListResponse; sort_by_score is sent as a parameter only after
 * its setter runs.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.ApiRequest;

public class UserCirclesRequest extends ApiRequest{
    private int userId=0;
    private int sort_by_score;
    public UserCirclesRequest() {
        getRspCls = CircleListResponse.class;
    }

    public int getSort_by_score() {
        return sort_by_score;
    }

    public int getUserId() {
        return userId;
    }

    public void setSort_by_score(int sort_by_score) {
        this.sort_by_score = sort_by_score;
        setParam("sort_by_score", sort_by_score);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String url() {
        // userId 0 gives /users/self/circles and 15 gives /users/15/circles; the id is never sent
        // as a parameter.
        return "/users/" + (userId==0?"self":String.valueOf(userId)) + "/circles";
    }
}
