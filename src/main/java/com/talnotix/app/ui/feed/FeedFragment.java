/*
 * Shows feeds in a list with a floating like popup and an input bar for comments. Row handlers set
 * the input bar's tags (feed position and reply user id) and call showInputBar. onSendClick reads
 * those tags to build the comment request, and CommentPostCallback then updates the feed and
 * closes the bar. The like popup is placed by setPopupTopMargin and reports the chosen smiley to
 * onLikeClick. KeyboardLayoutListener and the EventBus subscription for feed deletions are
 * registered in onActivityCreated and removed in onDestroy.
 */
package com.talnotix.app.ui.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.model.CommentCreateRequest;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.Like;
import com.talnotix.yxj.ui.home.HomeActivity;
import com.talnotix.yxj.ui.widget.InputBarListener;
import com.talnotix.yxj.ui.widget.InputBarView;
import com.talnotix.yxj.ui.widget.ItemListAdapter;
import com.talnotix.yxj.ui.widget.LikePopupListener;
import com.talnotix.yxj.ui.widget.LikePopupView;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.FeedDeleteEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 列表显示信息流<br>
 * 单击条目查看详情，可对条目点赞和发表评论。
 */
public class FeedFragment extends BaseListFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, InputBarListener, LikePopupListener {
    /**
     * Floating like popup, added to the decor frame rather than inside the list.
     */
    LikePopupView like_bar;
    /**
     * Comment input bar added as a list footer. Its tags carry the target row and reply user from
     * the row handlers to onSendClick.
     */
    InputBarView input_bar;
    HomeActivity mainActivity;
    /**
     * Protected, so subclasses can switch the circle row on for every cell.
     */
    protected boolean showCircle = false;
    protected ItemListAdapter<Feed> adapter = new FeedAdapter(this, getActivity());

    /**
     * Zero means not yet measured; KeyboardLayoutListener records the first list height it sees.
     */
    int keyboard_base = 0;//键盘处于隐藏时的主版高度
    private final KeyboardLayoutListener keyboardListener = new KeyboardLayoutListener(this);

