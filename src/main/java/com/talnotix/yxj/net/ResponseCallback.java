package com.talnotix.yxj.net;

import com.talnotix.yxj.model.BaseResponse2;

/**
 * Receives a parsed response typed as its BaseResponse2 base.
 */
public interface ResponseCallback
{
	void onResult(BaseResponse2 rsp);
}
