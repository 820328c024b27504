package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse2;
import com.talnotix.yxj.model.ProfileStatusResponse;

/**
 * Any nonzero unregistered value opens Register2Activity with the SNS account and type. Zero hands
 * the data to handleAuthResponse.
 */
class LoginIndexResultCallback implements ResponseCallback {

	final LoginIndexActivity activity;
	final String email;
	final String password;
	final String account;
	final int type;
	
	LoginIndexResultCallback(LoginIndexActivity activity,String email,String password,String account,int type) {
		this.activity = activity;
		this.email=email;
		this.password=password;
		this.account=account;
		this.type=type;
	}

	@Override
	public void onResult(BaseResponse2 baseResponse) {
		ProfileStatusResponse obj=(ProfileStatusResponse)baseResponse;
		// Null data ends here with no screen change and no message.
		if(obj.data!=null)
		{
			if(obj.data.unregistered!=0)
			{
				Register2Activity.startWithSns(activity.asActivity(), email, password,account, type);
			}
			else
			{
				activity.handleAuthResponse(obj.data);
			}
		}
	}
}
