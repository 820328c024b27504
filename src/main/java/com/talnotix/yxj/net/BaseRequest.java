/*
 * Describes one API call and sends it through Volley. A subclass picks the reply type for each
 * verb in its constructor, and callers fill params and files through the setters. get, post, put
 * or delete then call send, which adds session headers and builds the full URL. For GET or DELETE
 * it also builds the query string, and for a POST or PUT with files a multipart body. send then
 * shows the host's waiting indicator and queues an EntityRequest. ResponseListener and
 * RequestErrorListener later reach back into this same object for the host, the indicator and the
 * two flags.
 */
package com.talnotix.yxj.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.talnotix.yxj.R;
import com.talnotix.yxj.YxjApplication;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.common.BaseFragment;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.session.AppSession;
import com.talnotix.yxj.util.AppUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * An API request: subclasses pick the path with url() and fill params and files through their
 * setters; get/post/put/delete send it through Volley and parse the reply into the response class
 * set for that verb, BaseResponse when none is set.
 */
public class BaseRequest
{
	public static final String TAG = "BaseRequest";

	private static final String PARAMS_ENCODING = "UTF-8";

	/** Shows the host's waiting indicator while the request runs. */
	public boolean showWaiting = true;
	/** Toasts network errors and the server's error message. */
	public boolean showErrMsg = true;

	/**
	 * Set in a subclass constructor before any send; send reads them only when it builds the
	 * ResponseListener.
	 */
	protected Class<? extends BaseResponse> getRspCls;
	protected Class<? extends BaseResponse> postRspCls;
	protected Class<? extends BaseResponse> putRspCls;
	protected Class<? extends BaseResponse> deleteRspCls;

	/**
	 * Kept across sends on the same object: User-Agent is overwritten each time, and Authorization
	 * is removed when the session has no token, so a reused request never carries an earlier
	 * token.
	 */
	final Map<String, String> headers = new HashMap<String, String>();
	/** Values are a String, or a List of String sent as repeated fields. */
	final Map<String, Object> params = new LinkedHashMap<String, Object>();
	/** Field name to local file path; any file makes the request multipart. */
	protected final Map<String, String> files = new LinkedHashMap<String, String>();

	/**
	 * Weak, so a queued request does not keep a finished activity or fragment alive; send sets
	 * both on every call, one of them around null.
	 */
	private WeakReference<Context> contextRef;
	private WeakReference<BaseFragment> fragmentRef;

	/**
	 * Setting the same name again replaces the value but keeps its first position in the
	 * LinkedHashMap, which fixes the order in the query string and the multipart body.
	 */
	protected void setParam(String name, String value)
	{
		params.put(name, value);
	}

	protected void setParam(String name, int value)
	{
		params.put(name, String.valueOf(value));
	}

	protected void setParam(String name, List<String> value)
	{
		params.put(name, value);
	}

	protected void setFile(String name, String path)
	{
		files.put(name, path);
	}

	/**
	 * Subclasses return a path starting with a slash; this default leaves just host plus version.
	 */
	public String url()
	{
		return "";
	}

	protected String getUrlVer()
	{
		return "/v1";
	}

	/**
	 * The API host is a setting: production, or the test server when the session says so.
	 */
	protected String getHost()
	{
		AppSession session = AppManager.getInstance().getSession();
		// Read on every send, so a change to the session's private-net flag applies from the next
		// request on.
		return YxjApplication.getInstance().getString(session.isNetPrivate() ? R.string.api_host_test : R.string.api_host);
	}

	/**
	 * The Context and BaseFragment forms of each verb differ only in which weak reference send
	 * fills, and so where the indicator and toasts go.
	 */
	public void get(Context host, ResponseCallback ok, MetaCallback err, String tag)
	{
		send(Request.Method.GET, host, null, ok, err, tag);
	}

	public void get(BaseFragment host, ResponseCallback ok, MetaCallback err, String tag)
	{
		send(Request.Method.GET, null, host, ok, err, tag);
	}

	public void post(Context host, ResponseCallback ok, MetaCallback err, String tag)
	{
		send(Request.Method.POST, host, null, ok, err, tag);
	}

	public void post(BaseFragment host, ResponseCallback ok, MetaCallback err, String tag)
	{
		send(Request.Method.POST, null, host, ok, err, tag);
	}

	public void put(Context host, ResponseCallback ok, MetaCallback err, String tag)
	{
		send(Request.Method.PUT, host, null, ok, err, tag);
	}

	public void put(BaseFragment host, ResponseCallback ok, MetaCallback err, String tag)
	{
		send(Request.Method.PUT, null, host, ok, err, tag);
	}

	public void delete(Context host, ResponseCallback ok, MetaCallback err, String tag)
	{
		send(Request.Method.DELETE, host, null, ok, err, tag);
	}

	public void delete(BaseFragment host, ResponseCallback ok, MetaCallback err, String tag)
	{
		send(Request.Method.DELETE, null, host, ok, err, tag);
	}

