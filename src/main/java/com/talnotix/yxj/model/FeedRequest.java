package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

/**
 * 单条动态: GET reads it, DELETE removes it.
 */
public class FeedRequest extends BaseRequest
{
    private int feedId;

	public FeedRequest()
	{
		getRspCls = FeedResponse.class;
	}

	/**
	 * Shapes only the path.
	 */
	public void setFeedId(int feedId) {
		this.feedId = feedId;
	}

	public String url()
	{
		return "/feeds/"+feedId;
	}
}
