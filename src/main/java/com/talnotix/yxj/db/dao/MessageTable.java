/*
 * Defines the message table, whose unique column u makes a repeated insert replace the row, and
 * static helpers that insert, update, delete and clear rows through the ContentResolver.
 * deleteThread filters on column t, and the message/avatar URI joins t to avatar.thread. onChange
 * notifies both the table and the join URI, so either kind of cursor reloads after a write.
 */
package com.talnotix.yxj.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.talnotix.yxj.model.Message;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.db.UriPattern;

public class MessageTable extends Table {

	private static MessageTable instance = null;

	public static MessageTable getInstance() {
		if (instance == null) {
			instance = new MessageTable();
		}
		return instance;
	}

	public static void clear(Context ctx) {
		ContentResolver cr = ctx.getContentResolver();
		// No selection is given, so every message row is deleted.
		cr.delete(getInstance().buildUri(TABLE, 0), null, null);
	}

	public static void insert(Context ctx, Message msg) {
		// Inserts with status 0.
		insert(ctx, msg, 0);
	}

	public static void insert(Context ctx, Message msg, int status) {
		// A null message or one with an empty u writes nothing.
		if (msg != null && !TextUtils.isEmpty(msg.u)) {
			insert(ctx, msg.u, msg.mt, msg.t, msg.s, msg.r, msg.ctt, msg.st,
					msg.m, msg.ct, msg.txt, msg.alert, status);
		}
	}

	public static void deleteThread(Context ctx, String thread) {
		AppUtils.log("DBMessage", "deleteThread() " + thread);
		ContentResolver cr = ctx.getContentResolver();
		cr.delete(getInstance().buildUri(TABLE, 0), "t=?", new String[] { thread });
	}

	public static void updateStatus(Context ctx, String where, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		ContentResolver cr = ctx.getContentResolver();
		// where is used as given with no arguments, so any values must be written into the string;
		// a null where updates every row.
		cr.update(getInstance().buildUri(TABLE, 0), values, where, null);
		AppUtils.log("DBMessage", "updateStatus() " + values);
	}

	public static void insert(Context ctx, String u, int mt, String t, int s,
			int r, int ctt, int st, String m, int ct, String txt, String alert,
			int status) {
		// u is UNIQUE ON CONFLICT REPLACE, so inserting a known u replaces that row and gives it a
		// new _id.
		if (!TextUtils.isEmpty(u)) {

			ContentValues values = new ContentValues();
			values.put("u", u);
			values.put("mt", mt);
			values.put("t", t);
			values.put("s", s);
			values.put("r", r);
			values.put("ctt", ctt);
			values.put("st", st);
			values.put("m", m);
			// Multiplied in long arithmetic: a ct of 3000000 gives "3000000000", which would
			// overflow an int.
			values.put("ct", String.valueOf(ct * 1000L));
			values.put("txt", txt);
			values.put("alert", alert);
			values.put("status", status);
			values.put("timestamp", String.valueOf(System.currentTimeMillis()));

			ContentResolver cr = ctx.getContentResolver();

			cr.insert(getInstance().buildUri(TABLE, 0), values);
			AppUtils.log("DBMessage", "insert() " + values);
		}
	}

	public static void update(Context ctx, String where, Message msg, int status) {
		// A null message or an empty u leaves the rows untouched, as in insert.
		if(msg != null && !TextUtils.isEmpty(msg.u)){
			update(ctx,where,msg.u, msg.mt, msg.t, msg.s, msg.r, msg.ctt, msg.st, msg.m, msg.ct, msg.txt, msg.alert, status);
		}
	}
	
	public static void update(Context ctx, String where, String u, int mt,
			String t, int s, int r, int ctt, int st, String m, int ct,
			String txt, String alert, int status) {

		if (!TextUtils.isEmpty(u)) {
			ContentValues values = new ContentValues();
			values.put("u", u);
			values.put("mt", mt);
			values.put("t", t);
			values.put("s", s);
			values.put("r", r);
			values.put("ctt", ctt);
			values.put("st", st);
			values.put("m", m);
			// A ct of 0 leaves the stored value unchanged. The column is NOT NULL, and insert
			// always writes it
			if (ct != 0) {
				values.put("ct", String.valueOf(ct * 1000L));
			}
			values.put("txt", txt);
			values.put("alert", alert);
			values.put("status", status);

			ContentResolver cr = ctx.getContentResolver();
			cr.update(getInstance().buildUri(TABLE, 0), values, where, null);
			AppUtils.log("DBMessage", "update() " + values);
		}
	}

	public static String defaultTableName() {
		return "message";
	}

	public static void deleteMessage(Context ctx, String messageId) {
		AppUtils.log("DBMessage", "delete() " + messageId);
		ContentResolver cr = ctx.getContentResolver();
		// Deletes by u, the unique column, so at most one row goes.
		cr.delete(getInstance().buildUri(TABLE, 0), "u=?", new String[] { messageId });
	}

	private String getJoinWithAvatar() {
		final String leftTable = defaultTableName();
		final String leftColumn = "t";
		final String rightTable = AvatarTable.defaultTableName();
		final String rightColumn = "thread";
		// Gives "message LEFT JOIN avatar ON message.t = avatar.thread", so messages without an
		// avatar row still appear.
		return joinSql(leftTable, leftColumn, rightTable, rightColumn);
	}

	public static final Uri contentUri = Uri.withAppendedPath(baseUri,
			"message");

	/**
	 * Any other code gives null; the id is appended only for ID.
	 */
	public Uri buildUri(int code, int id) {
		Uri rst = null;
		switch (code) {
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
		String rst = defaultTableName();
		switch (code) {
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

	public void onChange(Context ctx, Uri uri, int code) {
		notifyChange(ctx, buildUri(TABLE, 0), false);
		notifyChange(ctx, buildUri(JOIN_AVATAR, 0), false);
	}

	/**
	 * Codes 100 to 102 still fit in the 8 bits UriRouter.matchUri keeps from a match.
	 */
	private static final int TABLE = 100;
	private static final int ID = 101;
	public static final int JOIN_AVATAR = 102;

	public String getCreateSql() {
		return "CREATE TABLE message (" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT" + "," + 
				"u TEXT UNIQUE ON CONFLICT REPLACE" + "," + 
				"mt INTEGER" + "," + 
				"t TEXT NOT NULL" + "," + 
				"s INTEGER DEFAULT 0" + "," + 
				"r INTEGER DEFAULT 0" + "," + 
				"ctt INTEGER DEFAULT 0" + "," + 
				"st INTEGER DEFAULT 0" + "," + 
				"m TEXT NOT NULL" + "," + 
				"ct TEXT NOT NULL" + "," + 
				"txt TEXT" + "," + 
				"alert TEXT" + "," + 
				"status INTEGER DEFAULT 0" + "," + 
				"timestamp TEXT" + 
				")";
	}
	
	@Override
	public UriPattern[] getUriPatterns() {
		return new UriPattern[] { 
				new UriPattern(defaultTableName(), TABLE),
				new UriPattern(defaultTableName() + "/#", ID),
				new UriPattern(defaultTableName() + "/avatar", JOIN_AVATAR)
		};
	}
}
