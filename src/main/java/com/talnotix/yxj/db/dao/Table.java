/*
 * Base for the table descriptors in UriRouter.tables: each supplies create SQL, URI patterns, a
 * table name per code, a URI builder and change notification, all called by DBProvider.
 */
package com.talnotix.yxj.db.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.talnotix.yxj.db.SelectionBuilder;
import com.talnotix.yxj.db.UriPattern;

public abstract class Table {
	
	public static final Uri baseUri = Uri.parse("content://com.talnotix.yxj.db");
	
	/**
	 * leftTable comes first, so all of its rows survive the join even without a match.
	 */
	protected static String joinSql(String leftTable,String leftColumn,String rightTable,String rightColumn){
		return String.format("%s LEFT JOIN %s ON %s.%s = %s.%s",
				leftTable,rightTable,
				leftTable,leftColumn,
				rightTable,rightColumn
				);
	}
	
	/**
	 * Null by default, which makes DBProvider use getTableName with the caller's selection.
	 */
	public SelectionBuilder getSelectionBuilder(Uri uri,int code){
		return null;
	}
	
	public abstract String getTableName(int code);
	public abstract void onChange(Context ctx,Uri uri,int code);
	protected void notifyChange(Context ctx,Uri uri,boolean syncToNetwork){
		ContentResolver cr = ctx.getContentResolver();
		cr.notifyChange(uri,null,syncToNetwork);
	}
	public abstract Uri buildUri(int code,int id);
	public abstract String getCreateSql();
	public abstract UriPattern[] getUriPatterns();
}
