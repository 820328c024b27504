/*
 * Text view that shows a user's nickname and, once a user is set, opens that user's page when
 * tapped. setUser drives both the text and the click handling, and onClick reads the stored user.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.model.UserBrief;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.app.ui.user.UserCenterActivity;

public class NameView extends TextView implements View.OnClickListener {
    private UserBrief user;

    public NameView(Context context) {
        super(context);
    }

    public NameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Opens the user's page unless the user state reports this id as self.
        if (user != null && !AppManager.getInstance().getUserState().isCurrentUser(user.id)) {
            UserCenterActivity.start(getContext(), user.id);
        }
    }

    public void setUser(UserBrief user) {
        // Text is rewritten only when a different object reference is passed, so passing the same
        // instance after its nickname changed keeps the old text. A null user or a null nickname
        // shows an empty string.
        if (this.user != user) {
            this.user = user;
            if (this.user == null || this.user.nickname == null) {
                setText("");
            } else {
                setText(this.user.nickname);
            }
        }
        // setOnClickListener also makes the view clickable. For a null user, clicks are switched
        // off instead, and the null check in onClick covers any click that still arrives.
        if (this.user != null) {
            setOnClickListener(this);
        } else {
            setClickable(false);
        }
    }
}
