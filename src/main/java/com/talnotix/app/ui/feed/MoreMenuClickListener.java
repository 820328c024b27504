/*
 * Acts on a choice from PostCellView's more menu, with indexes following showMoreMenu's array.
 * Index 0 calls the feed callback for the viewer's own feed, or reports the feed otherwise. Index
 * 1 shares, and any other index is ignored.
 */
package com.talnotix.app.ui.feed;

import android.content.DialogInterface;

class MoreMenuClickListener implements DialogInterface.OnClickListener {
  final PostCellView cell;
  final boolean isOwnFeed;

  MoreMenuClickListener(PostCellView cell, boolean isOwnFeed) {
    this.cell = cell;
    this.isOwnFeed = isOwnFeed;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        if (isOwnFeed) {
          if (cell.callback != null) cell.callback.onFeedAction(cell, cell.feed);
        } else {
          cell.reportFeed();
        }
        break;
      case 1:
        cell.share();
        break;
      default:
        break;
    }
  }

}
