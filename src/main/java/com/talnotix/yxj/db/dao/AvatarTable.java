/*
 * Defines the avatar table: its create SQL, the URIs avatar and avatar/#, and static insert
 * helpers that write through the ContentResolver so DBProvider handles the row. A single instance
 * is created on the first getInstance call.
 */
package com.talnotix.yxj.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.db.UriPattern;

public class AvatarTable extends Table{
	
	private static AvatarTable instance = null;
	public static AvatarTable getInstance(){
		if(instance == null){
			instance = new AvatarTable();
		}
		return instance;
	}
	
	/**
	 * aid is the primary key with ON CONFLICT REPLACE, so a second insert for the same aid
	 * replaces the row. nickname and thread are NOT NULL; a null there makes the provider's insert
	 * fail and return null.
	 */
	public static void insert(Context ctx,int aid,String name,String avatar,int gender,int flag,String thread){
		ContentValues values = new ContentValues();
		values.put("aid", aid);
		values.put("nickname", name);
		values.put("avatar", avatar);
		values.put("gender", gender);
		values.put("flag", flag);
		values.put("thread", thread);
		values.put("timestamp", String.valueOf(System.currentTimeMillis()));
		ContentResolver cr = ctx.getContentResolver();
		cr.insert(getInstance().buildUri(TABLE,0), values);
		AppUtils.log("DBAvatar", "insert() " + values);
	}
	
	public static void insert(Context ctx,UserDetail user,String thread){
		if(user != null){
			insert(ctx,user.id,user.nickname,user.avatar,user.gender,user.flag,thread);
		}
	}
	
	public static final Uri contentUri = Uri.withAppendedPath(baseUri, "avatar");
		
	public static String defaultTableName(){
		return "avatar";
	}
	
	/**
	 * Any code other than TABLE or ID gives null; id is used only by ID.
	 */
	public Uri buildUri(int code,int id){
		Uri rst = null;
		switch(code){
			case TABLE:
				rst = contentUri;
				break;
			case ID:
				rst = ContentUris.withAppendedId(contentUri, id);
				break;
		}
		return rst;
	}

	public String getTableName(int code) {
		return defaultTableName();
	}

	/**
	 * Notifies only the URI written to, not the conversation or message join URIs.
	 */
	public void onChange(Context ctx, Uri uri,int code) {
		notifyChange(ctx,uri,false);
		
	}
	
	/**
	 * UriRouter.matchUri keeps only the low 8 bits of a match, so codes must stay below 256.
	 */
	private static final int TABLE = 1;
	private static final int ID = 2;
	
	public String getCreateSql() {
		return "CREATE TABLE " + defaultTableName() + " (" + 
				"aid INTEGER PRIMARY KEY ON CONFLICT REPLACE, " + 
				"nickname TEXT NOT NULL, " + 
				"avatar TEXT, " + 
				"gender INTEGER DEFAULT 0, " + 
				"flag INTEGER DEFAULT 0, " + 
				"thread TEXT NOT NULL, " + 
				"timestamp TEXT" + 
				");";
	}
	
	@Override
	public UriPattern[] getUriPatterns() {
		return new UriPattern[]{
			new UriPattern(defaultTableName(), TABLE),
			new UriPattern(defaultTableName() + "/#", ID)
		};
	}
}
