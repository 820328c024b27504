/*
 * Fetches the app configuration in the background: start() logs, then sends a ConfigRequest with
 * the waiting indicator turned off, and BackgroundTaskCallback handles the response.
 */
package com.talnotix.yxj.common;

import android.content.Context;

import com.talnotix.yxj.model.ConfigRequest;
import com.talnotix.yxj.util.AppUtils;

public class BackgroundTask {

	private Context context;
	
	public BackgroundTask(Context context){
		this.context = context;
	}
	
	private static String TAG = "BgTask";
	
	private void requestData(){
		ConfigRequest request = new ConfigRequest();
		request.showWaiting = false;
		request.get(context, new BackgroundTaskCallback(this), null, TAG);
	}
	
	public void start(){
		AppUtils.log(TAG, "start()");
		requestData();
	}

}