    /**
     * Positions the like popup vertically inside its frame. If the view has no layout params yet,
     * wrap-content params are created first so topMargin can be set.
     */
    void setPopupTopMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)like_bar.getView().getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.topMargin = margin;
        like_bar.getView().setLayoutParams(params);
    }

    void showInputBar() {
        // The text is cleared each time so a draft typed for one feed is not sent to another. The
        // caller sets the hint and tags before calling this.
        input_bar.getInputView().setText("");
        input_bar.setVisibility(View.VISIBLE);
        input_bar.requestFocus();
        // The tab bar is hidden before the keyboard opens. KeyboardLayoutListener also toggles it
        // as the list height changes.
        mainActivity.setTabBarVisible(false);
        AppUtils.showKeyboard(getActivity(), input_bar.getInputView());
        // onInputShown and onInputHidden are empty here and exist for subclasses to override.
        onInputShown();
    }

    final void hideInputBar() {
        input_bar.setVisibility(View.GONE);
        mainActivity.setTabBarVisible(true);
        AppUtils.hideKeyboard(getActivity(), input_bar.getInputView());
        onInputHidden();
    }

    @Override
    public void onAddClick(InputBarView sender) {}

    @Override
    public void onCameraClick() {}

    @Override
    public void onPhotoClick() {}

    /**
     * Switches the bar to face-picker mode. The keyboard is hidden and the keyboard button
     * replaces the face button, so onKeyboardClick can switch back.
     */
    @Override
    public void onFaceClick(InputBarView sender) {
        mainActivity.setTabBarVisible(false);
        sender.getInputView().requestFocus();
        sender.setChooseViewVisible(false);
        AppUtils.hideKeyboard(getActivity(), sender.getInputView());
        sender.setAddBtnVisible(false);
        sender.setKeyBoardBtnVisible(true);
        sender.setFaceBtnVisible(false);
    }

    @Override
    public void onSendClick(InputBarView sender) {
        String content = sender.getInputView().getText().toString();
        // Blank text is ignored. Both tags must have been set by a row handler before this runs,
        // since they are unboxed as Integer.
        if (!TextUtils.isEmpty(content)) {
            int post_position = (Integer)sender.getTag();
            int at_id = (Integer)sender.getTag(R.id.tag_input_bar_at);

            // The stored position can be stale if the list shrank after the bar opened, so an
            // out-of-range position aborts the send.
            if (post_position < 0 || post_position >= adapter.getCount())
                return;
            Feed feed = adapter.getItem(post_position);

            CommentCreateRequest request = new CommentCreateRequest();
            request.setFeedId(feed.id);
            request.setContent(content);
            // 0 is the plain-comment marker set by the button handlers; any other value is the id
            // of the user being replied to.
            if (at_id != 0)
                request.setAt_id(at_id);
            // The feed object, not its position, goes to the callback, so the preview update lands
            // on the right feed even if rows shift meanwhile.
            request.post(this, new CommentPostCallback(this, feed), null, getFragmentName());
        }
    }

    @Override
    public void onInputTouched(InputBarView sender) {

    }

    @Override
    public void onKeyboardClick(InputBarView sender) {
        // This reverses onFaceClick: it hides the face and choose views, reopens the keyboard and
        // restores the face button.
        sender.setFaceViewVisible(false);
        sender.setChooseViewVisible(false);
        AppUtils.showKeyboard(getActivity(), sender.getInputView());
        sender.setKeyBoardBtnVisible(false);
        sender.setFaceBtnVisible(true);
        sender.setAddBtnVisible(false);
    }

    @Override
    public void onLikeClick(LikePopupView sender, int smiley) {
        showLike(adapter, sender.getFeedId(), smiley);
    }

    /**
     * Shows a new like at once in any feed list: the current user's earlier like on the feed is
     * replaced.
     */
    static void showLike(ItemListAdapter<Feed> adapter, int feedId, int smiley) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Feed item = adapter.getItem(i);
            if (item.id == feedId) {
                Like like = new Like();
                like.smiley = smiley;
                like.user = AppManager.getInstance().getUserState().getCurrentUser();
                if (item.likes == null)
                    item.likes = new ArrayList<Like>();
                // Removes at most one earlier like by the current user and lowers like_c for it.
                // The loop breaks right away, so it never keeps iterating over the changed list.
                for (Like l : item.likes) {
                    if (AppManager.getInstance().getUserState().isCurrentUser(l.user.id)) {
                        item.likes.remove(l);
                        --item.like_c;
                        break;
                    }
                }
                // The new like goes first and like_c rises, so a repeat like leaves the count
                // unchanged: 5 with an old like drops to 4, then returns to 5.
                item.likes.add(0, like);
                ++item.like_c;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    protected void onInputShown() {}

    protected void onInputHidden() {}

    protected void onCommentPosted() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        like_bar = new LikePopupView(getActivity());
        like_bar.setListener(this);

        FrameLayout layout = getDecorFrame();
        // Without a decor frame, the popup view is created but never attached.
        if (layout != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            like_bar.getView().setLayoutParams(params);
            layout.addView(like_bar.getView());
        }
        input_bar = new InputBarView(getActivity());
        input_bar.setVisibility(View.GONE);
        input_bar.setInputBarListener(this);
        input_bar.setTopLineVisible(true);
        input_bar.setAddBtnVisible(false);
        input_bar.setKeyBoardBtnVisible(false);
        // The bar starts gone inside the list footer; showInputBar makes it visible.
        addFooterView(input_bar);
        // The cast ties this fragment to HomeActivity, whose tab bar and root container are used
        // throughout.
        mainActivity = (HomeActivity)getActivity();
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // Global layout changes are used to detect the soft keyboard; see KeyboardLayoutListener.
        // The listener is removed in onDestroy, so the activity does not keep a destroyed fragment.
        mainActivity
                .getRootContainer()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removal needs the same listener instance that was added, which is why keyboardListener
        // is a final field.
        mainActivity.getRootContainer().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FeedDeleteEvent e) {
        if (e != null && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).id == e.feedId) {
                    adapter.removeItem(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter is asked rather than the field, so footer positions, which do not
        // hold a Feed, fail the instanceof check and are skipped.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof Feed) {
            Feed feed = (Feed)obj;
            PostActivity.start(getActivity(), feed.id, feed);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change closes the input bar and the like popup, so neither stays over
        // rows that have moved.
        if (input_bar.getVisibility() == View.VISIBLE) {
            hideInputBar();
        }
        if (like_bar.isShowing())
            like_bar.hide(true);
    }
}
