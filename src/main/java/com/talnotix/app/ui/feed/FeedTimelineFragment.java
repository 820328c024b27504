/*
 * Timeline screen built on FeedFragment. onActivityCreated adds the publish header, sets up the
 * list and pager, and starts the first load. onRefreshing then requests pages through
 * FeedTimelineRequest, with FeedLoadListener and FeedErrorListener as callbacks. Publishing uses
 * request code 1, and a returned feed is put at the top of the list.
 */
package com.talnotix.app.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.FeedTimelineRequest;
import com.talnotix.yxj.util.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

public class FeedTimelineFragment extends FeedFragment {

  FeedTimelineRequest pager;

  final void showPhotoPicker() {
    getPhotoPicker().setMultiSelect(true);
    getPhotoPicker().pickPhotos();
  }

  /**
   * Request code 1 is the one onActivityResult checks; with null photos the extra is left off.
   */
  void openPublishActivity(ArrayList<String> photos) {
    Intent intent = new Intent(getActivity(), PostPublishActivity.class);
    if(photos != null) {
      intent.putStringArrayListExtra("photos", photos);
    }
    startActivityForResult(intent, 1);
  }

  @Override
  public void onPhotosReady(PhotoPicker picker, List<String> photos, List<Bitmap> thumbnails) {
    super.onPhotosReady(picker, photos, thumbnails);
    // The cast requires the picker's list to be an ArrayList at runtime.
    openPublishActivity((ArrayList<String>)photos);
  }

  @Override
  protected void onRefreshing(boolean clear) {
    // A clearing refresh restarts at offset 0; otherwise the offset last stored by
    // FeedLoadListener fetches the next page.
    if(clear) pager.setOffset(0);
    pager.get(this,
        new FeedLoadListener(this,clear),
        new FeedErrorListener(this),
        this.getFragmentName());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    showCircle = true;
    FeedHeaderView header = new FeedHeaderView(this, getActivity());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    addHeaderView(header.getView(), params);
    listView.setSelector(android.R.color.transparent);
    // The spacer is added as not selectable, so it never acts as a feed row.
    listView.addFooterView(this.createBottomSpacer(), null, false);
    listView.setOnItemClickListener(this);
    listView.setAdapter(adapter);
    // pager must exist before onRefreshing runs, since that method reads it.
    this.pager = new FeedTimelineRequest();
    this.pager.showWaiting = false;
    this.hideListContent();
    this.onRefreshing(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode == Activity.RESULT_OK) {
      if(requestCode == 1) {
        String feedJson = data.getStringExtra("feed");
        if(!TextUtils.isEmpty(feedJson)) {
          Feed feed = new Gson().fromJson(feedJson, Feed.class);
          if(feed != null && adapter != null) {
            adapter.addItemAt(0, feed);
            if(listView != null) {
              // Adapter position 0 sits after the header rows, so selecting at the header count
              // shows the new feed; with one header that is position 1.
              listView.setSelection(listView.getHeaderViewsCount());
            }
          }
        }
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The parent's adapter also covers header and footer rows, so the instanceof check lets only
    // Feed rows open PostActivity.
    Object item = parent.getAdapter().getItem(position);
    if(item instanceof Feed) {
      Feed feed = (Feed)item;
      PostActivity.start(getActivity(), feed.id, feed);
    }
  }

}
