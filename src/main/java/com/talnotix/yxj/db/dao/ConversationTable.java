/*
 * Defines the conversation table, one row per thread, and static helpers that read and write it
 * through the ContentResolver. Its URIs are the table, table/# and conversation/avatar, the last
 * reading conversations left-joined with avatar rows on thread. Writes that pass through
 * DBProvider call onChange, which notifies both the table and the join URI.
 */
package com.talnotix.yxj.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.talnotix.yxj.model.Message;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.db.UriPattern;

public class ConversationTable extends Table{
	
	private static ConversationTable instance = null;
	public static ConversationTable getInstance(){
		if(instance == null){
			instance = new ConversationTable();
		}
		return instance;
	}
	
	public static void clear(Context ctx){
		ContentResolver cr = ctx.getContentResolver();
		// No selection is given, so every conversation row is deleted.
		cr.delete(getInstance().buildUri(TABLE, 0), null, null);
	}
	
	public static void upsert(Context ctx,Message msg,boolean incrUnread){
		upsert(ctx,msg.t,msg.txt,msg.m,incrUnread);
	}
	
	public static void deleteThread(Context ctx,String thread){
		ContentResolver cr = ctx.getContentResolver();
		cr.delete(getInstance().buildUri(TABLE, 0), "thread=?", new String[]{thread});
	}
	
	public static void updateUnread(Context ctx,String thread,int cnt){
		if(!TextUtils.isEmpty(thread)){
			ContentValues values = new ContentValues();
			values.put("unread", cnt);
			ContentResolver cr = ctx.getContentResolver();
			cr.update(getInstance().buildUri(TABLE, 0), values, "thread=?", new String[]{thread});
		}
	}
	
	/**
	 * thread is UNIQUE ON CONFLICT REPLACE, so inserting an existing thread replaces its row;
	 * unread is therefore read first and carried over. Example: a stored unread of 2 becomes 3
	 * with incrUnread true and stays 2 with false. An empty txt falls back to m, and an empty
	 * thread writes nothing.
	 */
	public static void upsert(Context ctx,String thread,String txt,String m,boolean incrUnread){
		if(!TextUtils.isEmpty(thread)){	
			ContentValues values = new ContentValues();
			values.put("thread", thread);
			if(!TextUtils.isEmpty(txt)){
				values.put("txt", txt);
			}else{
				values.put("txt", m);
			}
			values.put("timestamp", String.valueOf(System.currentTimeMillis()));
			values.put("unread",(incrUnread?1:0) + getUnread(ctx,thread));
			
			ContentResolver cr = ctx.getContentResolver();
			cr.insert(getInstance().buildUri(TABLE,0), values);
			AppUtils.log("DBConversation", "insert() " + values);
		}
	}
	
	public static int getTotalUnread(Context ctx){
		int rst = 0;
		ContentResolver cr = ctx.getContentResolver();
		// The sum over all rows comes back as one row with one column, read by index 0.
		String[] projection = {"sum(unread)"};
		Cursor cursor = cr.query(getInstance().buildUri(TABLE,0), projection, null, null, null);
		if(cursor != null && cursor.moveToNext()){
			rst = cursor.getInt(0);
			cursor.close();
		}
		return rst;
	}
	
	public static int getUnread(Context ctx,String thread){
		int cnt = 0;
		ContentResolver cr = ctx.getContentResolver();
		String[] projection = {"unread"};
		String selection = "thread=?";
		String[] selectionArgs = {thread};
		Cursor cursor = cr.query(getInstance().buildUri(TABLE,0), projection, selection, selectionArgs, null);
		// Only an exactly one-row result is read, and no match gives 0; thread is unique, so at
		// most one row can match.
		if(cursor != null && cursor.getCount() == 1 && cursor.moveToNext()){
			cnt = cursor.getInt(cursor.getColumnIndex("unread"));
		}
		if(cursor != null){
			cursor.close();
		}
		return cnt;
	}
	
	public static final Uri contentUri = Uri.withAppendedPath(baseUri, "conversation");

	public static String defaultTableName(){
		return "conversation";
	}
	
	private String getJoinWithAvatar(){
		final String leftTable = defaultTableName();
		final String leftColumn = "thread";
		final String rightTable = AvatarTable.defaultTableName();
		final String rightColumn = "thread";
		// Gives "conversation LEFT JOIN avatar ON conversation.thread = avatar.thread", so every
		// conversation appears even without an avatar row.
		return joinSql(leftTable,leftColumn,rightTable,rightColumn);
	}
	
	public Uri buildUri(int code ,int id){
		Uri rst = null;
		switch(code){
		case TABLE:
			rst = contentUri;
			break;
		case ID:
			rst = ContentUris.withAppendedId(contentUri, id);
			break;
		case JOIN_AVATAR:
			rst = Uri.withAppendedPath(contentUri, "avatar");
			break;
	
		}
		return rst;
	}
	
	public String getTableName(int code) {
		// Unknown codes fall back to the plain table name.
		String rst = defaultTableName();
		switch(code){
		case TABLE:
		case ID:
			rst = defaultTableName();
			break;
		case JOIN_AVATAR:
			rst = getJoinWithAvatar();
			break;
		}
		return rst;
	}
	
	public void onChange(Context ctx, Uri uri,int code) {
		// Both URIs are notified whatever code was written, so cursors on the table and on the
		// join reload.
		notifyChange(ctx,buildUri(TABLE, 0),false);
		notifyChange(ctx,buildUri(JOIN_AVATAR,0),false);
	}
	
	private static final int TABLE = 1;
	private static final int ID = 2;
	/**
	 * Public so callers can pass it to buildUri for the join URI; codes may repeat other tables'
	 * values because UriRouter adds the table index from bit 16 up.
	 */
	public static final int JOIN_AVATAR = 3;

	public String getCreateSql() {
		return "CREATE TABLE " + defaultTableName() + 
				" " + "(" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
				"thread TEXT UNIQUE ON CONFLICT REPLACE" + "," +
				"txt TEXT" + "," +
				"timestamp TEXT" + "," +
				"unread INTEGER DEFAULT 0" + 
				")";
	}
	
	@Override
	public UriPattern[] getUriPatterns() {
		return new UriPattern[]{
			new UriPattern(defaultTableName(), TABLE),
			new UriPattern(defaultTableName() + "/#", ID),
			new UriPattern(defaultTableName() + "/avatar", JOIN_AVATAR)
		};
	}
}
