/*
 * Collects written feedback about a circle and posts it with the circle id through
 * FeedbackRequest. The OK menu item submits, and it is disabled while the request runs.
 * CircleActivity starts this screen with request code 2, and a RESULT_OK answer makes it quit the
 * circle. Tapping the container hides the keyboard.
 */
package com.talnotix.community.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.FeedbackRequest;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.util.AppUtils;

public class CircleFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentEdit;
    private MenuItem okItem;
    private int circleId = 0;

    /**
     * Checks for null because okItem exists only after onCreateOptionsMenu runs.
     */
    final void setSubmitEnabled(boolean enabled) {
        if (okItem != null) {
            okItem.setEnabled(enabled);
        }
    }

    private void submitFeedback() {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        // Empty input shows a toast and sends nothing. Text made only of spaces is not empty, so
        // it is sent.
        if (validateContent()) {
            setSubmitEnabled(false);

            FeedbackRequest request = new FeedbackRequest();
            request.setContent(contentEdit.getText().toString());
            // The circle id is 0 if the intent carried none.
            request.setCircle_id(circleId);
            request.post(this, new CircleFeedbackCallback(this),
                    new FeedbackErrorCallback(this), getPageName());
        }
    }

    private boolean validateContent() {
        boolean result = true;
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            AppUtils.showToast(this, "请输入您的意见");
            result = false;
        }
        return result;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        setTitle(R.string.feedback);

        Intent intent = getIntent();
        if (intent != null) {
            circleId = intent.getIntExtra("circle_id", 0);
        }

        contentEdit = (EditText) findViewById(R.id.feedback_edit);
        // Taps on the background container only hide the keyboard.
        findViewById(R.id.container).setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_circle_feedback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                AppUtils.hideKeyboard(this, getCurrentFocus());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        okItem = menu.findItem(R.id.menu_ok);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_ok:
                submitFeedback();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
