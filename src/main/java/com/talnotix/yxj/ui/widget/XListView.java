/*
 * List view with a pull-down header for refresh and a pull-up footer for loading more.
 * onTouchEvent turns finger movement into header height or footer bottom margin. On release it may
 * start a refresh or a load and notify the listener, then it animates the header or footer back
 * with a Scroller whose progress computeScroll applies each frame. Callers end those states with
 * stopRefresh and stopLoadMore. The list registers itself as its superclass's scroll listener and
 * forwards events to any listener given to setOnScrollListener, keeping the item count that the
 * footer checks need.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.talnotix.yxj.R;

public class XListView extends ListView implements OnScrollListener {

    /**
     * -1 means no previous position. It is reset on release so the next gesture starts fresh.
     */
    private float lastY = -1; // save event y
    private Scroller scroller; // used for scroll back

    /**
     * Finger movement is divided by this, so a 90 px drag changes the header height by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Selects whether computeScroll applies the running animation to the header or to the footer.
     */
    private int scrollMode;
    private static final int MODE_HEADER = 0; // header
    private static final int MODE_FOOTER = 1; // footer

    private OnScrollListener scrollListener;
    private boolean pullRefreshEnabled = true;
    /**
     * Visible header height a drag must exceed to reach state 1 and, on release, start a refresh.
     * While refreshing, the header is held at this height.
     */
    int pullRefreshHeight;
    private boolean pullLoadEnabled;

    private XListViewHeader headerView;
    RelativeLayout headerContent;

    private XListViewFooter footerView;

    private boolean refreshing = false; // is refreashing.
    private boolean loading; // is loading more.
    private boolean footerAdded = false;
    /**
     * Counts the header and footer rows too. It is cached from onScroll for the last-row check in
     * onTouchEvent.
     */
    private int totalItemCount;
    private XListViewListener listener;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void updateHeaderHeight(float delta) {
        // delta is negative when the finger moves back up, which shrinks the header.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (pullRefreshEnabled && !refreshing) { // 未处于刷新状态，更新头部状态
            if (headerView.getVisibleHeight() > pullRefreshHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        // Keeps the list pinned to the top while the header changes height.
        setSelection(0); // scroll to top each time
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The super call is needed because this class's own setOnScrollListener only stores the
        // listener.
        super.setOnScrollListener(this);

        // init header view
        headerView = new XListViewHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        addHeaderView(headerView);

        // init footer view
        footerView = new XListViewFooter(context);

        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        setDivider(null);
    }

    private void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loading) {
            // The footer uses a fixed 50 px bottom-margin threshold. For example, a margin of 60
            // sets state 1 and 40 sets state 0.
            if (height > 50) { // pulled far enough, ready to load more
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void notifyScrollListener() {
        // Only listeners that implement the extended interface get this callback. Plain listeners
        // get only the forwarded onScroll and onScrollStateChanged.
        if (scrollListener instanceof XListViewScrollListener) {
            ((XListViewScrollListener) scrollListener).onXScroll(this);
        }
    }

    private void resetHeader() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing at or below the threshold, the header stays where it is.
        if (refreshing && height <= pullRefreshHeight) {
            return;
        }
        int finalHeight = 0;
        if (refreshing && height > pullRefreshHeight) {
            finalHeight = pullRefreshHeight;
        }
        scrollMode = MODE_HEADER;
        // When refreshing with height 300 and threshold 200, it animates from 300 by -100 to 200
        // over 400 ms. When not refreshing, it animates from the current height down to 0.
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    private void resetFooter() {
        int bottomMargin = footerView.getBottomMargin();
        // Only animates when the footer has been pulled open, and the margin animates back to 0.
        if (bottomMargin > 0) {
            scrollMode = MODE_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    final void startLoadMore() {
        // loading is set before notifying, so a later release past the threshold does not start a
        // second load.
        loading = true;
        footerView.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // refreshing is cleared before resetHeader, so the header collapses to 0 instead of
            // being held at the threshold.
            resetHeader();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            // Only the state is reset here, and the bottom margin is not animated.
            footerView.setState(0);
        }
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame applies the current value and postInvalidate
        // requests the next frame, until the scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == MODE_HEADER) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when no ACTION_DOWN was seen, so the first move gives a delta of zero
        // instead of a jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch runs when the first row is visible and the header is already
                // open or the drag is downward (positive deltaY). Otherwise the footer branch runs
                // when the last row is visible and the footer is open or the drag is upward.
                if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    notifyScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped so that dragging up grows the footer margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // This branch covers ACTION_UP, ACTION_CANCEL and any other action.
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only on release past the threshold, and not while one is
                    // running. Without a listener, only the state changes.
                    if (pullRefreshEnabled && !refreshing && headerView.getVisibleHeight() > pullRefreshHeight) {
                        refreshing = true;
                        headerView.setState(2);
                        if (listener != null) {
                            listener.onRefreshTrigger();
                        }
                    }
                    // resetHeader runs even when no refresh starts, to collapse the header or hold
                    // it at the threshold.
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Uses the same 50 px threshold as updateFooterHeight.
                    if (pullLoadEnabled && footerView.getBottomMargin() > 50 && !loading) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        // The event is always passed to super so normal list scrolling still happens.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The flag makes sure the footer is added only once, even when setAdapter is called again.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is stored without calling super, so this list stays the registered listener
        // and keeps forwarding events.
        scrollListener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Disabling hides the footer and removes its click handler. Enabling clears any leftover
        // loading flag and resets the footer to state 0.
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            loading = false;
            footerView.show();
            footerView.setState(0);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            // INVISIBLE keeps the header content's space. The header can still be dragged open,
            // but with refresh disabled it never reaches state 1 and never starts a refresh.
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }
}
