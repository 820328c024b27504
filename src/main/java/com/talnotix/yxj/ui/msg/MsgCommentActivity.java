/*
 * Lists comment-type system messages from the local message table, newest first, through a cursor
 * loader feeding MsgCommentAdapter. onInitView registers with EventBus, creates the cache and
 * adapter, then starts the loader; onDestroy unregisters. A tap parses the row's JSON into a
 * FeedNotification, caches it under the row's u value and opens the commented post. A matching
 * MessageEvent only sets RESULT_OK for the caller and does not touch the list.
 */
package com.talnotix.yxj.ui.msg;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.FeedNotification;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.db.dao.MessageTable;
import com.talnotix.app.ui.feed.PostActivity;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论消息
 */
public class MsgCommentActivity extends BaseListActivity implements LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemClickListener {

	private MsgCommentAdapter adapter;
	/**
	 * Parsed notifications keyed by the row's u column, so a row tapped again is not parsed again;
	 * the map lives only as long as the activity.
	 */
	Map<String, Object> commentCache;

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		// 注册使它可以接收网络消息
		EventBus.getDefault().register(this);
		
		setTitle(this.getString(R.string.comment));
		
		commentCache = new HashMap<String, Object>();

		adapter = new MsgCommentAdapter(this, this);

		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		// 加载数据库信息
		getSupportLoaderManager().initLoader(0, null, MsgCommentActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views take list positions before the first cursor row, so they are subtracted.
		// Taps outside 0 to count-1, such as on a header or footer, are ignored. For example, one
		// header and position 3 give cursor row 2.
		int offset = position - listView.getHeaderViewsCount();

		if (offset >= 0 && offset < adapter.getCount()) {
			// 获取选择的项目
			Cursor cursor = adapter.getCursor();

			// 移到选中的位置
			cursor.moveToPosition(offset);

			// 从缓存中获取通知信息
			FeedNotification notification = null;

			String key = cursor.getString(cursor.getColumnIndex("u"));
			String json = cursor.getString(cursor.getColumnIndex("m"));

			// A missing entry, or one that is not a FeedNotification, falls through to parsing. A
			// null parse result is stored, but it fails instanceof and is parsed again on the next
			// tap.
			if (commentCache.containsKey(key) && (commentCache.get(key) instanceof FeedNotification)) {
				notification = (FeedNotification) commentCache.get(key);
			} else {
				notification = new Gson().fromJson(json, FeedNotification.class);
				commentCache.put(key, notification);
			}

			// 查看评论的内容
			if (notification != null && notification.user != null) {
				// Needs a parsed notification with a user; otherwise the tap does nothing. The
				// post is opened by feed_id along with the commenting user's id and nickname.
				PostActivity.start(this, notification.feed_id, null, notification.user.id, notification.user.nickname);
			}

		}
	}

	// 添加新消息处理
	public void onEventMainThread(MessageEvent messageEvent) {

		// These are the same mt and st values as the loader's where clause. RESULT_OK is
		// reported to the caller when a new comment arrives while this screen is open.
		if (messageEvent != null && messageEvent.message != null && messageEvent.message.mt == ApiConstants.MESSAGE_TYPE_SYS
				&& (messageEvent.message.st == ApiConstants.MESSAGE_SUBTYPE_FEEDS_COMMENT || messageEvent.message.st == ApiConstants.MESSAGE_SUBTYPE_FEEDS_ATED)) {
			setResult(RESULT_OK);
		}
	}

	// 数据加载器
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// 查询条件
		String where = "";
		where += "mt=?";
		where += " AND (";
		where += "st=1005";
		where += " OR ";
		where += "st=1006";
		where += ")";

		// mt is bound as a selection argument while the st values are literals in the clause. Rows
		// from every thread come back with avatar data joined, newest ct first.
		return new CursorLoader(this, MessageTable.getInstance().buildUri(MessageTable.JOIN_AVATAR, 0), null, where,
				new String[] { String.valueOf(ApiConstants.MESSAGE_TYPE_SYS) }, "ct DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		AppUtils.log(getPageName(), "onLoaderReset()");
		adapter.swapCursor(null);
	}

}
