/*
 * Keeps the SNS login details so they can be passed on to registration if the server reports the
 * account as unregistered.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.ProfileStatusResponse;

/**
 * Any nonzero unregistered value opens Register2Activity with the SNS login data. Zero hands
 * the data to handleAuthResponse.
 */
class LoginIndexResultCallback implements ResponseCallback {

	final LoginIndexActivity activity;
	final String platform;
	final String accessToken;
	final String openid;
	/**
	 * Passed through unchanged to Register2Activity.
	 */
	final int expires;
	
	LoginIndexResultCallback(LoginIndexActivity activity,String platform,String accessToken,String openid,int expires) {
		this.activity = activity;
		this.platform=platform;
		this.accessToken=accessToken;
		this.openid=openid;
		this.expires=expires;
	}

	@Override
	public void onResult(BaseResponse baseResponse) {
		ProfileStatusResponse statusResponse=(ProfileStatusResponse)baseResponse;
		// If data is null, nothing happens: no screen opens and no message is shown.
		if(statusResponse.data!=null)
		{
			if(statusResponse.data.unregistered!=0)
			{
				Register2Activity.startWithSns(activity.asActivity(), platform, accessToken,openid, expires);
			}
			else
			{
				activity.handleAuthResponse(statusResponse.data);
			}
		}
	}
}