	/**
	 * Sending the same object again replaces its host references and headers; params and files
	 * stay as set, so a paged list only needs setOffset between sends.
	 */
	private void send(int method, Context context, BaseFragment fragment, ResponseCallback ok, MetaCallback err, String tag)
	{
		contextRef = new WeakReference<Context>(context);
		fragmentRef = new WeakReference<BaseFragment>(fragment);
		AppSession session = AppManager.getInstance().getSession();
		headers.put("User-Agent", session.getUserAgent());
		if (!TextUtils.isEmpty(session.getToken()))
			headers.put("Authorization", "Token " + session.getToken());
		else
			headers.remove("Authorization");

		String url = getHost() + getUrlVer() + url();
		HttpEntity entity = null;
		// Only GET and DELETE put params into the URL; for POST or PUT without files the entity
		// stays null and EntityRequest gets this request object as is.
		if (method == Request.Method.GET || method == Request.Method.DELETE)
		{
			byte[] query = encodeParameters(params);
			// Example: host + "/v1" + "/users/self/followers" with offset 20 gives
			// .../v1/users/self/followers?offset=20; with no params no question mark is added.
			if (query.length > 0) url += "?" + new String(query, Charset.forName(PARAMS_ENCODING));
		}
		else if (!files.isEmpty())
		{
			entity = buildMultipartEntity();
		}
		AppUtils.log(TAG, url);

		EntityRequest req = new EntityRequest(this, method, url,
				new ResponseListener(this, getResponseClass(method), ok, err),
				new RequestErrorListener(this, err), entity);
		if (showWaiting) showProgress();
		RequestManager.getInstance().addToRequestQueue(req, tag);
	}

	private Class<? extends BaseResponse> getResponseClass(int method)
	{
		Class<? extends BaseResponse> cls = null;
		switch (method)
		{
		case Request.Method.GET: cls = getRspCls; break;
		case Request.Method.POST: cls = postRspCls; break;
		case Request.Method.PUT: cls = putRspCls; break;
		case Request.Method.DELETE: cls = deleteRspCls; break;
		}
		// Example: FollowerRequest sets only getRspCls, so its GET parses into UserPageResponse
		// while a POST on it would parse into BaseResponse.
		return cls != null ? cls : BaseResponse.class;
	}

	/**
	 * Text params and files as multipart/form-data parts; a list param gives one part per item.
	 */
	private HttpEntity buildMultipartEntity()
	{
		// Each text part is labelled text/plain with UTF-8, so non-ASCII values go out as UTF-8
		// bytes.
		ContentType text = ContentType.create("text/plain", PARAMS_ENCODING);
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setCharset(Charset.forName(PARAMS_ENCODING));
		for (Map.Entry<String, Object> e : params.entrySet())
		{
			if (e.getValue() instanceof List)
			{
				for (Object item : (List<?>) e.getValue())
					builder.addTextBody(e.getKey(), String.valueOf(item), text);
			}
			else builder.addTextBody(e.getKey(), String.valueOf(e.getValue()), text);
		}
		for (Map.Entry<String, String> e : files.entrySet())
		{
			// The file is opened only when the entity is written out, not while the body is built
			// here.
			builder.addBinaryBody(e.getKey(), new File(e.getValue()));
		}
		return builder.build();
	}

	/**
	 * application/x-www-form-urlencoded in UTF-8; a list param is sent as the same name repeated.
	 */
	byte[] encodeParameters(Map<String, Object> params)
	{
		// Example: offset "20" and tags ["a", "b c"] encode to offset=20&tags=a&tags=b+c, since
		// URLEncoder turns a space into a plus.
		StringBuilder encoded = new StringBuilder();
		try
		{
			for (Map.Entry<String, Object> e : params.entrySet())
			{
				if (e.getValue() instanceof List)
				{
					for (Object item : (List<?>) e.getValue())
						appendParam(encoded, e.getKey(), String.valueOf(item));
				}
				else appendParam(encoded, e.getKey(), String.valueOf(e.getValue()));
			}
			return encoded.toString().getBytes(PARAMS_ENCODING);
		}
		catch (UnsupportedEncodingException uee)
		{
			// The Java platform always supports UTF-8, so this only turns the checked exception
			// into an unchecked one.
			throw new RuntimeException("Encoding not supported: " + PARAMS_ENCODING, uee);
		}
	}

	private static void appendParam(StringBuilder encoded, String name, String value) throws UnsupportedEncodingException
	{
		// The ampersand goes before every pair but the first, so an empty map yields zero bytes.
		if (encoded.length() > 0) encoded.append('&');
		encoded.append(URLEncoder.encode(name, PARAMS_ENCODING));
		encoded.append('=');
		encoded.append(URLEncoder.encode(value, PARAMS_ENCODING));
	}

	/**
	 * The host's Context, or null once the host is gone.
	 */
	Context getContext()
	{
		// A fragment host wins; its getActivity() is null once it is detached, which
		// ResponseListener treats as the host being gone.
		if (fragmentRef != null && fragmentRef.get() != null) return fragmentRef.get().getActivity();
		return contextRef != null ? contextRef.get() : null;
	}

	void showProgress()
	{
		// A plain Context that is not a BaseActivity gets no indicator.
		if (fragmentRef != null && fragmentRef.get() != null) fragmentRef.get().showWaiting();
		else if (contextRef != null && contextRef.get() instanceof BaseActivity) ((BaseActivity) contextRef.get()).showWaiting();
	}

	void hideProgress()
	{
		if (fragmentRef != null && fragmentRef.get() != null) fragmentRef.get().hideWaiting();
		else if (contextRef != null && contextRef.get() instanceof BaseActivity) ((BaseActivity) contextRef.get()).hideWaiting();
	}

	/**
	 * System errors are network failures (no code, see MetaCallback) and server faults (5xx);
	 * other codes are answers about the request itself, such as a rejected token.
	 */
	public static boolean isSystemError(int code)
	{
		// Example: 0 or 503 counts as a system error, while 401 or 404 does not.
		return code == 0 || code >= 500;
	}
}
