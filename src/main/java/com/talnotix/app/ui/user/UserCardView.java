/*
 * A reusable card for one UserDetail. It shows portrait, name, flags, mood, current circle,
 * distance, a follow icon, a message icon, and the first photo or the text of the latest feed.
 * bindUser fills the views. Taps on the friend, message and photo views start a follow request, a
 * chat or the user's feed list. A tap on the container opens the user's profile, but only after
 * setContainerClickable(true) has been called. initViews sets the default visibility once, so
 * callers such as list adapters hide parts again after each bind.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.FollowRequest;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.ui.msg.ChatActivity;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NameView;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;
import com.talnotix.yxj.ui.widget.PortraitView;
import com.talnotix.yxj.ui.widget.UserFlagView;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.ImageUrlUtils;

public class UserCardView extends BaseWidget implements View.OnClickListener {
	/**
	 * The bound user. Every click action checks it for null before using it.
	 */
	UserDetail user;

	private PortraitView portraitView;
	private NameView nameView;
	private ImageView friendView, messageView;
	private UserFlagView flagView;
	private TextView moodView, circleView, distanceView;
	private View feedView;
	private NetworkImageViewExt photoView;
	private TextView contentView;
	/**
	 * The url last passed to setPhoto, stored as given; the image itself is loaded from the sized
	 * variant.
	 */
	private String photoUrl;

	public UserCardView(Context pContext, View pContainerView) {
		super(pContext, pContainerView);
	}

	public UserCardView(Context pContext) {
		super(pContext, R.layout.user_card);
	}

	/**
	 * No message icon on the signed-in user's own card, meaning ids accepted by isCurrentUser.
	 */
	private void updateMessageIcon() {
		if (user != null) {
			if (AppManager.getInstance().getUserState()
					.isCurrentUser(user.id)) {
				// Clearing the bitmap leaves the view in place but empty, so any visibility set
				// through setMessageVisible is untouched.
				messageView.setImageBitmap(null);
			} else {
				messageView.setImageDrawable(AppUtils.createStateDrawable(getContext(),
						R.drawable.icon_sixin,
						R.drawable.icon_sixin_highlight));
			}
		}
	}

	private void setDistance(String distance) {
		// Unlike setDistanceVisible, this derives visibility from the text itself: null or empty
		// hides the view with GONE.
		final boolean visible = !TextUtils.isEmpty(distance);
		distanceView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			distanceView.setText(distance);
		}
	}

	private void updateFriendIcon() {
		// There are four outcomes. The user's own card gets no icon. A user who is not followed
		// gets the pressable add icon. A followed user with relationship RELATIONSHIP_FRIEND gets
		// the added icon. A followed user who is not a friend gets no icon.
		if (user != null) {
			if (AppManager.getInstance().getUserState()
					.isCurrentUser(user.id)) {
				friendView.setImageBitmap(null);
			} else if (!user.isFollowing()) {
				friendView.setImageDrawable(AppUtils.createStateDrawable(getContext(),
						R.drawable.icon_add, R.drawable.icon_add_highlight));
			} else if (user.relationship == ApiConstants.RELATIONSHIP_FRIEND) {
				friendView.setImageResource(R.drawable.icon_added);
			} else {
				friendView.setImageBitmap(null);
			}
		}
	}

	/**
	 * PUT on FollowRequest for this user's id. Callers check that user is not null first.
	 */
	private void addFriend() {
		FollowRequest request = new FollowRequest();
		request.setUserId(user.id);
		// The response goes to a FollowResultHandler built with this card; no error handler is
		// passed.
		request.put(getContext(), new FollowResultHandler(this), null,
				"UserCardHolder");
	}

	@Override
	protected void initViews() {
		super.initViews();
		portraitView = (PortraitView) findView(R.id.user_portrait_view);
		nameView = (NameView) findView(R.id.user_name_view);
		moodView = (TextView) findView(R.id.user_mood_view);
		flagView = (UserFlagView) findView(R.id.user_flag_view);
		friendView = (ImageView) findView(R.id.user_friend_view);
		circleView = (TextView) findView(R.id.user_circle_view);
		distanceView = (TextView) findView(R.id.user_distance_view);
		messageView = (ImageView) findView(R.id.user_message_view);
		feedView = findView(R.id.user_feed_view);
		photoView = (NetworkImageViewExt) findView(R.id.user_photo_view);
		contentView = (TextView) findView(R.id.user_content_view);

		// Only the friend, message and photo views get the listener here. The container is wired
		// only through setContainerClickable.
		friendView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		photoView.setOnClickListener(this);

		// Defaults are friend, message and feed hidden and distance shown. bindUser can still hide
		// distance for a user with no distance text.
		setFriendVisible(false);
		setMessageVisible(false);
		setFeedVisible(false);
		setDistanceVisible(true);
	}

	/**
	 * A null detail is stored but leaves the views showing the previous user. A feed with photos
	 * shows its first photo, otherwise its text; no feed shows neither.
	 */
	public void bindUser(UserDetail detail) {
		user = detail;
		if (user != null) {
			portraitView.setAvatar(user);
			nameView.setUser(user);
			flagView.setUser(user);

			final boolean moodVisible = !TextUtils.isEmpty(user.mood);
			moodView.setVisibility(moodVisible ? View.VISIBLE : View.GONE);
			if (moodVisible) {
				moodView.setText(user.mood);
			}

			// A null playing circle clears the text, so a recycled card does not keep the previous
			// user's circle.
			if (user.playing != null) {
				circleView.setText(user.playing.name);
			} else {
				circleView.setText("");
			}

			setDistance(user.distance);

			// Both icons are recomputed on every bind because they depend on the bound user's id
			// and relationship.
			updateFriendIcon();

			updateMessageIcon();

			if (user.feed != null) {
				// For example, a feed with photos [a, b] shows a, and a feed whose photo list is
				// null or empty shows its content text instead.
				if (user.feed.photos != null && user.feed.photos.size() > 0) {
					setPhoto(user.feed.photos.get(0));
				} else {
					setContent(user.feed.content);
				}
			} else {
				// No latest feed: an empty url hides the photo and the text a recycled card showed.
				setPhoto(null);
			}
		}
	}

	public void setPhoto(String url) {
		photoUrl = url;
		// The text is always hidden here, so photo and text never show together. A null or empty
		// url then hides the photo too, leaving neither.
		contentView.setVisibility(View.GONE);
		boolean visible = !TextUtils.isEmpty(url);
		photoView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			// The image is requested through ImageUrlUtils.getSizedUrl with "fm" rather than from
			// the raw url.
			photoView.setImageUrl(ImageUrlUtils.getSizedUrl(url, "fm"));
		}
	}

	public void setFriendVisible(boolean visible) {
		friendView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setContent(String content) {
		// Text mode hides the photo. A null content still shows the text view, just empty.
		photoView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		if (content != null) {
			contentView.setText(content);
		} else {
			contentView.setText("");
		}
	}

	public void setMessageVisible(boolean visible) {
		messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setFeedVisible(boolean visible) {
		feedView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setDistanceVisible(boolean visible) {
		distanceView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setContainerClickable(boolean clickable) {
		if (clickable) {
			getView().findViewById(R.id.container).setOnClickListener(this);
		} else {
			// Passing false only marks the container not clickable; a listener attached by an
			// earlier true call stays attached.
			getView().findViewById(R.id.container).setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container:
			if (user != null) {
				UserCenterActivity.start(getContext(), user.id);
			}
			break;
		case R.id.user_friend_view:
			if (user != null) {
				// A follow request is sent only for a user not yet followed; tapping an already
				// followed user does nothing.
				if (!user.isFollowing()) {
					addFriend();
				}
			}
			break;
		case R.id.user_message_view:
			if (user != null) {
				ChatActivity.start(getContext(), user.thread, user.nickname, user);
			}
			break;
		case R.id.user_photo_view:
			if (user != null) {
				UserFeedsActivity.start(getContext(), user.id, user.nickname);
			}
			break;
		default:
			break;
		}
	}
}
