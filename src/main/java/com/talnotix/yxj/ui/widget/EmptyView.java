/*
 * Inflates the list empty-view layout as a widget and finds its text view once BaseWidget runs
 * initViews.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.talnotix.yxj.R;

public class EmptyView extends BaseWidget {

    private TextView textView;

    public EmptyView(Context context) {
        super(context, R.layout.list_empty_view);
    }

    @Override
    protected void initViews() {
        super.initViews();
        textView = (TextView) findView(R.id.list_empty_text_view);

    }

}
