/*
 * Wraps an overlay view, either inflated from the hud layout or passed in, that shows an optional
 * message. Both constructors find the text view, make the root clickable so it takes taps, and
 * start hidden; show and hideView then switch the root between VISIBLE and GONE.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;

public class HudView {

    private TextView messageView;
    private View root;

    public HudView(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.hud, null, false);
        initViews();
    }

    public HudView(View hud) {
        root = hud;
        initViews();
    }

    private void initViews() {
        messageView = (TextView) root.findViewById(R.id.hud_text);
        root.setClickable(true);
        hideView();
    }

    public View getView() {
        return root;
    }

    public void show(String message) {
        root.setVisibility(View.VISIBLE);
        // A null or empty message hides the text line, so showEmpty shows the overlay alone.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE
                : View.VISIBLE);
        messageView.setText(message);
    }

    public void showEmpty() {
        show(null);
    }

    public void hideView() {
        root.setVisibility(View.GONE);
    }
}
