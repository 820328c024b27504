/*
 * Builds the request for a user's mutual-follow friend list, which parses into UserPageResponse
 * and pages through the inherited offset param.
 */
package com.talnotix.yxj.net.model;

import com.talnotix.yxj.model.UserPageResponse;
import com.talnotix.yxj.net.ApiRequest;

//好友列表 (互相关注)
public class FriendsRequest extends ApiRequest {
    private int userId = 0;

    public FriendsRequest() {
        getRspCls = UserPageResponse.class;
    }

    /**
     * Path only, never sent as a param.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * For example, userId 15 gives /users/15/friends; any nonzero id is written into the path
     * unchanged.
     */
    @Override
    public String url() {
        // 0 means the signed-in user: /users/self/friends.
        return "/users/" + (userId == 0 ? "self" : String.valueOf(userId)) + "/friends";
    }
}
