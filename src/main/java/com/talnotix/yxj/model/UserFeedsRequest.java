/*
 * Lists a user's feeds as a FeedPageResponse; circle_id is sent as a parameter once set, while
 * userId only shapes the path.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.ApiRequest;

//获取用户动态
public class UserFeedsRequest extends ApiRequest {
    private int circle_id;
    private int userId = 0;

    public UserFeedsRequest() {
        getRspCls = FeedPageResponse.class;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public int getUserId() {
        return userId;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
        setParam("circle_id", circle_id);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String url() {
        // userId 0 gives /users/self/feeds and 15 gives /users/15/feeds.
        return "/users/" + (userId == 0 ? "self" : String.valueOf(userId)) + "/feeds";
    }
}
