package com.talnotix.yxj.net;

import com.talnotix.yxj.model.BaseResponse;

/**
 * Receives a parsed response typed as its BaseResponse base.
 */
public interface ResponseCallback
{
	void onResult(BaseResponse rsp);
}
