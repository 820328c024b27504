/*
 * Called from a cell's more menu, through its first item, for the viewer's own feed.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.model.Feed;

public interface FeedActionCallback {
  void onFeedAction(PostCellView box, Feed feed);
}
