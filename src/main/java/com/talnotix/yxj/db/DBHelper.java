/*
 * Creates the app database at schema version 1 by running the create SQL of every table in
 * UriRouter.tables, in array order.
 */
package com.talnotix.yxj.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnotix.yxj.util.AppUtils;

public class DBHelper extends SQLiteOpenHelper {
	public DBHelper(Context ctx,String databaseName){
		super(ctx,databaseName,null,1);
	}
	@Override
	public synchronized void close() {
		AppUtils.log("DBHelper","close()");
		super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		AppUtils.log("DBHelper","onCreate()");
		for(int i=0;i<UriRouter.tables.length;i++){
			db.execSQL(UriRouter.tables[i].getCreateSql());
		}
	}
	/**
	 * Only logs; no table is altered or recreated when the version given to super changes.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppUtils.log("DBHelper","onUpgrade() oldVersion:" + oldVersion + " newVersion:" + newVersion);
	}
}
