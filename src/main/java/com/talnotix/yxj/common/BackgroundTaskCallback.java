/*
 * Stores the configuration returned for BackgroundTask in the app session, then posts a
 * DataLoadedEvent with the same data on the default EventBus.
 */
package com.talnotix.yxj.common;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.ConfigResponse;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.util.DataLoadedEvent;

import de.greenrobot.event.EventBus;

class BackgroundTaskCallback implements ResponseCallback {
	
	final BackgroundTask task;
	
	BackgroundTaskCallback(BackgroundTask task){
		this.task = task;
	}
	
	@Override
	public void onResult(BaseResponse res) {
		ConfigResponse response = (ConfigResponse) res;
		// The session is updated before the event is posted, so subscribers that read the session
		// already see the new config.
		AppManager.getInstance().getSession().setConfig(response.data);
		DataLoadedEvent e = new DataLoadedEvent();
		e.data = response.data;
		EventBus.getDefault().post(e);
	}
	
}
