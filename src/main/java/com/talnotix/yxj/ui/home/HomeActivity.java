/*
 * Hosts the main screen: a TabBar whose selection switches among four lazily created fragments in
 * one container, and a badge on the messages tab. onInitView registers for EventBus, builds the
 * tabs and selects the starting one. After that, tab bar clicks come back through onTabSelected.
 * The badge is recounted from ConversationTable on every resume and on two event types.
 */
package com.talnotix.yxj.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talnotix.app.ui.feed.FeedTimelineFragment;
import com.talnotix.app.ui.user.UserHomeFragment;
import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.db.dao.ConversationTable;
import com.talnotix.yxj.ui.friend.FriendTabFragment;
import com.talnotix.yxj.ui.msg.MsgTabFragment;
import com.talnotix.yxj.ui.widget.BadgeView;
import com.talnotix.yxj.ui.widget.TabBar;
import com.talnotix.yxj.ui.widget.TabSelectListener;
import com.talnotix.yxj.util.MessageEvent;
import com.talnotix.yxj.util.MsgUnreadChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * 主界面
 * Bottom tab bar over four tabs: feed, friends, messages, me. The int extra "index" picks the
 * first tab (NotificationHelper opens 2, the messages). Only the current tab's fragment is shown,
 * so only its options menu appears. The messages tab carries the total unread count.
 */
public class HomeActivity extends BaseActivity implements TabSelectListener {

    /**
     * Index order matters: it sets the tab order in the bar, the tag suffix in home_tab_i and the
     * case numbers in createFragment.
     */
    private static final String[] TAB_TITLES = { "动态", "好友", "消息", "我" };

    private TabBar tabBar;
    private View tabContainer;
    private BadgeView msgBadge;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        // The home screen is the task root, so it has no up button.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }

        EventBus.getDefault().register(this);

        tabContainer = findViewById(R.id.home_tab_container);
        msgBadge = (BadgeView) findViewById(R.id.home_msg_badge);
        tabBar = new TabBar(this, findViewById(R.id.home_tab_bar));
        tabBar.setOnTabSelectListener(this);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabBar.addTab(TAB_TITLES[i]);
        }

        // The extra must be 0 to 3; selectTab indexes TAB_TITLES with it, so any other value fails
        // there.
        selectTab(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a chat, its thread has been marked read.
        refreshUnread();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops event deliveries to a screen that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabBar tabBar, int index) {
        selectTab(index);
    }

    /**
     * Adds the tab's fragment the first time and hides the others. Fragments restored by the
     * fragment manager are found again by their tags.
     */
    private void selectTab(int index) {
        // Example: choosing tab 2 for the first time while on tab 0 adds home_tab_2 and hides
        // home_tab_0. Returning to 0 shows the existing fragment again, so its views and state
        // survive.
        tabBar.select(index);
        setTitle(TAB_TITLES[index]);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Tags must stay stable: after a recreate, restored fragments are matched only by
            // these tags, and different tags would add new fragments on top of the restored ones.
            String tag = "home_tab_" + i;
            Fragment fragment = fm.findFragmentByTag(tag);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.home_content_container, createFragment(i), tag);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // The add, shows and hides go in one commit, so a single tab is visible once it runs.
        ft.commit();
    }

    /**
     * Returns null outside 0 to 3, but selectTab reaches it only with an index that already passed
     * TAB_TITLES.
     */
    private static Fragment createFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new FeedTimelineFragment();
                break;
            case 1:
                fragment = new FriendTabFragment();
                break;
            case 2:
                fragment = new MsgTabFragment();
                break;
            case 3:
                fragment = new UserHomeFragment();
                break;
        }
        return fragment;
    }

    /**
     * FeedFragment hides the tab bar while its comment input or the keyboard is up.
     */
    public void setTabBarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the bar's space goes back to the layout.
        tabContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The root view, which resizes with the keyboard; FeedFragment watches its layouts.
     */
    public View getRootContainer() {
        return findViewById(R.id.home_root_container);
    }

    private void refreshUnread() {
        // Recomputed from ConversationTable each time rather than tracked step by step, so any
        // missed event is corrected on the next resume.
        int count = ConversationTable.getTotalUnread(this);
        msgBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The count is set even while the badge is hidden at 0.
        msgBadge.setBadge(count);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so the badge can be changed
     * directly.
     */
    public void onEventMainThread(MsgUnreadChangedEvent event) {
        refreshUnread();
    }

    /**
     * A received message has been stored, with its conversation's unread count raised.
     */
    public void onEventMainThread(MessageEvent event) {
        refreshUnread();
    }
}
