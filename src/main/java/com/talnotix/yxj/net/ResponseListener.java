/*
 * Turns a Volley string reply into exactly one of two callbacks: the parsed response on success,
 * or a Meta on failure.
 */
package com.talnotix.yxj.net;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnotix.yxj.R;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.Meta;
import com.talnotix.yxj.util.AppUtils;

/**
 * Volley success hook: closes the waiting indicator and parses the body with Gson. A meta code
 * other than 0 is an error: optionally toasted, then reported to the MetaCallback; otherwise the
 * parsed response goes to the ResponseCallback.
 */
class ResponseListener implements Response.Listener<String>{
	final BaseRequest request;
	final Class<? extends BaseResponse> rspCls;
	final ResponseCallback callback;
	final MetaCallback errCallback;
	ResponseListener(BaseRequest request, Class<? extends BaseResponse> rspCls, ResponseCallback callback, MetaCallback errCallback)
	{
		this.request = request;
		this.rspCls = rspCls;
		this.callback = callback;
		this.errCallback = errCallback;
	}
	@Override
	public void onResponse(String body)
	{
		// As in RequestErrorListener, a host that is gone gets no callbacks.
		if( request.getContext() == null ) return;
		// Reached only while the host is alive, so a gone host also skips hiding the indicator.
		if( request.showWaiting )request.hideProgress();
		BaseResponse rsp = null;
		try {
			// JsonSyntaxException is a JsonParseException, so malformed JSON is logged and leaves
			// rsp null; Gson also returns null for an empty body.
			rsp = new Gson().fromJson(body, rspCls);
		} catch (JsonParseException e) {
			AppUtils.log(BaseRequest.TAG, e.toString());
		}
		Meta m;
		if( rsp == null )
		{
			// An unparsed reply becomes a code-500 Meta with the local err_data text, which
			// isSystemError counts as a system error.
			m = new Meta();
			m.code = 500;
			m.message = request.getContext().getString(R.string.err_data);
		}
		else if( rsp.meta != null && rsp.meta.code != 0 )
		{
			// Only a present, nonzero meta fails; a reply without meta falls through to the
			// success branch.
			m = rsp.meta;
		}
		else
		{
			if(callback != null)callback.onResult(rsp);
			return;
		}
		// message wins over error: message "" with error "bad token" toasts "bad token"; when both
		// are empty nothing is toasted, but errCallback still runs.
		String text = TextUtils.isEmpty(m.message) ? m.error : m.message;
		if( request.showErrMsg && !TextUtils.isEmpty(text) )AppUtils.showToast(request.getContext(), text);
		if(errCallback != null)errCallback.onResult(m);
	}
}
