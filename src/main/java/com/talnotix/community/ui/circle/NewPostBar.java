/*
 * Bar that slides down to report new posts. showNewPosts sets the text and colour, slides the bar
 * in over 300 ms and schedules HideNewPostBarTask 2000 ms later. hideNewPosts slides it back up,
 * and HideAnimationListener then makes it INVISIBLE. isShowing returns the visible flag, which
 * changes when either call starts, not when its animation ends.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.util.AppUtils;

public class NewPostBar extends BaseWidget {

	private TextView label;
	private boolean visible;
	/**
	 * new Handler() binds to the looper of the thread that builds the bar, so the bar has to be
	 * created on a looper thread such as the main thread.
	 */
	private final Handler handler = new Handler();
	private final HideNewPostBarTask hideTask = new HideNewPostBarTask(this);
	
	public NewPostBar(Context context) {
		super(context, R.layout.circle_new_post_bar);
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		label = (TextView)findView(R.id.circle_new_post_view);
	}
	
	public void showNewPosts(int newPostCount) {
		visible = true;
		
		getView().setVisibility(View.VISIBLE);
		
		// A count of zero or less shows a grey message saying there are no new posts, instead of a
		// count.
		if (newPostCount > 0) {
			label.setBackgroundColor(0xFFF5B221);
			label.setText(newPostCount + "条新帖");
		} else {
			label.setBackgroundColor(0xFFB5B5B5);
			label.setText("暂时没有新帖子");
		}
		
		// The bar starts 35 dp above its resting place, so it drops in from the top.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 
				-AppUtils.dpToPx(getContext(), 35.0F), 0);
		animation.setDuration(300);
		getView().startAnimation(animation);
		
		// Hides itself 2000 ms after the latest show; a hide still pending from an earlier show is dropped.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 2000);
	}
	
	public void hideNewPosts() {
		visible = false;
		
		TranslateAnimation animation = new TranslateAnimation(0, 0, 
				0, -AppUtils.dpToPx(getContext(), 35.0F));
		animation.setDuration(300);
		animation.setAnimationListener(new HideAnimationListener(this));
		getView().startAnimation(animation);
	}

	@Override
	public boolean isShowing() {
		return visible;
	}
	
}
