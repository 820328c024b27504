/*
 * Edits a circle's introduction, which is limited to 40 characters. The circle id and the current
 * intro come from the launch intent. A TextWatcher keeps a remaining-character counter in step
 * with the edit box, and the save menu item sends a CircleUpdateRequest whose result goes to
 * IntroResultCallback. Leaving with changed text asks whether to save, and the answer is routed to
 * IntroConfirmListener or IntroExitListener.
 */
package com.talnotix.community.ui.circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.model.CircleUpdateRequest;
import com.talnotix.yxj.util.AppUtils;

public class CircleIntroActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	private EditText introEdit;
	private TextView countView;
	
	private int circleId = 0;
	/**
	 * Baseline text, set from the intent or saved state. saveIntro overwrites it as soon as a save
	 * is sent, before the server answers, and goBack compares against it.
	 */
	String intro = null;

	private void updateCount() {
		final String text = introEdit.getText().toString();
		// Remaining characters: for example, 35 characters gives 5 shown in gray, while 43 gives
		// -3, which is shown as 3 in red.
		final int count = 40 - text.length();
		
		if (count >= 0) {
			countView.setTextColor(super.getResources().getColor(R.color.gray9));
			countView.setText(String.valueOf(count));
		} else {
			countView.setTextColor(Color.RED);
			countView.setText(String.valueOf(-count));
		}
	}
	
	final void saveIntro() {
		AppUtils.hideKeyboard(CircleIntroActivity.this, 
				CircleIntroActivity.this.getCurrentFocus());
		
		// Same 40-character rule as updateCount; a text of exactly 40 characters is accepted
		// because count is then 0.
		final int count = 40 - introEdit.getText().length();
		if (count >= 0) {
			intro = introEdit.getText().toString();
			
			CircleUpdateRequest request = new CircleUpdateRequest();
			request.setCircleId(circleId);
			request.setIntro(intro);
			// Only a result callback is given; the error callback argument is null.
			request.put(this, 
					new IntroResultCallback(this), 
					null, 
					getPageName());
			
    	} else {
    		AppUtils.showToast(CircleIntroActivity.this, "不能超过40个字");
    	}
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		updateCount();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		setTitle("编辑");
	
		final Intent intent = getIntent();
		if (intent != null) {
			circleId = intent.getIntExtra("circle_id", 0);
			intro = intent.getStringExtra("intro");
		}
		
		introEdit = (EditText) findViewById(R.id.intro_edit);
		introEdit.addTextChangedListener(this);
		
		countView = (TextView) findViewById(R.id.intro_count_view);
		findViewById(R.id.container).setOnClickListener(this);
		
		// Setting the text fires afterTextChanged, since the watcher is already attached; the
		// explicit updateCount below covers a null intro.
		if (intro != null) {
			introEdit.setText(intro);
		}
		
		updateCount();
	}
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	@Override
	protected void setLayout() {
		super.setContentView(R.layout.activity_circle_intro);
	}

	@Override
	protected void goBack() {
		final String text = introEdit.getText().toString();
		// When intro is null, any text, even an empty one, counts as a change, because
		// equals(null) is false.
		if (!text.equals(intro)) {
			new AlertDialog.Builder(this)
				.setCancelable(true)
				.setTitle(R.string.tips)
				.setMessage("需要保存吗？")
				.setCancelable(true)
				.setPositiveButton(CircleIntroActivity.this.getString(R.string.save), 
						new IntroConfirmListener(this))
				.setNegativeButton(CircleIntroActivity.this.getString(R.string.cancel), 
						new IntroExitListener(this))
				.show();
		} else {
			super.goBack();
		}
	}

	@Override
	public void onClick(View view) {
		// A tap on the container background only dismisses the keyboard.
		AppUtils.hideKeyboard(CircleIntroActivity.this, 
				CircleIntroActivity.this.getCurrentFocus());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_save:
			saveIntro();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		circleId = savedInstanceState.getInt("circle_id");
		intro = savedInstanceState.getString("intro");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("circle_id", circleId);
		outState.putString("intro", intro);
	}
	
	@Override
	public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
	}
}
