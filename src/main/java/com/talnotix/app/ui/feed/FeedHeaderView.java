/*
 * Timeline header with two publish buttons. The photo button opens a multi-select photo picker;
 * its result reaches FeedTimelineFragment.onPhotosReady and then the publish screen. The text
 * button opens the publish screen with no photos.
 */
package com.talnotix.app.ui.feed;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;

class FeedHeaderView extends BaseWidget implements View.OnClickListener {
  final FeedTimelineFragment fragment;

  public FeedHeaderView(FeedTimelineFragment fragment, Context context) {
    super(context, R.layout.feed_header);
    this.fragment = fragment;
  }

  @Override
  protected void initViews() {
    super.initViews();
    this.findView(R.id.feed_header_publish_photo_btn).setOnClickListener(this);
    this.findView(R.id.feed_header_publish_text_btn).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch(view.getId()) {
      case R.id.feed_header_publish_photo_btn:
        fragment.showPhotoPicker();
        break;
      case R.id.feed_header_publish_text_btn:
        fragment.openPublishActivity(null);
        break;
    }
  }

}
