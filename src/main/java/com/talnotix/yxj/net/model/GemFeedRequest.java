/*
 * Builds the request for a circle's feed list under /gems, which parses into FeedPageResponse and
 * pages by offset.
 */
package com.talnotix.yxj.net.model;

import com.talnotix.yxj.model.FeedPageResponse;
import com.talnotix.yxj.net.ApiRequest;

/**
 * 热帖
 */
public class GemFeedRequest extends ApiRequest
{
	private int circleId = 0;

	public GemFeedRequest()
	{
		this.getRspCls = FeedPageResponse.class;
	}

	/**
	 * Shapes only the path.
	 */
	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}

	/**
	 * Example: circleId 3 gives /circles/3/gems; an unset id yields /circles/0/gems.
	 */
	public String url()
	{
		return "/circles/"+circleId+"/gems";
	}
}
