/*
 * Builds the blockings endpoint for the signed-in user; a GET reads a page of users, while PUT and
 * DELETE reply with a relationship.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.ApiRequest;

public class BlockingRequest extends ApiRequest{
    private int userId = 0;
    public BlockingRequest() {
        getRspCls = UserPageResponse.class;
        putRspCls = RelationshipResponse.class;
        deleteRspCls = RelationshipResponse.class;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String url() {
        // userId 0 gives /users/self/blockings and 42 gives /users/self/blockings/42; the id only
        // goes into the path.
        return "/users/self/blockings" + (userId != 0 ? "/" + userId : "");
    }
}
