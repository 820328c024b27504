/*
 * Lists notice-type system messages from the local message table, newest first, through a cursor
 * loader feeding MsgNoticeAdapter. onInitView registers with EventBus, creates the map and
 * adapter, then starts the loader; onDestroy unregisters. A tap only positions the adapter's
 * cursor on the chosen row and opens nothing. A matching MessageEvent sets RESULT_OK for the
 * caller.
 */
package com.talnotix.yxj.ui.msg;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.db.dao.MessageTable;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 网站公告
 */
public class MsgNoticeActivity extends BaseListActivity implements LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemClickListener {

	private MsgNoticeAdapter adapter;
	Map<String, Object> itemCache;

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

		setTitle(this.getString(R.string.notice));
		
		itemCache = new HashMap<String, Object>();

		adapter = new MsgNoticeAdapter(this, this);

		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		// 加载数据库信息
		getSupportLoaderManager().initLoader(0, null, MsgNoticeActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views are subtracted to get the cursor row; for example, two headers and position
		// 2 give row 0. Offsets outside the cursor's range are ignored.
		int offset = position - listView.getHeaderViewsCount();

		if (offset >= 0 && offset < adapter.getCount()) {
			// 获取选择的项目
			Cursor cursor = adapter.getCursor();

			// 移到选中的位置
			cursor.moveToPosition(offset);
		}
	}

	// 添加新消息处理
	public void onEventMainThread(MessageEvent messageEvent) {

		// This filter must stay equal to the loader's where clause: mt 1 with st 0, 1001 or 1002.
		if (messageEvent != null && messageEvent.message != null && messageEvent.message.mt == ApiConstants.MESSAGE_TYPE_SYS
				&& (messageEvent.message.st == ApiConstants.MESSAGE_SUBTYPE_NORMAL || messageEvent.message.st == ApiConstants.MESSAGE_SUBTYPE_USERS_FOLLOW || messageEvent.message.st == ApiConstants.MESSAGE_SUBTYPE_USERS_FOLLOW_RECOMMEND)) {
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
		where += "(";
		where += "st=0 OR ";
		where += "st=1001 OR ";
		where += "st=1002";
		where += ")";

		// The selection is built entirely from literals, so no selection arguments are passed; the
		// newest ct comes first.
		return new CursorLoader(this, MessageTable.getInstance().buildUri(MessageTable.JOIN_AVATAR, 0), null, where, null,
				"ct DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		// The old cursor is not closed here because the loader owns it.
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		AppUtils.log(getPageName(), "onLoaderReset()");
		adapter.swapCursor(null);
	}

}
