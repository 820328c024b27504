/*
 * Renders one Feed as a timeline cell and handles its circle link, more menu and sharing. bindFeed
 * fills the subviews. The more menu hands each choice to MoreMenuClickListener, which calls back
 * into reportFeed, share or the FeedActionCallback. Sharing a feed with photos loads its first
 * photo in the "as" size through PostPhotoLoadListener, then in the "fl" size through
 * PostFullPhotoLoadListener, and then shareFeed opens the share dialog. The fields feed,
 * feedBitmap and callback are package-visible so those listeners can read them.
 */
package com.talnotix.app.ui.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.common.BaseFragment;
import com.talnotix.yxj.common.ShareUrls;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.ShareRequest;
import com.talnotix.yxj.common.PhotoBrowserActivity;
import com.talnotix.yxj.common.RequestQueueManager;
import com.talnotix.yxj.share.ShareContent;
import com.talnotix.yxj.share.SnsDialogFragment;
import com.talnotix.yxj.util.FaceData;
import com.talnotix.yxj.util.ImageUrlUtils;
import com.talnotix.yxj.util.PhotoGridView;
import com.talnotix.yxj.util.ReportDialog;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.community.ui.circle.CircleActivity;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NameView;
import com.talnotix.yxj.ui.widget.PortraitView;
import com.talnotix.yxj.ui.widget.TimeView;
import com.talnotix.yxj.ui.widget.UserFlagView;

import java.util.ArrayList;

public class PostCellView extends BaseWidget implements View.OnClickListener {
  private PortraitView portraitView;
  private NameView nameView;
  private UserFlagView userFlagView;
  private TimeView timeView;
  private TextView circleView;
  private TextView contentView;
  private PhotoGridView photoView;
  private TextView commentButton;
  private LikeBarView likeBar;
  private CommentListView commentListView;
  private View moreView;
  /**
   * Set by setCommentPreviewShown; initViews turns it on.
   */
  private boolean showCommentPreview;
  private int topSpaceFlag = 0;
  /**
   * The feed from the last bindFeed call, which is null if that call passed null.
   */
  Feed feed;
  /**
   * The smaller image from the first share load, used as the share thumbnail. It is reset on every
   * share.
   */
  Bitmap feedBitmap = null;
  FeedActionCallback callback;
  /**
   * Loading calls and the fragment manager use the host activity when it is set, and fall back to
   * the host fragment otherwise.
   */
  private BaseActivity hostActivityCallback = null;
  private BaseFragment hostFragmentCallback = null;

  public PostCellView(Context context) {
    super(context, R.layout.post_cell);
  }

