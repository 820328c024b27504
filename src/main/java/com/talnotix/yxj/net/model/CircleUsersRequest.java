/*
 * Builds the request for a circle's member list, which parses into UserPageResponse and pages by
 * offset.
 */
package com.talnotix.yxj.net.model;

import com.talnotix.yxj.model.UserPageResponse;
import com.talnotix.yxj.net.ApiRequest;

/**
 * 圈内成员
 */
public class CircleUsersRequest extends ApiRequest
{
	private int circleId = 0;

	public CircleUsersRequest()
	{
		this.getRspCls = UserPageResponse.class;
	}

	/**
	 * Shapes only the path.
	 */
	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}

	/**
	 * Example: circleId 7 gives /circles/7/users; an id left at 0 still builds /circles/0/users.
	 */
	public String url()
	{
		return "/circles/"+circleId+"/users";
	}
}
