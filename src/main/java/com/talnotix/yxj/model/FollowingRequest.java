/*
 * Builds the request for the list of users a user follows, which parses into UserPageResponse and
 * pages by offset.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.ApiRequest;

//关注列表
public class FollowingRequest extends ApiRequest {
    private int userId = 0;

    public FollowingRequest() {
        getRspCls = UserPageResponse.class;
    }

    /**
     * Path only, never sent as a param.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * For example, userId 7 gives /users/7/followings; any nonzero id goes into the path as
     * written.
     */
    @Override
    public String url() {
        // 0 means the signed-in user: /users/self/followings.
        return "/users/" + (userId == 0 ? "self" : String.valueOf(userId)) + "/followings";
    }
}