  /**
   * The link code is the Base64 of user id, a colon and feed id, URL-safe, unwrapped and padded.
   * For example, user 12 and feed 34 give "12:34", which encodes to "MTI6MzQ=" and is appended to
   * ShareUrls.getFeedUrl(). Either bitmap may be null, and with no host the dialog is not shown.
   */
  final void shareFeed(Bitmap image, Bitmap thumbnail) {
    String raw = feed.user.id + ":" + feed.id;
    String code = Base64.encodeToString(raw.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    ShareContent content = new ShareContent();
    content.setTitle(feed.user.nickname + "-来自掌游圈");
    content.setDescription(feed.content);
    content.setUrl(ShareUrls.getFeedUrl() + code);
    content.setImage(image);
    content.setThumbnail(thumbnail);
    content.setResType(ShareRequest.RES_TYPE_POST);
    content.setResData(feed.id);
    if(getHostFragmentManager() != null) {
      SnsDialogFragment.show(getContext(), getHostFragmentManager(), "TAG_SNS_DIALOG", content);
    }
  }

  private void showMoreMenu() {
    CharSequence[] button = new CharSequence[2];
    // The item order must match the indexes MoreMenuClickListener handles: 0 is delete or report,
    // 1 is share.
    boolean ownFeed = AppManager.getInstance().getUserState().isCurrentUser(feed.user.id);
    if (ownFeed) button[0] = getContext().getString(R.string.delete);
    else
      button[0] = getContext().getString(R.string.report);
    button[1] = getContext().getString(R.string.share);

    Dialog dialog = new AlertDialog.Builder(getContext())
        .setCancelable(true)
        .setItems(button, new MoreMenuClickListener(this, ownFeed))
        .create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  final void reportFeed() {
    // Casts the context to BaseActivity, so the cell must be built with one.
    new ReportDialog(getContext(),
        ApiConstants.ABUSES_RES_TYPE_FEED,
        feed.id).show(((BaseActivity) getContext()).getSupportFragmentManager());
  }

  final void share() {
    feedBitmap = null;
    if (feed != null) {
      // Without photos, the share opens at once with no images and no loading indicator.
      if (feed.photos == null || feed.photos.size() == 0) {
        shareFeed(null, null);
      } else {
        // Shows loading; the photo listeners hide it again through hideHostLoading.
        showHostLoading();
        RequestQueueManager.getInstance().getImageLoader().get(
            ImageUrlUtils.getSizedUrl(feed.photos.get(0), "as"),
            new PostPhotoLoadListener(this));
      }
    }
  }

  private void showHostLoading() {
    if (hostActivityCallback != null) {
      hostActivityCallback.showLoading();
    } else if (hostFragmentCallback != null) {
      hostFragmentCallback.showLoading();
    }
  }

  final void hideHostLoading() {
    if (hostActivityCallback != null) {
      hostActivityCallback.hideLoading();
    } else if (hostFragmentCallback != null) {
      hostFragmentCallback.hideLoading();
    }
  }

  /**
   * Returns null when no host is set, which makes shareFeed skip the dialog.
   */
  private FragmentManager getHostFragmentManager() {
    if (hostActivityCallback != null) {
      return hostActivityCallback.getSupportFragmentManager();
    } else if (hostFragmentCallback != null) {
      return hostFragmentCallback.getFragmentManager();
    }
    return null;
  }

  @Override
  protected void initViews() {
    super.initViews();
    portraitView = (PortraitView) findView(R.id.post_cell_section_portrait_view);
    nameView = (NameView) findView(R.id.post_cell_section_name_view);
    timeView = (TimeView) findView(R.id.post_cell_time_view);
    circleView = (TextView) findView(R.id.post_cell_circle_view);
    userFlagView = (UserFlagView) findView(R.id.post_cell_section_user_flag_view);
    contentView = (TextView) findView(R.id.post_cell_content_view);
    commentButton = (TextView) findView(R.id.post_cell_comment_btn);
    likeBar = new LikeBarView(getContext(), findView(R.id.post_cell_like_bar));
    commentListView = new CommentListView(getContext(), findView(R.id.post_cell_comment_list_view));
    moreView = findView(R.id.post_cell_section_more_view);
    photoView = new PhotoGridView(getContext(), findView(R.id.post_cell_photo_view));
    circleView.setOnClickListener(this);
    moreView.setOnClickListener(this);
    // Defaults: circle hidden, comment preview on, more button and top space visible. Callers
    // change these after construction.
    setCircleVisible(false);
    setCommentPreviewShown(true);
    setMoreVisible(true);
    setTopSpaceVisible(true);
  }

  public void setLikeClickListener(View.OnClickListener listener) {
    likeBar.setOnLikeClickListener(listener);
  }

  public void bindFeed(final Feed feed) {
    // The feed is stored even when null; the views then keep the previous feed's contents.
    this.feed = feed;
    if (feed != null) {
      portraitView.setAvatar(feed.user);
      nameView.setUser(feed.user);
      userFlagView.setUser(feed.user);
      timeView.setTimestamp(feed.created_at);
      // Cleared when there is no circle, so rebinding does not leave an earlier circle name.
      if (feed.circle != null) circleView.setText(feed.circle.name);
      else circleView.setText("");
      SpannableString content =
          FaceData.getInstance().parseContent(getContext(), feed.content, FaceData.FACE_SIZE);
      contentView.setText(content);
      photoView.setPhotos(feed.photos);
      likeBar.bindFeed(feed);
      commentListView.bindComments(feed);
      // bindComments makes the list visible whenever there are comments, so the hide from
      // setCommentPreviewShown has to be applied again here.
      if(!showCommentPreview) commentListView.getView().setVisibility(View.GONE);
    }
  }

  public void setHostActivity(BaseActivity activity) {
    this.hostActivityCallback = activity;
  }

  public void setHostFragment(BaseFragment fragment) {
    this.hostFragmentCallback = fragment;
  }

  public void setFeedActionCallback(FeedActionCallback callback) {
    this.callback = callback;
  }

  public void setCommentItemClickListener(CommentItemClickListener listener) {
    commentListView.setCommentClickListener(listener);
  }

  public void setCircleVisible(boolean visible) {
    circleView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setCommentClickListener(View.OnClickListener listener) {
    commentButton.setOnClickListener(listener);
  }

  public void setCommentPreviewShown(boolean show) {
    showCommentPreview = show;
    // This only hides the list; passing true shows it again only at the next bindFeed, through
    // bindComments.
    if(!show) commentListView.getView().setVisibility(View.GONE);
  }

  public void setMoreVisible(boolean visible) {
    moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setTopSpaceVisible(boolean visible) {
    // Looks the view up on every call, since no field holds it.
    findView(R.id.post_cell_top_space_view).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.post_cell_section_more_view:
        showMoreMenu();
        break;
      case R.id.post_cell_photo_view:
        // Casts feed.photos to ArrayList, so the list must be one at runtime; the browser opens at
        // index 0.
        PhotoBrowserActivity.startAt(getContext(), (ArrayList<String>) feed.photos, 0);
        break;
      case R.id.post_cell_circle_view:
        // Ignored when nothing is bound or the feed has no circle.
        if (feed != null && feed.circle != null) {
          CircleActivity.launchWithTitle(getContext(), feed.circle.id, feed.circle.name);
        }
        break;
    }
  }

}
