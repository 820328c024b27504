package com.talnotix.yxj.model;

/**
 * Shared by CircleFeedsRequest and FeedTimelineRequest for paged feed results.
 */
public class FeedPageResponse extends BaseResponse2
{
	public FeedPage data;
}
