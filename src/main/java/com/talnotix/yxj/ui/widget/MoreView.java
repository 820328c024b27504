/*
 * Centers an inflated layout in this frame and exposes one call that writes a count into its text
 * view. The count view is looked up once at construction and reused by every setCount call.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnotix.yxj.R;

public class MoreView extends FrameLayout {
    private TextView countView;

    public MoreView(Context context) {
        super(context);
        initView();
    }

    public MoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.more_view, null);
        countView = (TextView) root.findViewById(R.id.more_count_view);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(root, lp);
    }

    public void setCount(int count) {
        // INVISIBLE rather than GONE keeps the count's space in the layout, so the view keeps its
        // size when the count drops to zero. Zero and negative counts are hidden, but their text
        // is still set.
        countView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        countView.setText(String.valueOf(count));
    }
}
