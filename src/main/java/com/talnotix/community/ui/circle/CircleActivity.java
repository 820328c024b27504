/*
 * Shows one circle as a feed list with a circle header, a bottom bar for publishing and following,
 * and an options menu whose items depend on membership and on whether the user created the circle.
 * onInitView reads the circle id from the intent, builds the post bar, footer and header, and
 * starts the first load. Each reset load also fetches the circle details again through loadCircle.
 * Every network call passes this activity to a callback object. Request codes 1, 2 and 3 link the
 * edit, quit-feedback and publish screens to onActivityResult, and circleId is saved and restored
 * when the activity is recreated.
 */
package com.talnotix.community.ui.circle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.CircleDetail;
import com.talnotix.yxj.model.CircleFeedsRequest;
import com.talnotix.yxj.model.CircleMembershipRequest;
import com.talnotix.yxj.model.CirclePhotoUploadRequest;
import com.talnotix.yxj.model.CircleUpdateRequest;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.Photo;
import com.talnotix.yxj.common.PhotoBrowserActivity;
import com.talnotix.app.ui.feed.FeedListActivity;
import com.talnotix.app.ui.feed.PostPublishActivity;
import com.talnotix.yxj.ui.setting.FeedbackActivity;
import com.talnotix.app.ui.user.GalleryListener;
import com.talnotix.app.ui.user.UserGalleryGrid;
import com.talnotix.yxj.ui.widget.ActionSheet;
import com.talnotix.yxj.ui.widget.ActionSheetBuilder;
import com.talnotix.yxj.util.PhotoPicker;
import com.talnotix.yxj.util.ReportDialog;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends FeedListActivity implements GalleryListener {
    /**
     * Created on the first showOverlay call and reused afterwards; stays null until then.
     */
    private CircleVerifyingView verifyingView;

    /**
     * All menu fields are null until onCreateOptionsMenu runs, and they are all set together
     * there.
     */
    private MenuItem reportItem;
    private MenuItem userItem;
    private MenuItem moreItem;
    private MenuItem quitItem;
    private MenuItem editItem;
    private MenuItem feedbackItem;
    MenuItem creatorFeedsItem;

    /**
     * Null until the circle details are set; onAddClick, onCreateOptionsMenu and the creator-feeds
     * and edit menu actions check for null before using it.
     */
    CircleDetail circleData;
    /**
     * Built once in onInitView with this circle's id; a reset load sets its offset back to 0.
     */
    CircleFeedsRequest feedsRequest;
    CircleHeaderView detailHeader;
    NewPostBar newPostBar;
    CircleBottomBar footerView;

    /**
     * Stays 0 when the launch intent carries no circle id.
     */
    int circleId = 0;


    private void showQuitDialog() {
        CharSequence[] items = {"是的，而且我想给点意见", "我要退出"};
        // The two choices are handled by CircleMenuClickListener; the dialog can be dismissed by
        // back or by a touch outside it.
        Dialog dialog = new AlertDialog.Builder(this).setCancelable(true).setTitle("退出圈子")
                .setItems(items, new CircleMenuClickListener(this)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showReportDialog() {
        // The report targets this circle by its resource type and circleId.
        new ReportDialog(this, ApiConstants.ABUSES_RES_TYPE_CIRCLE, circleId).show(getSupportFragmentManager());
    }

    /**
     * Uses request code 2, so a RESULT_OK answer makes onActivityResult call quitCircle; the quit
     * request is sent only after this screen reports success.
     */
    final void startFeedbackForResult() {
        Intent intent = new Intent(this, CircleFeedbackActivity.class);
        intent.putExtra("circle_id", circleId);
        startActivityForResult(intent, 2);
    }

    /**
     * Unlike startFeedbackForResult, expects no result back; the feedback menu item uses it.
     */
    private void openFeedbackActivity() {
        FeedbackActivity.startWithCircle(this, circleId);
    }

    final void showPublishDialog() {
        CharSequence[] items = {"拍照", "发布图文帖", "发布文字帖"};
        // The three choices are handled by CircleOptionsClickListener, and the dialog is built on
        // asActivity().
        Dialog dialog = new AlertDialog.Builder(asActivity()).setCancelable(true)
                .setTitle("发布").setItems(items, new CircleOptionsClickListener(this))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 显示蒙板
     */
    final void showOverlay() {
        // The first call builds the overlay to fill the container. Later calls remove it first
        // because adding a view that already has a parent throws, and adding it again puts it on
        // top.
        if (verifyingView == null) {
            verifyingView = new CircleVerifyingView(this, this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            verifyingView.getView().setLayoutParams(params);
        } else {
            getListRootContainer().removeView(verifyingView.getView());
        }
        getListRootContainer().addView(verifyingView.getView());
    }

    /**
     * 隐藏蒙板
     */
    final void hideOverlay() {
        // Does nothing if the overlay was never shown.
        if (verifyingView != null) {
            getListRootContainer().removeView(verifyingView.getView());
        }
    }

    void setCirclePhoto(int photoId, String photoUrl) {
        // Sends a PUT with the circle and photo id. The photo id is also given to the callback.
        CirclePhotoUploadRequest photoRequest = new CirclePhotoUploadRequest();
        photoRequest.setCircleId(circleId);
        photoRequest.setPhotoId(photoId);
        photoRequest.put(this, new CircleAvatarCallback(this, photoId), null, getPageName());
    }

    void startPublishActivity(int cirId, String cirName, ArrayList<String> photos) {
        Intent intent = new Intent(CircleActivity.this, PostPublishActivity.class);
        intent.putExtra("circle_id", cirId);
        intent.putExtra("circle_name", cirName);
        // The photos extra is added only when a list is given, so text posts send no photo list.
        if (photos != null) {
            intent.putStringArrayListExtra("photos", photos);
        }
        // Request code 3 makes onActivityResult insert the returned feed at the top of the list.
        startActivityForResult(intent, 3);
    }

    public static void launch(Context context, int circleId) {
        // Launches with an empty title.
        CircleActivity.launchWithTitle(context, circleId, "");
    }

    public static void launchWithTitle(Context context, int circleId, String title) {
        Intent intent = new Intent(context, CircleActivity.class);
        intent.putExtra("circle_id", circleId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void loadCircle(int id) {
        // A GET for the circle details. loadFeeds calls it on every reset, so the header data and
        // the first page of feeds are refreshed together.
        CircleUpdateRequest request = new CircleUpdateRequest();
        request.setCircleId(id);
        request.get(this, new CircleInfoCallback(this), null, getPageName());
    }

    private void publishPhoto(String photo) {
        // POSTs a single photo path for this circle; onPhotosReady calls it for purpose 1.
        CirclePhotoUploadRequest photoRequest = new CirclePhotoUploadRequest();
        photoRequest.setCircleId(circleId);
        photoRequest.setPhoto(photo);
        photoRequest.post(this, new CirclePhotoCallback(this), null, getPageName());
    }

    void joinCircle(int id) {
        // Join and quit use the same membership request: PUT to join, DELETE to quit, each with
        // its own callback.
        CircleMembershipRequest request = new CircleMembershipRequest();
        request.setCircleId(id);
        request.put(this, new CircleFollowOnCallback(this), null, getPageName());
    }

    void quitCircle(int id) {
        CircleMembershipRequest request = new CircleMembershipRequest();
        request.setCircleId(id);
        request.delete(this, new CircleFollowOffCallback(this), null, getPageName());
    }

    /**
     * Requires circleData to be set when isMember is true. Before onCreateOptionsMenu has run only
     * the footer follows; the menu takes the state when it is made. For non-members only the user
     * and more items are hidden; the other four keep their previous visibility. A member who
     * created the circle gets edit and feedback instead of report and quit.
     */
    void updateMenu(boolean isMember) {
        footerView.setFollowed(isMember);
        // userItem serves as the sign that the menu exists, because onCreateOptionsMenu sets all
        // items together.
        if (userItem == null) return;
        userItem.setVisible(isMember);
        moreItem.setVisible(isMember);
        if (isMember) {
            reportItem.setVisible(!circleData.isCreator());
            quitItem.setVisible(!circleData.isCreator());
            editItem.setVisible(circleData.isCreator());
            feedbackItem.setVisible(circleData.isCreator());
        }
    }

    void deletePhoto(int photoId) {
        // Sends a DELETE for one circle photo; the callback is given the photo id.
        CirclePhotoUploadRequest photoRequest = new CirclePhotoUploadRequest();
        photoRequest.setCircleId(circleId);
        photoRequest.setPhotoId(photoId);
        photoRequest.delete(this, new CirclePhotoDeleteCallback(this, photoId), null, getPageName());
    }

    @Override
    protected void showFooter() {
        // Keeps the circle bottom bar in step with the base footer; footerView is created in
        // onInitView, so this must not run earlier.
        super.showFooter();
        footerView.getView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideFooter() {
        super.hideFooter();
        footerView.getView().setVisibility(View.GONE);
    }

    /**
     * The picker's purpose selects the flow. A purpose of 1, as set by onAddClick, posts the
     * photo directly. A purpose of 2 opens the publish screen, and the cast requires the list to be
     * an ArrayList.
     */
    @Override
    public void onPhotosReady(PhotoPicker picker, List<String> photos, List<Bitmap> thumbs) {
        super.onPhotosReady(picker, photos, thumbs);
        if (picker.getPurpose() == 1) {
            // A null or empty list is ignored; only the first path is used, since onAddClick turns
            // multi-select off.
            if (photos != null && photos.size() > 0) {
                publishPhoto(photos.get(0));
            }
        } else if (picker.getPurpose() == 2) {
            startPublishActivity(circleData.id, circleData.name, (ArrayList<String>) photos);
        }
    }

    @Override
    public void onAddClick(UserGalleryGrid grid) {
        // Only the creator can add photos. A purpose of 1 routes the result to publishPhoto in
        // onPhotosReady.
        if (circleData != null && circleData.isCreator()) {
            getPhotoPicker().setPurpose(1);
            // Cropping on and single selection, so exactly one photo comes back to onPhotosReady.
            getPhotoPicker().setCropEnabled(true);
            getPhotoPicker().setMultiSelect(false);
            showImageSourceDialog();
        }
    }

    @Override
    public void onPhotoClick(UserGalleryGrid grid, Photo p) {
        final int photoId = p.id;
        final String photoUrl = p.url;
        // The creator gets an action sheet for any photo that is not the avatar; other users, and
        // taps on the avatar, open the photo browser instead.
        if (circleData != null && circleData.isCreator() && !p.isAvatar()) {
            ActionSheetBuilder sheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle(getString(R.string.cancel))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new CirclePhotoMenuListener(this, photoId, photoUrl));
            // A video-verified photo gets only the two view and avatar choices, so it cannot be
            // deleted from here.
            if (p.isVideoVerified()) {
                sheet.setOtherButtonTitles("设置为头像", "查看原图");
            } else {
                sheet.setOtherButtonTitles("设置为头像", "查看原图", getString(R.string.delete));
            }
            sheet.show();
        } else {
            // Builds the URL list in circleData.photos order and finds the tapped photo's index by
            // id. For example, ids [5, 8, 9] with 8 tapped give index 1. If no id matches, the
            // index stays 0, and if ids repeat, the last match wins.
            ArrayList<String> photos = new ArrayList<String>();
            int selectedIndex = 0;
            for (Photo photo : circleData.photos) {
                photos.add(photo.url);
                selectedIndex = photo.id == photoId ? circleData.photos.indexOf(photo) : selectedIndex;
            }
            PhotoBrowserActivity.startAt(asActivity(), photos, selectedIndex);
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);

        String name = "";
        Intent intent = getIntent();
        // With no intent, circleId keeps 0 and the title stays empty.
        if (intent != null) {
            circleId = intent.getIntExtra("circle_id", 0);
            name = intent.getStringExtra("title");
        }
        setTitle(name);

        newPostBar = new NewPostBar(CircleActivity.this);
        // The new-post bar sits over the list in the FrameLayout and starts hidden.
        newPostBar.getView().setVisibility(View.INVISIBLE);
        getListContainer().addView(newPostBar.getView(),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        footerView = new CircleBottomBar(CircleActivity.this);
        footerView.setPublishClickListener(new PublishClickListener(this));
        footerView.setFollowClickListener(new FollowClickListener(this));
        addFooterView(footerView.getView());

        detailHeader = new CircleHeaderView(this, this);
        // The header is added as not selectable, and before setAdapter as older ListView versions
        // require.
        listView.addHeaderView(detailHeader.getView(), null, false);
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(adapter);

        feedsRequest = new CircleFeedsRequest();
        // The refresh indicator from showRefreshing is shown instead of a waiting dialog.
        feedsRequest.showWaiting = false;
        feedsRequest.setCircleId(circleId);

        showRefreshing();
        loadFeeds(true);
    }

    @Override
    protected void loadFeeds(boolean reset) {
        // A reset starts from offset 0 and refetches the circle details. A non-reset call only
        // requests the next page at the current offset.
        if (reset) {
            feedsRequest.setOffset(0);
            loadCircle(circleId);
        }

        // Only the feed request has an error callback; loadCircle passes none.
        feedsRequest.get(this, new CircleFeedsRefreshCallback(this, reset), new CircleErrorCallback(this), getPageName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1: 编辑圈子  2: 退出反馈  3: 发布帖子
            if (requestCode == 1) {
                // Request 1 comes from CircleEditActivity. An intro is applied only when present,
                // and a category is applied only when it is not the -1 sentinel.
                String intro = data.getStringExtra("intro");
                int category = data.getIntExtra("category", -1);
                if (intro != null) {
                    circleData.intro = intro;
                }
                if (category != -1) {
                    circleData.category = category;
                }
                detailHeader.bind(circleData);
            } else if (requestCode == 2) {
                quitCircle(circleId);
            } else if (requestCode == 3) {
                // The publish screen returns the new post as JSON.
                String feed = data.getStringExtra("feed");
                if (!TextUtils.isEmpty(feed)) {
                    Feed feedItem = new Gson().fromJson(feed, Feed.class);
                    if (feedItem != null && adapter != null) {
                        adapter.addItemAt(0, feedItem);
                        if (listView != null) {
                            // Selecting the position right after the headers shows the new post.
                            // With one header that is position 1.
                            listView.setSelection(listView.getHeaderViewsCount());
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.circle, menu);

        userItem = menu.findItem(R.id.menu_user);
        moreItem = menu.findItem(R.id.menu_more);
        reportItem = menu.findItem(R.id.menu_report);
        quitItem = menu.findItem(R.id.menu_quit);
        editItem = menu.findItem(R.id.menu_edit);
        feedbackItem = menu.findItem(R.id.menu_feedback);
        creatorFeedsItem = menu.findItem(R.id.menu_creator_feeds);
        // User and more stay hidden until the circle state is known, including for circles still
        // in the init or deleted status.
        userItem.setVisible(false);
        moreItem.setVisible(false);
        // A circle shown before the menu was made gives the menu its state now.
        if (circleData != null && circleData.status != ApiConstants.CIRCLE_STATUS_INIT && circleData.status != ApiConstants.CIRCLE_STATUS_DELETED) {
            updateMenu(circleData.isFollowed());
            // The creator-feeds item is shown only for circles that are not custom.
            creatorFeedsItem.setVisible(!circleData.isCustom());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_user:
                CircleUsersListActivity.launch(this, circleId);
                break;
            case R.id.menu_refresh:
                // Scrolls to the top and runs a full reset load, the same as the first load.
                listView.smoothScrollToPosition(0);
                showRefreshing();
                loadFeeds(true);
                break;
            case R.id.menu_creator_feeds:
                if (circleData != null) {
                    // Needs circleData for the creator's id; without it the item does nothing.
                    CircleFeedsActivity.launch(this, circleId, circleData.creator.id);
                }
                break;
            case R.id.menu_report:
                showReportDialog();
                break;
            case R.id.menu_quit:
                showQuitDialog();
                break;
            case R.id.menu_edit:
                if (circleData != null) {
                    // Passes the current values to the editor; its RESULT_OK is handled as request
                    // code 1.
                    Intent intent = new Intent(this, CircleEditActivity.class);
                    intent.putExtra("circle_id", circleData.id);
                    intent.putExtra("name", circleData.name);
                    intent.putExtra("intro", circleData.intro);
                    intent.putExtra("category", circleData.category);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.menu_feedback:
                openFeedbackActivity();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the id read from the intent with the saved one.
        circleId = savedInstanceState.getInt("circle_id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("circle_id", circleId);
    }
}
