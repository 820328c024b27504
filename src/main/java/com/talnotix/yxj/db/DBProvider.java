/*
 * A content provider that sends every insert, bulk insert, query, update and delete to the table
 * UriRouter.matchUri picks for the URI, over one static DBHelper shared by all calls. openDatabase
 * sets that helper and saves its name in the "user" preferences, so getDatabase can reopen the
 * same database after a process restart; closeDatabase clears both. Each write ends with the
 * table's onChange, and each query registers its URI for notifications, so cursors reload after
 * writes. With no database open or an unmatched URI, each method returns 0 or null.
 */
package com.talnotix.yxj.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.talnotix.yxj.YxjApplication;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.PreferenceUtils;

public class DBProvider extends ContentProvider {
	/**
	 * Shared by all provider calls. Null until openDatabase runs or getDatabase reopens the
	 * stored name
	 */
	private static DBHelper database = null;
	
	/**
	 * openDatabase, closeDatabase and getDatabase all read or write the key provider_name in this
	 * preferences file.
	 */
	private static SharedPreferences getPrefs(Context context){
		return PreferenceUtils.openPrefs(context, "user");
	}
	
	public static void closeDatabase(){
		AppUtils.log("DBProvider","closeDatabase()");
		// The name is cleared before closing so a later getDatabase does not reopen the database.
		PreferenceUtils.putString(getPrefs(YxjApplication.getInstance()),"provider_name","");
		if(database != null){
			database.close();
			database = null;
		}
	}
	
	public static void openDatabase(Context context,String databaseName){
		AppUtils.log("DBProvider","openDatabase() name:" + databaseName);
		// SQLiteOpenHelper opens the file lazily, so DBHelper.onCreate runs on the first
		// getReadableDatabase or getWritableDatabase call, not here.
		database = new DBHelper(context, databaseName);
		PreferenceUtils.putString(getPrefs(context),"provider_name",databaseName);
	}
	
	// Reopens the last used database after the process was restarted
	private static DBHelper getDatabase(){
		// An empty stored name means nothing was opened or closeDatabase ran; null is then
		// returned
		if(database == null){
			YxjApplication app = YxjApplication.getInstance();
			String name = getPrefs(app).getString("provider_name", "");
			if(!TextUtils.isEmpty(name)){
				openDatabase(app,name);
			}
		}
		return database;
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int cnt = 0;
		if(getDatabase() != null){
			final UriMatch um = UriRouter.matchUri(uri);
			if(um != null){
				SQLiteDatabase batchDatabase = getDatabase().getWritableDatabase();
				// All rows go in one transaction, and replace swaps out a row that clashes with a
				// unique key, so repeated keys overwrite instead of failing.
				batchDatabase.beginTransaction();
				for(int i=0;i<values.length;i++){
					batchDatabase.replace(um.table.getTableName(um.code), null, values[i]);
				}
				batchDatabase.setTransactionSuccessful();
				batchDatabase.endTransaction();
				
				um.table.onChange(getContext(), uri, um.code);
				
				// The count is the number of values passed, for example three ContentValues give
				// 3; an unmatched URI leaves it at 0.
				cnt = values.length;
			}
		}
		
		return cnt;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int affected = 0;
		if(getDatabase() != null){
			final UriMatch um = UriRouter.matchUri(uri);
			if(um != null){
				// Table's default getSelectionBuilder returns null; then the else branch deletes
				// straight from getTableName's table with the caller's selection.
				SelectionBuilder builder = um.table.getSelectionBuilder(uri, um.code);
				if (builder != null) {
					final SQLiteDatabase db = getDatabase().getWritableDatabase();
					affected = builder.addSelection(selection, selectionArgs).delete(db);
					um.table.onChange(getContext(), uri, um.code);
				}else{
					final SQLiteDatabase db = getDatabase().getWritableDatabase();
					affected = db.delete(um.table.getTableName(um.code), selection, selectionArgs);
					um.table.onChange(getContext(), uri, um.code);
				}
			}
		}
		return affected;
	}
	
	@Override
	public String getType(Uri uri) {
		return "";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri rst = null;
		if(getDatabase() != null){
			final UriMatch um = UriRouter.matchUri(uri);
			if(um != null){
				long id = -1;
				try{
					final SQLiteDatabase db = getDatabase().getWritableDatabase();
					// insertOrThrow throws on a constraint failure such as a null in a NOT NULL
					// column; the catch leaves id at -1, so nothing is notified and null is
					// returned.
					id = db.insertOrThrow(um.table.getTableName(um.code), null, values);
				}catch(Exception e){
					e.printStackTrace();
				}
				if(id != -1){
					um.table.onChange(getContext(), uri, um.code);
					rst = um.table.buildUri(um.code, (int)id);
				}
			}
		}
		return rst;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {
		Cursor rst = null;
		if(getDatabase() != null){
			final UriMatch um = UriRouter.matchUri(uri);
			if(um != null){
				SelectionBuilder builder = um.table.getSelectionBuilder(uri, um.code);
				if (builder != null) {
					final SQLiteDatabase db = getDatabase().getReadableDatabase();
					rst = builder.addSelection(selection, selectionArgs).query(db, projection, sortOrder);
					// Ties the cursor to the request URI, so a notifyChange on that URI from an
					// onChange lets observers reload.
					rst.setNotificationUri(getContext().getContentResolver(), uri);
				}else{
					final SQLiteDatabase db = getDatabase().getReadableDatabase();
					// For JOIN_AVATAR codes getTableName returns a LEFT JOIN clause, which
					// db.query accepts as its table argument.
					rst = db.query(um.table.getTableName(um.code), projection, selection, selectionArgs, null, null, sortOrder);
					rst.setNotificationUri(getContext().getContentResolver(), uri);
				}
			}
		}
		return rst;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		int affected = 0;
		if(getDatabase() != null){
			final UriMatch um = UriRouter.matchUri(uri);
			if(um != null){
				SelectionBuilder builder = um.table.getSelectionBuilder(uri, um.code);
				if (builder != null) {
					final SQLiteDatabase db = getDatabase().getWritableDatabase();
					affected = builder.addSelection(selection, selectionArgs).update(db, values);
					um.table.onChange(getContext(), uri, um.code);
				}else{
					final SQLiteDatabase db = getDatabase().getWritableDatabase();
					affected = db.update(um.table.getTableName(um.code), values, selection, selectionArgs);
					um.table.onChange(getContext(), uri, um.code);
				}
			}
		}
		return affected;
	}

}
