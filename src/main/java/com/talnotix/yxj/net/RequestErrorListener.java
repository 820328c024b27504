package com.talnotix.yxj.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Meta;
import com.talnotix.yxj.util.AppUtils;

/**
 * Volley error hook: logs, closes the waiting indicator, optionally toasts, then reports a network
 * Meta.
 */
class RequestErrorListener implements Response.ErrorListener{
	final BaseRequest host;
	final MetaCallback callback;
	RequestErrorListener(BaseRequest host, MetaCallback callback)
	{
		this.host = host;
		this.callback = callback;
	}
	@Override
	public void onErrorResponse(VolleyError err)
	{
		VolleyLog.d(BaseRequest.TAG, "Error: " + err.getMessage());
		// Without a context neither the toast nor the message string can be resolved, so the
		// callback is skipped too.
		if( host.getContext() == null ) return;
		if( host.showWaiting )host.hideProgress();
		if( host.showErrMsg )AppUtils.showToast(host.getContext(), R.string.err_network);
		Meta m = new Meta();
		m.message = host.getContext().getString(R.string.err_network);
		if(callback != null)callback.onResult(m);
	}
}
