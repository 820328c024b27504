/*
 * Finds web urls in the text and replaces each found link span with one whose click goes to the
 * web-click listener if set, and otherwise opens the in-app web activity. Links are made only in
 * the constructor and on later calls to linkifyText, so text set afterwards has no links until it
 * is called again.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.common.WebActivity;

public class UrlClickableTextView extends TextView {
	public UrlClickableTextView(Context context) {
		// The constructors chain into the three-argument one with null attrs and a defStyle of 0,
		// so linkifyText runs exactly once per construction.
		this(context, null);
	}

	public UrlClickableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UrlClickableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		linkifyText();
	}

	public void linkifyText() {
		Linkify.addLinks(this, Linkify.WEB_URLS);
		setLinkTextColor(Color.GREEN);
		URLSpan[] urls = getUrls();
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(getText());
		SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
		// clearSpans removes every span, including any styling. Only the custom url spans are put
		// back, at the start and end positions read from the linkified copy.
		builder.clearSpans();
		for (URLSpan url : urls) {
			MyURLSpan clickSpan = new MyURLSpan(this, url.getURL());
			builder.setSpan(clickSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(builder);
		// Without LinkMovementMethod, taps on the spans would not reach their onClick.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public WebClickListener getOnWebClickListener() {
		return webClickListener;
	}

	public void setOnWebClickListener(WebClickListener listener) {
		this.webClickListener = listener;
	}

	WebClickListener webClickListener;

	static class MyURLSpan extends URLSpan {
		final UrlClickableTextView view;

		public MyURLSpan(UrlClickableTextView view, String url) {
			super(url);
			this.view = view;
			this.url = url;
		}

		String url;

		@Override
		public void onClick(View widget) {
			// The listener is read at click time, so one set after linkifying still takes effect.
			if (view.webClickListener != null) {
				view.webClickListener.onWebClick(url);
			} else {
				WebActivity.start(view.getContext(), url);
			}
		}
	}
}
