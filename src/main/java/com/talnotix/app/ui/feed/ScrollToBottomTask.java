/*
 * Selects the list's last row, counting header and footer rows in its adapter, but only if the
 * list still exists.
 */
package com.talnotix.app.ui.feed;

class ScrollToBottomTask implements Runnable {
  final PostActivity activity;

  ScrollToBottomTask(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if(activity.listView != null) {
      activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);
    }
  }

}
