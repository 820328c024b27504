/*
 * Collects feedback text and posts it as a FeedbackRequest when the save item is tapped, after
 * checking the text is non-empty. The feedback can be tied to a circle id passed in the launching
 * intent. Save is disabled while posting and re-enabled by either callback. On success the
 * callback also sets RESULT_OK and finishes the activity.
 */
package com.talnotix.yxj.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.model.FeedbackRequest;
import com.talnotix.yxj.util.AppUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener
{
	private EditText feedbackEdit;
	private MenuItem saveMenuItem;
	/**
	 * A value of 0 means no circle, and in that case circle_id is neither put in the intent nor
	 * set on the request.
	 */
	private int circleId = 0;
	
	public static void start(Context context)
	{
		startWithCircle(context, 0);
	}

	public static void startWithCircle(Context context, int circleId)
	{
		Intent intent = new Intent(context, FeedbackActivity.class);
		// Leaving out the extra for 0 matches the default read in onInitView, so start(context)
		// and startWithCircle(context, 0) end in the same state.
		if (circleId != 0)
		{
			intent.putExtra("circle_id", circleId);
		}
		context.startActivity(intent);
	}

	/**
	 * Package-private so FeedbackSuccessCallback and FeedbackErrorCallback can re-enable save
	 * after the post.
	 */
	final void setSaveEnabled(boolean enabled)
	{
		if (saveMenuItem != null)
		{
			saveMenuItem.setEnabled(enabled);
		}
	}

	private void submit()
	{
		AppUtils.hideKeyboard(this, getCurrentFocus());
		if (validateInput())
		{
			setSaveEnabled(false);
			FeedbackRequest req = new FeedbackRequest();
			req.setContent(feedbackEdit.getText().toString());
			// A circle id of 42 sets circle_id to 42; 0 leaves that request field untouched.
			if (circleId != 0)
			{
				req.setCircle_id(circleId);
			}
			req.post(this, new FeedbackSuccessCallback(this), new FeedbackErrorCallback(this), getPageName());
		}
	}

	private boolean validateInput()
	{
		boolean valid = false;
		// TextUtils.isEmpty only rejects a zero length, so text made only of spaces passes.
		if (TextUtils.isEmpty(feedbackEdit.getText().toString()))
		{
			AppUtils.showToast(this, "请输入您的意见");

		}
		else
		{
			valid = true;
		}
		return valid;

	}

	@Override
	protected void onInitView(Bundle savedInstanceState)
	{
		super.onInitView(savedInstanceState);
		setTitle(R.string.feedback);
		Intent intent = getIntent();
		// The extra is read once, here, before submit can run, so submit sees the launch value.
		if (intent != null)
		{
			circleId = intent.getIntExtra("circle_id", 0);
		}
		feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
		findViewById(R.id.container).setOnClickListener(this);
	}

	@Override
	protected void setLayout()
	{
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.container:
				AppUtils.hideKeyboard(this, getCurrentFocus());
				break;
			default:
				break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    getMenuInflater().inflate(R.menu.save, menu);
	    saveMenuItem = menu.findItem(R.id.menu_save);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean consumed = false;
		switch (item.getItemId())
		{
			case R.id.menu_save:
				submit();
				consumed = true;
				break;
			default:
				consumed = super.onOptionsItemSelected(item);
				break;
		}
		return consumed;
	}

}
