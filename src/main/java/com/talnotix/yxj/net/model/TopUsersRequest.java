/*
 * Builds the request for a circle's ranked user list, which parses into UserPageResponse and pages
 * by offset.
 */
package com.talnotix.yxj.net.model;

import com.talnotix.yxj.model.UserPageResponse;
import com.talnotix.yxj.net.ApiRequest;

/**
 * 日活排名
 */
public class TopUsersRequest extends ApiRequest
{
	private int circleId = 0;

	public TopUsersRequest()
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
	 * Example: circleId 9 gives /circles/9/topusers; an unset id yields /circles/0/topusers.
	 */
	public String url()
	{
		return "/circles/"+circleId+"/topusers";
	}
}
