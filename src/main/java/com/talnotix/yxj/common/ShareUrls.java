/*
 * Returns the base URL for shared feed pages, choosing the test host when the session reports a
 * private network and the public host otherwise.
 */
package com.talnotix.yxj.common;

import com.talnotix.yxj.session.AppManager;

public class ShareUrls {

	public static String getFeedUrl(){
		if(AppManager.getInstance().getSession().isNetPrivate()){
			return "http://test.feeds-app.example/app/share/feeds/";
		} else {
			return "http://www.feeds-app.example/app/share/feeds/";
		}
	}
	
}
