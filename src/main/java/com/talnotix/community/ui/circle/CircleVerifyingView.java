/*
 * Inflates the verifying layout for a circle screen and paints its root view white once the views
 * are set up.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.graphics.Color;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;

class CircleVerifyingView extends BaseWidget {
    final CircleActivity activity;

    CircleVerifyingView(CircleActivity activity, Context context) {
        super(context, R.layout.activity_circle_verifying);
        this.activity = activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getView().setBackgroundColor(Color.WHITE);
    }
}
