/*
 * Drives the user tab. It shows the session user's avatar, nickname, mood and flags, and builds
 * one SettingItemView row per entry of the session config's users_menus. refreshProfile runs once
 * the activity is created and again whenever EventBus delivers a UserProfile, or a DataLoadedEvent
 * carrying data. The fragment stays subscribed from onCreate to onDestroy. Two header areas open
 * the user center or the settings screen.
 */
package com.talnotix.app.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.UserProfile;
import com.talnotix.yxj.model.HomeIndexData;
import com.talnotix.yxj.common.BaseFragment;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.ui.setting.SettingActivity;
import com.talnotix.yxj.ui.widget.NameView;
import com.talnotix.yxj.ui.widget.PortraitView;
import com.talnotix.yxj.ui.widget.UserFlagView;
import com.talnotix.yxj.util.DataLoadedEvent;

import de.greenrobot.event.EventBus;

public class UserHomeFragment extends BaseFragment implements View.OnClickListener
{
    private PortraitView portraitView;
    private NameView nameView;
    private TextView moodView;
    private UserFlagView flagView;
    private LinearLayout webContainer;

    /**
     * This reads from the session on every call and needs the view fields that createContentView
     * assigns.
     */
    private void refreshProfile() {
        UserProfile userProfile = AppManager.getInstance().getUserState().getCurrentUser();
        // A missing user leaves the header showing its earlier values, while the menu rows are
        // still rebuilt.
        if (userProfile != null) {
            this.portraitView.setImageDataSource(userProfile.avatar);
            this.nameView.setText(userProfile.nickname);
            this.moodView.setText(userProfile.mood);
            this.flagView.setUser(userProfile);
        }
        // The rows are cleared before any early return, so repeated refreshes never stack
        // duplicate rows and a missing config leaves no stale rows.
        this.webContainer.removeAllViews();
        HomeIndexData homeIndex = AppManager.getInstance().getSession().getConfig();
        if (homeIndex == null || homeIndex.users_menus == null) {
            this.webContainer.setVisibility(View.GONE);
            return;
        }
        this.webContainer.setVisibility(homeIndex.users_menus.size() > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < homeIndex.users_menus.size(); i++) {
            SettingItemView settingItemView = new SettingItemView(getActivity());
            settingItemView.bindSetting(homeIndex.users_menus.get(i));
            // Only the first row draws a top line, while every row draws a bottom line. With three
            // menus the lines read top, bottom, bottom, bottom, with no doubling between rows.
            settingItemView.setTopLineVisible(i == 0);
            settingItemView.setBottomLineVisible(true);
            this.webContainer.addView(settingItemView.getView());
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, Bundle bundle)
    {
        View view = layoutInflater.inflate(R.layout.fragment_tab_user, null, false);
        view.findViewById(R.id.user_user_container).setOnClickListener(this);
        view.findViewById(R.id.user_setting_container).setOnClickListener(this);
        this.portraitView = (PortraitView) view.findViewById(R.id.user_portrait_view);
        this.nameView = (NameView) view.findViewById(R.id.user_name_view);
        this.moodView = (TextView) view.findViewById(R.id.user_mood_view);
        this.flagView = (UserFlagView) view.findViewById(R.id.user_flag_view);
        this.webContainer = (LinearLayout) view.findViewById(R.id.user_web_container);
        this.nameView.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        refreshProfile();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.user_user_container:
                UserCenterActivity.start(getActivity());
                break;
            case R.id.user_setting_container:
                SettingActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Registering here and unregistering in onDestroy limit event delivery to the fragment's
        // lifetime. EventBus finds both onEventMainThread methods by their name and runs them on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(UserProfile userProfile)
    {
        refreshProfile();
    }

    public void onEventMainThread(DataLoadedEvent dataLoadedEvent)
    {
        if ((dataLoadedEvent != null) && (dataLoadedEvent.data != null))
            refreshProfile();
    }
}
