/*
 * Scrolls PostActivity's list to a position. A nonzero offset places the row's top that many
 * pixels above the list's bottom; zero puts the row at the top.
 */
package com.talnotix.app.ui.feed;

class ScrollToPositionTask implements Runnable {
  final PostActivity activity;
  final int offset;
  final int position;

  ScrollToPositionTask(PostActivity activity, int offset, int position) {
    this.activity = activity;
    this.offset = offset;
    this.position = position;
  }

  @Override
  public void run() {
    if (activity.listView != null) {
      int top = 0;
      if (offset != 0) {
        // Example: a list height of 1000 and an offset of 200 give a top of 800.
        top = activity.listView.getHeight() - offset;
      }
      activity.listView.setSelectionFromTop(position, top);
    }
  }
}
