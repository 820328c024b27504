/*
 * Fills one feed entry view with its timestamp, text and photo grid, and hides the entry when
 * bound to null. initViews finds the child views and wraps the photo container in a PhotoGridView,
 * so bind needs initViews to have run. The circle label is always hidden, because bind passes null
 * to bindCircle.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.CircleSummary;
import com.talnotix.yxj.model.FeedBase;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.TimeView;
import com.talnotix.yxj.util.PhotoGridView;

import java.util.List;

public class UserFeedItem extends BaseWidget {

    private TimeView mTimeView;
    private TextView mContentView;
    private TextView mCircleView;
    private PhotoGridView mPhotoGrid;

    private FeedBase mFeed;

    public UserFeedItem(Context context, View view) {
        super(context, view);
    }

    private void bindCircle(CircleSummary circle) {
        mCircleView.setVisibility(circle != null ? View.VISIBLE : View.GONE);
        if (circle != null) {
            mCircleView.setText(circle.name);
        }
    }

    private void bindPhotos(List<String> photos) {
        // A null list and an empty list both hide the grid, so setPhotos only ever receives a
        // non-empty list.
        final boolean hasPhotos = photos != null && photos.size() > 0;
        mPhotoGrid.getView().setVisibility(hasPhotos ? View.VISIBLE :
                View.GONE);
        if (hasPhotos) {
            mPhotoGrid.setPhotos(photos);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTimeView = (TimeView) findView(R.id.uc_feed_item_time_view);
        mContentView = (TextView) findView(R.id.uc_feed_item_content_view);
        mCircleView = (TextView) findView(R.id.uc_feed_item_circle_view);
        mPhotoGrid = new PhotoGridView(getContext(),
                findView(R.id.uc_feed_item_photos_view));
    }

    public void bind(FeedBase feed) {
        mFeed = feed;
        // Visibility is set before the null check so that a null feed hides a previously filled
        // entry; its old text stays in the views.
        getView().setVisibility(feed != null ? View.VISIBLE : View.GONE);
        if (feed != null) {
            mTimeView.setTimestamp(feed.created_at);
            mContentView.setText(feed.content);
            bindCircle(null);
            bindPhotos(feed.photos);
        }
    }
}
