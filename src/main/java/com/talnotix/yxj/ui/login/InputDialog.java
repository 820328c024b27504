/*
 * Wraps the dialog_input layout in a widget with a title, a message and an editable field. The
 * setters prefill the dialog and getInput reads back what was typed, which is how the confirm
 * listeners get their email.
 */
package com.talnotix.yxj.ui.login;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;

/**
 * Views are looked up in initViews. Setters called before that point reach null fields.
 */
public class InputDialog extends BaseWidget{

	private TextView titleView;
	private TextView contentView;

	public EditText inputView;

	public InputDialog(Context context) {
		super(context, R.layout.dialog_input);
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleView=(TextView)getView().findViewById(R.id.dialog_input_title_view);
		contentView=(TextView)getView().findViewById(R.id.dialog_input_content_view);
		// inputView is public, so callers can also reach the field directly once initViews has
		// run.
		inputView=(EditText)getView().findViewById(R.id.dialog_input_edit_view);
	}
	public void setTitle(CharSequence title){
		titleView.setText(title);
	}
	public String getInput(){
		return inputView.getText().toString();
	}
	public void setContent(CharSequence content){
		contentView.setText(content);
	}
	public void setInput(CharSequence input){
		inputView.setText(input);
		// Puts the cursor after the new text; input must not be null because its length is read.
		inputView.setSelection(input.length());
	}
	public void setHint(CharSequence hint){
		inputView.setHint(hint);
	}
}
