/*
 * Lists like-type system messages from the local message table, newest first, through a cursor
 * loader feeding MsgLikeAdapter. onInitView registers with EventBus, creates the cache and
 * adapter, then starts the loader; onDestroy unregisters. A tap parses the row's JSON into a
 * FeedActivity, caches it under the row's u value and opens the liker's profile. A matching
 * MessageEvent only sets RESULT_OK and leaves the list alone.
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
import com.talnotix.yxj.model.FeedActivity;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.db.dao.MessageTable;
import com.talnotix.app.ui.user.UserCenterActivity;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 赞消息
 */
public class MsgLikeActivity extends BaseListActivity implements LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemClickListener {

	private MsgLikeAdapter adapter;
	/**
	 * Parsed FeedActivity objects keyed by the row's u column, so a repeated tap skips the Gson
	 * parse; the map lives as long as the activity.
	 */
	Map<String, Object> likedMap;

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
		
		setTitle(this.getString(R.string.like));
		
		likedMap = new HashMap<String, Object>();

		adapter = new MsgLikeAdapter(this, this);

		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		// 加载数据库信息
		getSupportLoaderManager().initLoader(0, null, MsgLikeActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header count is subtracted so the list position maps to a cursor row. For example,
		// one header and position 1 give row 0; out-of-range offsets are ignored.
		int offset = position - listView.getHeaderViewsCount();

		if (offset >= 0 && offset < adapter.getCount()) {
			// 获取选择的项目
			Cursor cursor = adapter.getCursor();
			
			// 移到选中的位置
			cursor.moveToPosition(offset);
			
			// 从缓存中获取通知信息
			FeedActivity like = null;

			String key = cursor.getString(cursor.getColumnIndex("u"));
			String json = cursor.getString(cursor.getColumnIndex("m"));

			// Entries that are absent or not a FeedActivity, including a stored null, are parsed
			// again from the row's m column.
			if (likedMap.containsKey(key) && (likedMap.get(key) instanceof FeedActivity)) {
				like = (FeedActivity) likedMap.get(key);
			} else {
				like = new Gson().fromJson(json, FeedActivity.class);
				likedMap.put(key, like);
			}

			// 查看赞的主人
			if (like != null && like.user != null) {
				// Opens the profile of the user stored in the like; without a parsed like and
				// user, the tap does nothing.
				UserCenterActivity.start(this, like.user.id);
			}
		}
	}

	// 添加新消息处理
	public void onEventMainThread(MessageEvent messageEvent) {

		// The filter is the same as the loader's where clause. setResult(RESULT_OK) reports to
		// a caller that started this screen for a result.
		if (messageEvent != null && messageEvent.message != null && messageEvent.message.mt == ApiConstants.MESSAGE_TYPE_SYS
				&& messageEvent.message.st == ApiConstants.MESSAGE_SUBTYPE_FEEDS_LIKE) {
			setResult(RESULT_OK);
		}
	}

	// 数据加载器
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// 查询条件
		String where = "";
		where += "mt=1";
		where += " AND ";
		where += "st=1007";

		// Both mt and st are literals here, so no selection arguments are passed; rows come newest
		// ct first, with avatar data joined.
		return new CursorLoader(this, MessageTable.getInstance().buildUri(MessageTable.JOIN_AVATAR, 0), null, where, null,
				"ct DESC");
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
