/*
 * Builds the load-more footer row from an inflated layout and gives the owning list two controls:
 * a numeric state that swaps between spinner and hint text, and the inner content's bottom margin
 * and height. The list calls setBottomMargin as the pull-up grows and setState as thresholds pass.
 * hide and show collapse or restore the content without taking the footer out of the list.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnotix.yxj.R;

/**
 * Load-more footer of XListView. Its bottom margin follows the pull-up. States: 0 normal, 1 ready
 * to load, 2 loading.
 */
public class XListViewFooter extends LinearLayout {

    /**
     * Inner block of the inflated layout; its layout params carry both the pull margin and the
     * collapse height.
     */
    private View contentView;
    private ProgressBar progressBar;
    private TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so the footer view becomes
        // this layout's only child.
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        addView(footer);
        contentView = footer.findViewById(R.id.xlistview_footer_content);
        progressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        // Starts in state 0, so the hint is visible and the spinner gone.
        setState(0);
    }

    /**
     * Any value other than 1 or 2 is shown as state 0.
     */
    public void setState(int state) {
        if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(state == 1 ? "松开载入更多" : "查看更多");
        }
    }

    /**
     * Negative heights are ignored, so the last margin stays in place instead of being set to 0.
     */
    public void setBottomMargin(int height) {
        if (height < 0) {
            return;
        }
        // The same params object is read, changed and set back, so setLayoutParams triggers a new
        // layout.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * Collapses the footer to no height.
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}
