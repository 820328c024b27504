/*
 * Targets one circle in the signed-in user's circle list; circleId only goes into the path and is
 * never sent as a parameter.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

public class CircleMembershipRequest extends BaseRequest{
    private int circleId;

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    @Override
    public String url() {
        return "/users/self/circles/" + circleId;
    }
}
