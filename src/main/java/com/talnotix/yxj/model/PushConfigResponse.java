package com.talnotix.yxj.model;

/**
 * GET response of DeviceNavigateRequest; data holds the push settings.
 */
public class PushConfigResponse extends BaseResponse2
{
	public PushConfig data;
}
