package com.talnotix.app.ui.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.common.RequestQueueManager;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.Comment;
import com.talnotix.yxj.model.CommentCreateRequest;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.FeedRequest;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.ui.widget.InputBarListener;
import com.talnotix.yxj.ui.widget.InputBarView;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.ImageUrlUtils;
import com.talnotix.yxj.util.ReportDialog;

/**
 * 动态详情<br>
 * The feed on top, its comments below and the comment bar at the bottom. A tapped comment becomes
 * the reply target. The more menu shares, and deletes the own feed or reports someone else's.
 */
public class PostActivity extends BaseListActivity
    implements InputBarListener, AdapterView.OnItemClickListener {

  int feedId;
  /**
   * The copy handed in by the caller until the server copy arrives; null when only the id is known.
   */
  Feed feed;
  PostCellView header;
  PostCommentAdapter commentAdapter;
  InputBarView inputBar;
  MenuItem moreItem;
  MenuItem reportItem;
  MenuItem deleteItem;
  /**
   * Reply target asked for by the caller, applied once the comments are loaded; 0 means none.
   */
  int atId;
  String atName;
  /**
   * The smaller share image, used as the share thumbnail.
   */
  Bitmap bitmap;
  /**
   * True once the server copy of the feed has arrived.
   */
  boolean loaded;

  public static void start(Context context, int feedId) {
    start(context, feedId, null);
  }

  public static void start(Context context, int feedId, Feed feed) {
    start(context, feedId, feed, 0, null);
  }

  public static void start(Context context, int feedId, Feed feed, int atId, String atName) {
    Intent intent = new Intent(context, PostActivity.class);
    intent.putExtra("feed_id", feedId);
    if (feed != null) {
      intent.putExtra("feed", new Gson().toJson(feed));
    }
    intent.putExtra("at_id", atId);
    intent.putExtra("at_name", atName);
    context.startActivity(intent);
  }

  @Override
  protected void onInitView(Bundle savedInstanceState) {
    super.onInitView(savedInstanceState);
    setTitle(R.string.feed);

    Intent intent = getIntent();
    feedId = intent.getIntExtra("feed_id", 0);
    String feedJson = intent.getStringExtra("feed");
    if (!TextUtils.isEmpty(feedJson)) {
      feed = new Gson().fromJson(feedJson, Feed.class);
    }
    atId = intent.getIntExtra("at_id", 0);
    atName = intent.getStringExtra("at_name");

    // The comments are listed below the cell, so the cell hides its preview, its more button
    // (the menu has the actions) and its top space.
    header = new PostCellView(this);
    header.setHostActivity(this);
    header.setCommentPreviewShown(false);
    header.setMoreVisible(false);
    header.setTopSpaceVisible(false);
    header.setCommentClickListener(new PostCommentClickListener(this));
    if (feed != null) {
      header.bindFeed(feed);
    }
    listView.addHeaderView(header.getView(), null, false);

    commentAdapter = new PostCommentAdapter(this, this);
    listView.setAdapter(commentAdapter);
    listView.setOnItemClickListener(this);

    inputBar = new InputBarView(this);
    inputBar.setInputBarListener(this);
    inputBar.setTopLineVisible(true);
    inputBar.setAddBtnVisible(false);
    inputBar.setKeyBoardBtnVisible(false);
    addFooterView(inputBar);
    showReplyTo(0, null);

    onRefreshing(true);
  }

  /**
   * Loads the feed and its comments; the comment list has no pages, so both runs reload all.
   */
  @Override
  protected void onRefreshing(boolean fromPullToRefresh) {
    FeedRequest feedRequest = new FeedRequest();
    feedRequest.showWaiting = false;
    feedRequest.setFeedId(feedId);
    feedRequest.get(this, new PostDetailListener(this), null, getPageName());

    CommentCreateRequest commentsRequest = new CommentCreateRequest();
    commentsRequest.showWaiting = false;
    commentsRequest.setFeedId(feedId);
    commentsRequest.get(this, new CommentLoadListener(this, true),
        new CommentLoadErrorListener(this), getPageName());
  }

  void stopRefreshing() {
    stopLoading();
  }

  /**
   * userId 0 clears the reply target, so the next comment is a plain one.
   */
  void showReplyTo(int userId, String name) {
    inputBar.setTag(R.id.tag_input_bar_at, userId);
    if (userId != 0) {
      inputBar.getInputView().setHint("回复 " + name);
    } else {
      inputBar.getInputView().setHint(R.string.comment);
    }
  }

  /**
   * Scrolls to the last row once the keyboard has had time to open.
   */
  void scheduleScroll() {
    listView.postDelayed(new ScrollToBottomTask(this), 300);
  }

  void scrollToItem(int position, int offset) {
    listView.post(new ScrollToPositionTask(this, offset, position));
  }

  ImageLoader getImageLoader() {
    return RequestQueueManager.getInstance().getImageLoader();
  }

  void shareFeed(Bitmap image, Bitmap thumbnail) {
    header.shareFeed(image, thumbnail);
  }

  /**
   * With photos, the first one is loaded at "as" and then at "fl" size before sharing.
   */
  private void share() {
    if (feed.photos == null || feed.photos.size() == 0) {
      shareFeed(null, null);
    } else {
      showLoading();
      getImageLoader().get(ImageUrlUtils.getSizedUrl(feed.photos.get(0), "as"),
          new PostImageLoadListener(this));
    }
  }

  private void deleteFeed() {
    FeedRequest request = new FeedRequest();
    request.setFeedId(feedId);
    request.delete(this, new PostDeleteListener(this), null, getPageName());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.post, menu);
    moreItem = menu.findItem(R.id.menu_more);
    reportItem = menu.findItem(R.id.menu_report);
    deleteItem = menu.findItem(R.id.menu_delete);
    // Shown once the server copy tells the owner, here or by PostDetailListener.
    boolean ownFeed = loaded && AppManager.getInstance().getUserState().isCurrentUser(feed.user.id);
    moreItem.setVisible(loaded);
    reportItem.setVisible(!ownFeed);
    deleteItem.setVisible(ownFeed);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_share:
        share();
        return true;
      case R.id.menu_report:
        new ReportDialog(this, ApiConstants.ABUSES_RES_TYPE_FEED, feedId).show(getSupportFragmentManager());
        return true;
      case R.id.menu_delete:
        deleteFeed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * A tapped comment becomes the reply target.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Object obj = parent.getAdapter().getItem(position);
    if (obj instanceof Comment) {
      Comment comment = (Comment) obj;
      showReplyTo(comment.user.id, comment.user.nickname);
      inputBar.requestFocus();
      AppUtils.showKeyboard(asActivity(), inputBar.getInputView());
      scheduleScroll();
    }
  }

  @Override
  public void onSendClick(InputBarView sender) {
    String content = sender.getInputView().getText().toString();
    if (!TextUtils.isEmpty(content)) {
      int at_id = (Integer) sender.getTag(R.id.tag_input_bar_at);
      CommentCreateRequest request = new CommentCreateRequest();
      request.setFeedId(feedId);
      request.setContent(content);
      if (at_id != 0)
        request.setAt_id(at_id);
      request.post(this, new CommentSubmitListener(this), null, getPageName());
    }
  }

  @Override
  public void onFaceClick(InputBarView sender) {
    sender.getInputView().requestFocus();
    sender.setChooseViewVisible(false);
    AppUtils.hideKeyboard(asActivity(), sender.getInputView());
    sender.setKeyBoardBtnVisible(true);
    sender.setFaceBtnVisible(false);
  }

  @Override
  public void onKeyboardClick(InputBarView sender) {
    sender.setFaceViewVisible(false);
    sender.setChooseViewVisible(false);
    AppUtils.showKeyboard(asActivity(), sender.getInputView());
    sender.setKeyBoardBtnVisible(false);
    sender.setFaceBtnVisible(true);
  }

  @Override
  public void onInputTouched(InputBarView sender) {
    scheduleScroll();
  }

  @Override
  public void onAddClick(InputBarView sender) {}

  @Override
  public void onCameraClick() {}

  @Override
  public void onPhotoClick() {}
}
