/*
 * Row of three flag labels for video verification, gender and age, each shown or hidden. setUser
 * fills all three from a user detail, or hides all three for null. initView calls setUser(null),
 * so a new view starts with every flag gone. The individual setters can also be called on their
 * own.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.util.AppUtils;

public class UserFlagView extends FrameLayout {
    private TextView videoView, genderView, ageView;

    public UserFlagView(Context context) {
        super(context);
        initView();
    }

    public UserFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserFlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.user_flag, null);
        // With no params given, FrameLayout's default match-parent params are used for the
        // inflated root.
        addView(root);

        videoView = (TextView) root.findViewById(R.id.flag_video_view);
        genderView = (TextView) root.findViewById(R.id.flag_gender_view);
        ageView = (TextView) root.findViewById(R.id.flag_age_view);

        setUser(null);
    }

    public void setAge(int age) {
        boolean visible = age > 0;
        // An age of zero or below, including what the helper returns for the user's birth value,
        // hides the label.
        ageView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            ageView.setText(String.valueOf(age));
        }
    }

    public void setUser(UserDetail user) {
        if (user != null) {
            setVideo(user.isVideoVerified());
            setGender(user.gender);
            setAge(AppUtils.getAge(user.birth));
        } else {
            setVideo(false);
            setGender(0);
            setAge(0);
        }
    }

    public void setGender(int gender) {
        // Only the male and female constants show the label. Any other value, such as the 0 passed
        // by setUser(null), hides it, though its text and background are still set.
        boolean visible = gender == ApiConstants.GENDER_MALE || gender == ApiConstants.GENDER_FEMALE;
        genderView.setVisibility(visible ? VISIBLE : GONE);
        genderView.setText(UserDetail.getGenderString(gender));
        // The female constant gets one background, and every other value, hidden ones included,
        // gets the other.
        int resId = gender == ApiConstants.GENDER_FEMALE ? R.drawable.bg_gender : R.drawable.bg_gender_man;
        genderView.setBackgroundResource(resId);
    }

    public void setVideo(boolean videoVerified) {
        videoView.setVisibility(videoVerified ? VISIBLE : GONE);
    }
}
