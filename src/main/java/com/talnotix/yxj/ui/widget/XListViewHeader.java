/*
 * Pull-down header that wraps an inflated container whose height the owning list sets as the
 * finger moves. Gravity BOTTOM places the container at the header's bottom edge, so the visible
 * part grows upward as the pull lengthens. setState switches the hint and spinner as the pull
 * passes thresholds.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnotix.yxj.R;

/**
 * Pull-to-refresh header of XListView. Its visible height follows the drag; the content sits at
 * its bottom. States: 0 normal, 1 ready to refresh, 2 refreshing.
 */
public class XListViewHeader extends LinearLayout {

    private View container;
    private ProgressBar progressBar;
    private TextView hintView;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The container starts with height 0, so the header is hidden until pulled.
        container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        // The explicit params replace the inflated layout's own height with 0.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        // Looked up from this layout, which finds the container's views because the container is
        // already a child.
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        setState(0);
    }

    /**
     * Only state 2 shows the spinner; any value other than 1 or 2 shows the state 0 hint.
     */
    public void setState(int state) {
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 1) {
            hintView.setText("松开刷新数据");
        } else if (state == 2) {
            hintView.setText("正在加载...");
        } else {
            hintView.setText("下拉刷新");
        }
    }

    /**
     * Negative heights are raised to 0, which hides the header entirely.
     */
    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the height set in the params, not the measured height, so it is 0 while hidden.
        return container.getLayoutParams().height;
    }
}
