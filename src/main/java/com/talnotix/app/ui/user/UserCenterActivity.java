/*
 * Drives a user's profile page. onInitView reads the user id, decides own-page mode, and wires the
 * counters, mood, gallery, visitors, circle cards, latest feed and bottom bar. It then requests
 * the profile, and showUser renders each profile that reaches it. Photo taps open either a
 * per-photo action sheet or the photo browser. Follow, block, unblock and photo calls each send
 * one request whose response goes to its own handler class. The EventBus registration made at the
 * end of onInitView is undone in onDestroy.
 */
package com.talnotix.app.ui.user;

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
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.common.PhotoBrowserActivity;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.FollowRequest;
import com.talnotix.yxj.model.BlockingRequest;
import com.talnotix.yxj.model.Photo;
import com.talnotix.yxj.model.UserPhotoUploadRequest;
import com.talnotix.yxj.model.UserProfile;
import com.talnotix.yxj.model.UserProfileRequest;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.ui.widget.ActionSheet;
import com.talnotix.yxj.ui.widget.ActionSheetBuilder;
import com.talnotix.yxj.ui.widget.UserFlagView;
import com.talnotix.yxj.util.PhotoPicker;
import com.talnotix.yxj.util.ReportDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen for one user. userId 0, or an id accepted by isCurrentUser, marks the signed-in
 * user's own page, which enables editing and uploads. Other users get the bottom action bar and
 * the block and report actions.
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, GalleryListener{

	/**
	 * Defaults to 0, which marks the own page. It is set from the intent extra "user_id" and saved
	 * and restored under the same key.
	 */
	private int userId = 0;
	/**
	 * Set once in onInitView. It gates the profile and mood rows, the gallery's add entry, the
	 * photo action sheet and the bottom bar.
	 */
	boolean isSelf;
	
	private TextView followingCountView, followerCountView;
	UserGalleryGrid galleryView;
	private UserFeedItem feedView;
	private TextView moodView; 
	private VisitorsView visitorsView;
	private PlayingCardsView playingCardView;
	private View feedContainer;
	private UserFlagView flagView;
	
	/**
	 * Null until a profile is shown. The options menu, photo browser, block and more-menu code
	 * read it.
	 */
	UserProfile currentUser;
	UserActionBar bottomBar;
	/**
	 * Null until onCreateOptionsMenu runs, which may happen after the profile has loaded.
	 */
	MenuItem moreMenuItem;
	
	public static void start(Context context)
	{
		// Id 0 opens the signed-in user's own page.
		start(context, 0);
	}
	
	public static void start(Context context, int userId)
	{
		Intent intent = new Intent(context, UserCenterActivity.class);
		intent.putExtra("user_id", userId);
		context.startActivity(intent);
	}
	
	void showUser(UserProfile user)
	{
		currentUser = user;
		// A null profile still replaces currentUser but leaves every view as it was.
		if(user != null){
			getActionBar().setTitle(user.nickname);
			followerCountView.setText(String.valueOf(user.follower_c));
			followingCountView.setText(String.valueOf(user.following_c));
			flagView.setUser(user);
			if(!TextUtils.isEmpty(user.mood)){
				moodView.setText(user.mood);
			} else {
				// An empty or null mood is shown as a dash.
				moodView.setText("-");
			}
			
			
			playingCardView.setAllVisibility(user.circle_c);
			playingCardView.setCircles(user.circles);
			
			feedView.bind(user.feed);
			// The feed item is bound even when the feed is null; the whole feed block is then
			// hidden.
			feedContainer.setVisibility(user.feed != null ? View.VISIBLE : View.GONE);
			galleryView.setPhotos(user.photos);
			visitorsView.setVisitors(user.visitors);
			
			updateFollowButton(user);
		}
	}
	
	private void loadUser(int userId)
	{
		UserProfileRequest request = new UserProfileRequest();
		request.setUserId(userId);
		request.get(this, new UserInfoHandler(this), null, getPageName());
	}
	
	void updateFollowButton(UserProfile user)
	{
		// The own page never shows the bottom bar. For another user it becomes visible on the
		// first profile shown, having started as GONE in onInitView.
		if(!isSelf){
			bottomBar.getView().setVisibility(View.VISIBLE);
			bottomBar.setUser(user);
			if(moreMenuItem != null){
				// The more item follows the follow state each time this runs, and only once the
				// menu exists.
				moreMenuItem.setVisible(user.isFollowing());
			}
		}
	}
	
	private void uploadPhoto(String photoPath)
	{
		UserPhotoUploadRequest request = new UserPhotoUploadRequest();
		request.setPhoto(photoPath);
		// Only the file path is set; the result goes to PhotoUploadHandler.
		request.post(this, new PhotoUploadHandler(this), null, getPageName());
	}
	
	/**
	 * setAsAvatar and deletePhoto reuse UserPhotoUploadRequest keyed by photo id, with PUT and
	 * DELETE, while uploadPhoto uses POST with a path. Each handler is given the photo id.
	 */
	void setAsAvatar(int photoId, final String photoUrl)
	{
		UserPhotoUploadRequest request = new UserPhotoUploadRequest();
		request.setPhotoId(photoId);
		request.put(this, new AvatarUpdateHandler(this, photoId, photoUrl), null, getPageName());
	}
	
	void deletePhoto(int photoId)
	{
		UserPhotoUploadRequest request = new UserPhotoUploadRequest();
		request.setPhotoId(photoId);
		request.delete(this, new PhotoDeleteHandler(this, photoId), null, getPageName());
	}
	
	@Override
	public void onPhotosReady(PhotoPicker picker, List<String> filenames, List<Bitmap> photos) {
		super.onPhotosReady(picker, filenames, photos);
		// Only the first chosen file is uploaded; a null or empty list uploads nothing.
		if(filenames != null && filenames.size() > 0){
			uploadPhoto(filenames.get(0));
		}
	}

	/**
	 * Adding photos is limited to the own page. The photo picker's cropping is enabled before the
	 * source dialog opens.
	 */
	@Override
	public void onAddClick(UserGalleryGrid grid) {
		if(isSelf){
			getPhotoPicker().setCropEnabled(true);
			showImageSourceDialog();
		}
	}

	@Override
	public void onPhotoClick(UserGalleryGrid grid, Photo photo) {
		int photoId = photo.id;
		final String photoUrl = photo.url;
        // Own photos other than the avatar get the action sheet. The avatar, and every photo of
        // another user, open the browser.
        if(isSelf && !photo.isAvatar()){
            ActionSheetBuilder menu = ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(getString(R.string.cancel))
                    .setCancelableOnTouchOutside(true).setListener(new PhotoMenuListener(this, photoId, photoUrl));
            // Video-verified photos get two entries and no delete entry. PhotoMenuListener
            // receives the chosen entry along with the photo's id and url.
            if (photo.isVideoVerified()
                ){
                menu.setOtherButtonTitles(new String[] { "设置为头像", "查看原图"}
                );
            }
                else{
                menu.setOtherButtonTitles(new String[] { "设置为头像", "查看原图", getString(R.string.delete)}
                );
            }

            menu.show();
        } else {
            ArrayList<String> urls = new ArrayList<String>();
            int currentItem = 0;
            // currentItem ends as the tapped photo's index in currentUser.photos, or 0 if no id
            // matches. For example, ids [4, 9, 12] with a tap on id 9 give three urls and
            // currentItem 1.
            for(Photo p : currentUser.photos){
                urls.add(p.url);
                if(p.id == photoId){
                    currentItem = currentUser.photos.indexOf(p);
                }
            }
            PhotoBrowserActivity.startAt(asActivity(), urls, currentItem);
        }
	}
	
	final void reportUser()
	{
        // The report is filed for userId with the user resource type.
        new ReportDialog(this, ApiConstants.ABUSES_RES_TYPE_USER, userId).
                show(getSupportFragmentManager());
	}
	
	final void confirmBlock()
	{
		// An already blocked user is unblocked at once without asking. Otherwise the dialog's OK
		// button goes to BlockDialogListener.
		if(currentUser.relationship == ApiConstants.RELATIONSHIP_BLOCKING){
			unblockUser();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setCancelable(true);
	        builder.setTitle(R.string.tips);
	        builder.setMessage("拉黑后将不会再收到对方的消息、评论、吐槽");
	        builder.setCancelable(true);
	        builder.setPositiveButton(getString(R.string.ok), new BlockDialogListener(this));
	        builder.setNegativeButton(getString(R.string.cancel), null);
	        builder.show();
		}
	}
	
	/**
	 * PUT on FollowRequest for userId; the response goes to FollowSuccessHandler.
	 */
	final void followUser()
	{
		FollowRequest request = new FollowRequest();
		request.setUserId(userId);
		request.put(this, new FollowSuccessHandler(this), null, getPageName());
	}
	
	final void blockUser()
	{
		BlockingRequest request = new BlockingRequest();
		request.setUserId(userId);
		request.put(this, new BlockHandler(this), null, getPageName());
	}
	
	/**
	 * DELETE on BlockingRequest for userId, handled by UnblockHandler; the counterpart of
	 * blockUser.
	 */
	private void unblockUser()
	{
		BlockingRequest request = new BlockingRequest();
		request.setUserId(userId);
		request.delete(this, new UnblockHandler(this), null, getPageName());
	}
	
	/**
	 * DELETE on FollowRequest for userId, the counterpart of followUser, handled by
	 * UnfollowSuccessHandler.
	 */
	private void unfollowUser()
	{
		FollowRequest request = new FollowRequest();
		request.setUserId(userId);
		request.delete(this, new UnfollowSuccessHandler(this), null, getPageName());
	}
	
	/**
	 * Same relationship 5 shortcut as confirmBlock. Otherwise a list with report and block entries
	 * is handled by ReportBlockDialogListener.
	 */
	final void showMoreMenu()
	{
		if(currentUser.relationship == ApiConstants.RELATIONSHIP_BLOCKING){
			unblockUser();
		} else {
			CharSequence[] items = {getString(R.string.report), "拉黑"};
			Dialog dialog = new AlertDialog.Builder(this)
					.setCancelable(true)
					.setItems(items, new ReportBlockDialogListener(this)).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

	}
	
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		setTitle("");
		
		Intent intent = getIntent();
		if(intent != null){
			// A missing extra gives 0, which is the own page.
			userId = intent.getIntExtra("user_id", 0);
		}
		
		// For example, userId 0 and the signed-in user's own id both set isSelf.
		isSelf = (userId == 0 || AppManager.getInstance().getUserState().isCurrentUser(userId));
		

		// Ids from 1 up to USER_ID_OFFICIAL count as official; 0 is excluded because it means the
		// own page. Official users have their follower counter hidden.
		final boolean isOfficial = (userId > 0 && userId <= ApiConstants.USER_ID_OFFICIAL);
		
		findViewById(R.id.uc_follower_container).setVisibility(isOfficial?View.GONE:View.VISIBLE);

		findViewById(R.id.uc_follower_container).setOnClickListener(this);
		findViewById(R.id.uc_following_container).setOnClickListener(this);
		// The profile and mood rows are clickable only on the own page, and their arrow views
		// follow the same flag.
		if(isSelf){
			findViewById(R.id.uc_profile_container).setOnClickListener(this);
			findViewById(R.id.uc_mood_container).setOnClickListener(this);
			
		}
		
		findViewById(R.id.uc_profile_more_view).setVisibility(isSelf?View.VISIBLE:View.GONE);
		findViewById(R.id.uc_mood_more_view).setVisibility(isSelf?View.VISIBLE:View.GONE);
		
		followerCountView = (TextView)findViewById(R.id.uc_follower_count_view);
		followingCountView = (TextView)findViewById(R.id.uc_following_count_view);
		flagView = (UserFlagView)findViewById(R.id.uc_profile_flag_view);
		
		moodView = (TextView)findViewById(R.id.uc_mood_view);
		// The own page keeps the mood on a single line; another user's mood may wrap.
		moodView.setSingleLine(isSelf);
		
		feedContainer = findViewById(R.id.uc_feed_container);
		
		galleryView = new UserGalleryGrid(this, findViewById(R.id.uc_gallery_view));
		galleryView.setListener(this);
		galleryView.setShowAdd(isSelf);
		
		visitorsView = new VisitorsView(this, findViewById(R.id.usercenter_visitors));
		
		playingCardView = new PlayingCardsView(this, findViewById(R.id.uc_playing_card_view));
		playingCardView.setUserId(userId);
		playingCardView.setShowBadges(isSelf);
		
		feedView = new UserFeedItem(this, findViewById(R.id.uc_feed_view));
		feedView.getView().setOnClickListener(this);
		
		bottomBar = new UserActionBar(this, findViewById(R.id.uc_bottom_bar));
		// Stays hidden until updateFollowButton shows it for another user's profile.
		bottomBar.getView().setVisibility(View.GONE);
		bottomBar.setFriendClickListener(new FollowClickListener(this));
        bottomBar.setReportClickListener(new ReportBlockClickListener(this));	


		// The profile held by the user state fills the own page at once, and loadUser then
		// replaces it with the server copy.
		if(isSelf)
		{
			showUser(AppManager.getInstance().getUserState().getCurrentUser());
		}
		// The request is sent on every page, own or not, with userId as it stands, including 0.
		loadUser(userId);
		
		EventBus.getDefault().register(this);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_user_center);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uc_following_container:
			FollowingActivity.start(this, userId);
			break;
		case R.id.uc_follower_container:
			FollowerActivity.start(this, userId);
			break;
		// Only reachable on the own page, since this listener is set only when isSelf is true.
		case R.id.uc_profile_container:
			UcProfileActivity.start(this);
			break;
		case R.id.uc_mood_container:
			UcMoodActivity.start(this);
			break;
		case R.id.uc_feed_view:		
			// currentUser is null until a profile arrives, so taps before then do nothing.
			if(currentUser != null){			
				UserFeedsActivity.start(this, currentUser.id, currentUser.nickname);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.uc, menu);
		moreMenuItem = menu.findItem(R.id.menu_more);
		// Hidden until a loaded profile shows the user is followed; the profile may arrive first.
		moreMenuItem.setVisible(!isSelf && currentUser != null && currentUser.isFollowing());
		return true;
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Receives UserProfile events on the main thread. Null events are dropped so they cannot clear
	 * currentUser. The events carry the signed-in user, so only the own page takes them.
	 */
	public void onEventMainThread(final UserProfile user)
	{
		if(user != null && isSelf){
			showUser(user);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		switch (pItem.getItemId()) {
        case R.id.menu_report:
            reportUser();
            break;
		case R.id.menu_block:
			confirmBlock();
			break;
		// This item sends the DELETE on FollowRequest through unfollowUser.
		case R.id.menu_follow:
			unfollowUser();
			break;
		default:
			return super.onOptionsItemSelected(pItem);
		}
		return true;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null){
			userId = savedInstanceState.getInt("user_id");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null){
			// userId is stored under the same "user_id" key that the intent uses.
			outState.putInt("user_id", userId);
		}
	}
}
