/*
 * Renders one chat row: a time header, a portrait on the left or right, a sending or failed
 * indicator, and a bubble holding either text or a photo. Callers fill the row through the public
 * setters. setText and setPhoto exclude each other, each clearing the other's state. That state,
 * with messageId and dialogTitle, decides what a long press offers. The menu's choices go to
 * ChatCopyDeleteListener or ChatDeleteListener, which read messageId and text back from this view.
 * Tapping the photo opens a photo browser on its path.
 */
package com.talnotix.yxj.ui.msg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.PhotoBrowserActivity;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;
import com.talnotix.yxj.ui.widget.PortraitView;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.BitmapUtils;
import com.talnotix.yxj.util.FaceData;
import com.talnotix.yxj.util.ImageUrlUtils;
import com.talnotix.yxj.util.PhotoSize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChatItemView extends BaseWidget implements View.OnClickListener, View.OnLongClickListener {

	private TextView timeView;
	private PortraitView leftPortrait;
	private PortraitView rightPortrait;
	private LinearLayout contentContainer;
	private View sendingView;
	private View failedView;
	private View msgContainer;
	private TextView msgTextView;
	private NetworkImageViewExt photoView;

	/**
	 * Package-visible so the menu listeners can delete by it; when null or empty, neither
	 * long-press menu opens.
	 */
	String messageId;
	private String dialogTitle;
	/**
	 * Non-null marks a text row; setPhoto clears it, and the copy action reads it.
	 */
	String text;
	private String photoPath;

	public ChatItemView(Context context) {
		super(context, R.layout.chat_item);
	}
	
	/**
	 * The cast assumes photoView sits in a FrameLayout; params are created when none are set yet,
	 * otherwise resized in place.
	 */
	private void applySize(PhotoSize size) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(size.width, size.height);
		} else {
			params.width = size.width;
			params.height = size.height;
		}
		photoView.setLayoutParams(params);
	}
	
    // Shows "today"/"yesterday" for recent days, otherwise the date (with year if not this year).
    private String formatTime(long time) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // timeCalendar keeps the full time and is used only for the year comparison.
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(time);

        // Both calendars are at midnight, so offset is the whole-day gap in seconds. A message at
        // 23:50 yesterday gives 86400, which is not below 86400, so it takes the second branch.
        // Future times give a negative offset and fall into the first branch.
        long offset = (today.getTimeInMillis() - target.getTimeInMillis()) / 1000;

        String formatString;
        if (offset < 24 * 60 * 60) {
            formatString = "今天 HH:mm";
        } else if (offset < 48 * 60 * 60) {
            formatString = "昨天 HH:mm";
        } else {
            if (today.get(Calendar.YEAR) == timeCalendar.get(Calendar.YEAR)) {
                formatString = "MM月dd日 HH:mm";
            } else {
                formatString = "yyyy年MM月dd日 HH:mm";
            }
        }

        // SimpleDateFormat uses the default locale and time zone here.
        return new SimpleDateFormat(formatString).format(new Date(time));
    }
    
    /**
     * Text takes priority over photo; with neither set, nothing opens.
     */
    private void onItemLongPress() {
    	if (text != null) {
    		showTextMenu();
    	} else if (photoPath != null) {
    		showPhotoMenu();
    	}
    }
    
    /**
     * Needs a non-empty messageId because the delete entry removes the message by it.
     */
    private void showTextMenu() {
    	if (!TextUtils.isEmpty(messageId)) {
    		CharSequence[] items = new CharSequence[] { "复制", "删除" };
            Dialog dialog = new AlertDialog.Builder(getContext())
            .setCancelable(true)
            .setItems(items, new ChatCopyDeleteListener(this))
            .setTitle(dialogTitle)
            .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
    	}
    }
    
    /**
     * Same messageId guard as showTextMenu; onLongClick also calls it directly for the photo view.
     */
    private void showPhotoMenu() {
    	if (!TextUtils.isEmpty(messageId)) {
    		CharSequence[] items = new CharSequence[] { "删除" };
            Dialog dialog = new AlertDialog.Builder(getContext())
            .setCancelable(true)
            .setItems(items, new ChatDeleteListener(this))
            .setTitle(dialogTitle)
            .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
    	}
    }

    // Scales the photo so that its longer side is 100.
    private PhotoSize computeImageSize(String path) {
        if (!TextUtils.isEmpty(path)) {
            PhotoSize size;
            if (ImageUrlUtils.isNetworkUrl(path)) {
                size = ImageUrlUtils.parseSize(path);
            } else {
                size = BitmapUtils.getImageSize(path);
            }
            // If 100 dp is 300 px, a 1200x800 source gives 300 wide and 300*800/1200 = 200 high.
            // Integer division rounds down. An empty path or a non-positive dimension falls
            // through to a new PhotoSize.
            if (size.width > 0 && size.height > 0) {
                PhotoSize result = new PhotoSize();
                int max = AppUtils.dpToPx(100.0F);
                if (size.width >= size.height) {
                    result.width = max;
                    result.height = result.width * size.height / size.width;
                } else {
                    result.height = max;
                    result.width = result.height * size.width / size.height;
                }
                return result;
            }
        }
        return new PhotoSize();
    }

	/**
	 * Wires the photo's tap and long press and the bubble's long press to this view. It then
	 * applies defaults, so a fresh row shows on the left with the current time and no status
	 * before any setter runs.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		timeView = (TextView) findView(R.id.chat_item_time_view);
		leftPortrait = (PortraitView) findView(R.id.chat_item_left_portrait);
		rightPortrait = (PortraitView) findView(R.id.chat_item_right_portrait);
		contentContainer = (LinearLayout) findView(R.id.chat_item_content_container);
		sendingView = findView(R.id.chat_item_status_sending_view);
		failedView = findView(R.id.chat_item_status_failed_view);
		msgContainer = findView(R.id.chat_item_msg_container);
		msgTextView = (TextView) findView(R.id.chat_item_msg_text_view);
		photoView = (NetworkImageViewExt) findView(R.id.chat_item_msg_photo_view);

		photoView.setOnClickListener(this);
		photoView.setOnLongClickListener(this);
		msgContainer.setOnLongClickListener(this);
		
		setSide(0);
		setTime(System.currentTimeMillis());
		setStatus(0);
	}

	/**
	 * Only 1 means right; any other value gives the left layout. Hidden portraits are INVISIBLE
	 * rather than GONE, so they still reserve their space.
	 */
	public void setSide(int side) {
		if (side == 1) {
			leftPortrait.setVisibility(View.INVISIBLE);
			rightPortrait.setVisibility(View.VISIBLE);
			msgContainer.setBackgroundResource(R.drawable.right_chatbg_0);
			contentContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			leftPortrait.setVisibility(View.VISIBLE);
			rightPortrait.setVisibility(View.INVISIBLE);
			msgContainer.setBackgroundResource(R.drawable.left_chatbg_0);
			contentContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * A zero or negative time hides the header instead of formatting it.
	 */
	public void setTime(long time) {
		boolean visible = time > 0;
		timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			timeView.setText(formatTime(time));
		}
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	/**
	 * Any status other than sending or failed hides both indicators.
	 */
	public void setStatus(int status) {
		if (status == MsgService.STATUS_SENDING) {
			sendingView.setVisibility(View.VISIBLE);
			failedView.setVisibility(View.GONE);
		} else if (status == MsgService.STATUS_FAILED) {
			sendingView.setVisibility(View.GONE);
			failedView.setVisibility(View.VISIBLE);
		} else {
			sendingView.setVisibility(View.GONE);
			failedView.setVisibility(View.GONE);
		}
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}
	
	public void setLeftAvatar(String url) {
		leftPortrait.setImageDataSource(url);
	}
	
	public void setRightAvatar(String url) {
		rightPortrait.setImageDataSource(url);
	}

	/**
	 * The text passes through FaceData with its default map to build the spannable that is shown,
	 * while the raw text is kept for copying.
	 */
	public void setText(String text) {
		msgTextView.setVisibility(View.VISIBLE);
		photoView.setVisibility(View.GONE);
		SpannableString face = FaceData.getInstance().toSpannable(getContext(), text, FaceData.defaultMap);
		msgTextView.setText(face);
		
		this.text = text;
		this.photoPath = null;
	}
	
	/**
	 * The view is sized before loading, so the image fills the computed box. Network paths load a
	 * sized variant of the URL, and local files are decoded at the computed width and height.
	 */
	public void setPhoto(String path) {
		msgTextView.setVisibility(View.GONE);
		photoView.setVisibility(View.VISIBLE);
		
		this.text = null;
		this.photoPath = path;
		
        PhotoSize size = computeImageSize(path);
        applySize(size);

        if (ImageUrlUtils.isNetworkUrl(path)) {
        	String url = ImageUrlUtils.getSizedUrl(path, "mm");
        	photoView.setImageUrl(url);
        } else {
        	Bitmap bitmap = BitmapUtils.decodeScaled(path, size.width, size.height);
        	photoView.setImageBitmap(bitmap);
        }
	}
	
	/**
	 * Only the photo view is handled; the browser gets a one-element list with photoPath, which is
	 * either a URL or a local path.
	 */
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.chat_item_msg_photo_view:
	        if (!TextUtils.isEmpty(photoPath)) {
	            ArrayList<String> images = new ArrayList<String>();
	            images.add(photoPath);
	            PhotoBrowserActivity.start(getContext(), images);
	        }
	        break;
	    }
	}

	/**
	 * Always returns true, so the long press is consumed. The bubble goes through onItemLongPress,
	 * which chooses text or photo; the photo view goes straight to the photo menu.
	 */
	@Override
	public boolean onLongClick(View v) {
	    switch (v.getId()) {
	    case R.id.chat_item_msg_container:
	        onItemLongPress();
	        break;
	    case R.id.chat_item_msg_photo_view:
	        showPhotoMenu();
	        break;
	    }
	    return true;
	}
}
