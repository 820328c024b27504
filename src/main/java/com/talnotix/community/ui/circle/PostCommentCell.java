/*
 * Renders one comment inside a post. initViews finds the portrait, name, reply-target, time and
 * content views, and setComment fills them from a Comment. The reply target and its tip label
 * appear only when the comment names a user with a nonzero id. Content text goes through FaceData
 * with the reply or default face map, chosen by the asReply flag. The time view starts visible.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Comment;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NameView;
import com.talnotix.yxj.ui.widget.PortraitView;
import com.talnotix.yxj.ui.widget.TimeView;
import com.talnotix.yxj.util.FaceData;

import java.util.HashMap;

/**
 * 帖子 - 评论
 */
public class PostCommentCell extends BaseWidget {

	private NameView nameView;
	private TextView atTipView;
	private NameView atView;
	private TimeView timeView;
	private TextView contentView;

	public PostCommentCell(Context context) {
		super(context, R.layout.post_comment_cell);
	}

	public PostCommentCell(Context context, View layout) {
		super(context, layout);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// portraitView is found here along with the other views, so every view field stays null
		// until initViews has run.
		portraitView = (PortraitView) getView().findViewById(R.id.comment_portrait_view);
		nameView = (NameView) getView().findViewById(R.id.comment_name_view);

		atTipView = (TextView) getView().findViewById(R.id.comment_at_tip_view);
		atView = (NameView) getView().findViewById(R.id.comment_at_view);

		timeView = (TimeView) getView().findViewById(R.id.comment_time_view);
		contentView = (TextView) getView().findViewById(R.id.comment_content_view);

		setTimeVisible(true);
	}

	public void setComment(Comment comment) {
		this.comment = comment;
		// A null comment is stored, but every view keeps what it showed before.
		if (comment != null) {
			portraitView.setAvatar(comment.user);
			nameView.setUser(comment.user);

			// A target whose id is 0 counts as none, so both the tip label and the name are
			// hidden.
			if (comment.at != null && comment.at.id != 0) {
				atTipView.setVisibility(View.VISIBLE);
				atView.setVisibility(View.VISIBLE);
				atView.setUser(comment.at);
			} else {
				atTipView.setVisibility(View.GONE);
				atView.setVisibility(View.GONE);
			}

			timeView.setTimestamp(comment.created_at);

			HashMap<String, String> resmap;
			// The face map is chosen when binding, so setAsReply must be called before setComment
			// to take effect.
			if (asReply) {
				resmap = FaceData.replyMap;
			} else {
				resmap = FaceData.defaultMap;
			}

			contentView.setText(FaceData.getInstance().toSpannable(getContext(), comment.content, resmap));

		}
	}

	public void setAsReply(boolean asReply) {
		this.asReply = asReply;
	}

	/**
	 * Depends on timeView, which initViews sets.
	 */
	public void setTimeVisible(boolean visible) {
		timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Defaults to false, so the default face map applies unless setAsReply(true) is called first.
	 */
	private boolean asReply = false;
	private PortraitView portraitView;
	private Comment comment;
}
