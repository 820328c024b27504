package com.talnotix.app.ui.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.model.CommentCreateRequest;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.Page;
import com.talnotix.yxj.ui.widget.InputBarListener;
import com.talnotix.yxj.ui.widget.InputBarView;
import com.talnotix.yxj.ui.widget.LikePopupListener;
import com.talnotix.yxj.ui.widget.LikePopupView;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.FeedDeleteEvent;

import de.greenrobot.event.EventBus;


/**
 * 动态列表界面<br>
 * Activity twin of FeedFragment: a feed list whose rows can be liked with a smiley and commented
 * on through the input bar, and whose rows open the post screen. Subclasses set the adapter on the
 * list and load the feeds, in onRefreshing or in loadFeeds.
 */
public class FeedListActivity extends BaseListActivity
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, InputBarListener, LikePopupListener {

    public FeedListAdapter adapter;
    InputBarView inputBar;
    LikePopupView likeBar;
    /**
     * The part of the screen a subclass hides while its content is not to be shown.
     */
    public View contentLayout;
    /**
     * False keeps load-more off whatever the pages say.
     */
    protected boolean loadMoreEnabled = true;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        // Registered here and unregistered in onDestroy, so FeedDeleteEvent reaches this screen
        // only while it lives.
        EventBus.getDefault().register(this);
        adapter = new FeedListAdapter(this, this);
        contentLayout = listView;

        // The like popup floats in the decor frame above the list.
        likeBar = new LikePopupView(this);
        likeBar.setListener(this);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(likeBar.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The input bar sits in the footer and stays hidden until a comment action shows it.
        inputBar = new InputBarView(this);
        inputBar.setVisibility(View.GONE);
        inputBar.setInputBarListener(this);
        inputBar.setTopLineVisible(true);
        inputBar.setAddBtnVisible(false);
        inputBar.setKeyBoardBtnVisible(false);
        addFooterView(inputBar);

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public <T> void updateLoadState(Page<T> p) {
        listView.setPullLoadEnable(loadMoreEnabled && p.offset < p.count);
    }

    /**
     * Pull-to-refresh and load-more end up in loadFeeds unless a subclass overrides this.
     */
    @Override
    protected void onRefreshing(boolean fromPullToRefresh) {
        loadFeeds(fromPullToRefresh);
    }

    /**
     * reset reloads from the first page; the default loads nothing.
     */
    protected void loadFeeds(boolean reset) {
    }

    /**
     * Covers the list with the loading overlay until the load ends with stopLoading.
     */
    public void showRefreshing() {
        hideListContent();
    }

    /**
     * Called when the input bar hides, so a subclass can show its bottom bar again.
     */
    protected void showFooter() {
    }

    /**
     * Called when the input bar shows, so a subclass can make room for it.
     */
    protected void hideFooter() {
    }

    /**
     * The margin is a screen Y computed by the click listeners.
     */
    void setPopupTopMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) likeBar.getView().getLayoutParams();
        params.topMargin = margin;
        likeBar.getView().setLayoutParams(params);
    }

    void showInputBar() {
        inputBar.getInputView().setText("");
        inputBar.setVisibility(View.VISIBLE);
        inputBar.requestFocus();
        hideFooter();
        AppUtils.showKeyboard(this, inputBar.getInputView());
    }

    void hideInputBar() {
        inputBar.setVisibility(View.GONE);
        showFooter();
        AppUtils.hideKeyboard(this, inputBar.getInputView());
    }

    @Override
    public void onSendClick(InputBarView sender) {
        // The tags were set by the click listener that opened the bar: the row position, and the
        // reply user id or 0.
        String content = sender.getInputView().getText().toString();
        if (!TextUtils.isEmpty(content)) {
            int position = (Integer) sender.getTag();
            int at_id = (Integer) sender.getTag(R.id.tag_input_bar_at);
            if (position < 0 || position >= adapter.getCount())
                return;
            Feed feed = adapter.getItem(position);

            CommentCreateRequest request = new CommentCreateRequest();
            request.setFeedId(feed.id);
            request.setContent(content);
            if (at_id != 0)
                request.setAt_id(at_id);
            request.post(this, new FeedListCommentCallback(this, feed), null, getPageName());
        }
    }

    @Override
    public void onFaceClick(InputBarView sender) {
        sender.getInputView().requestFocus();
        sender.setChooseViewVisible(false);
        AppUtils.hideKeyboard(this, sender.getInputView());
        sender.setAddBtnVisible(false);
        sender.setKeyBoardBtnVisible(true);
        sender.setFaceBtnVisible(false);
    }

    @Override
    public void onKeyboardClick(InputBarView sender) {
        sender.setFaceViewVisible(false);
        sender.setChooseViewVisible(false);
        AppUtils.showKeyboard(this, sender.getInputView());
        sender.setKeyBoardBtnVisible(false);
        sender.setFaceBtnVisible(true);
        sender.setAddBtnVisible(false);
    }

    @Override
    public void onInputTouched(InputBarView sender) {}

    @Override
    public void onAddClick(InputBarView sender) {}

    @Override
    public void onCameraClick() {}

    @Override
    public void onPhotoClick() {}

    @Override
    public void onLikeClick(LikePopupView sender, int smiley) {
        FeedFragment.showLike(adapter, sender.getFeedId(), smiley);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FeedDeleteEvent e) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).id == e.feedId) {
                adapter.removeItem(i);
                break;
            }
        }
    }

    /**
     * Header and footer rows shift positions, so the item comes from the parent's adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof Feed) {
            Feed feed = (Feed) obj;
            PostActivity.start(this, feed.id, feed);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (inputBar.getVisibility() == View.VISIBLE) {
            hideInputBar();
        }
        if (likeBar.isShowing())
            likeBar.hide(true);
    }
}
