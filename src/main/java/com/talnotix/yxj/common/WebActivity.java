package com.talnotix.yxj.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnotix.yxj.R;

/**
 * Shows a web page, with the "title" extra as the screen title and a slot for footer views below
 * the page. Links open inside the screen.
 */
public class WebActivity extends BaseActivity {

	public static void start(Context context, String url) {
		startWithTitle(context, url, null);
	}

	public static void startWithTitle(Context context, String url, String title) {
		startWithForward(context, url, title, false);
	}

	/**
	 * With forward, the back key first steps back through the pages opened from links, and only
	 * then closes the screen.
	 */
	public static void startWithForward(Context context, String url, String title, boolean forward) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("forward", forward);
		context.startActivity(intent);
	}

	private WebView webView;
	private LinearLayout footerContainer;
	private boolean forward;

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_web);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		webView = (WebView) findViewById(R.id.web_view);
		footerContainer = (LinearLayout) findViewById(R.id.web_footer_container);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());

		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		forward = getIntent().getBooleanExtra("forward", false);
		// Subclasses such as GuestActivity start without a "url" extra and load their own page.
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			loadUrl(url);
		}
	}

	protected void loadUrl(String url) {
		webView.loadUrl(url);
	}

	protected void addFooterViewWithParams(View view, LinearLayout.LayoutParams params) {
		footerContainer.addView(view, params);
	}

	@Override
	protected void goBack() {
		if (forward && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.goBack();
		}
	}

}
