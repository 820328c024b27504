package com.talnotix.yxj.db;

import android.content.UriMatcher;
import android.net.Uri;

import com.talnotix.yxj.db.dao.AvatarTable;
import com.talnotix.yxj.db.dao.ConversationTable;
import com.talnotix.yxj.db.dao.MessageTable;
import com.talnotix.yxj.db.dao.Table;

/**
 * Maps content URIs under the authority com.talnotix.yxj.db to a table and its pattern code
 */
public class UriRouter {
	
	/**
	 * Array position is both the table index packed into match codes and the CREATE TABLE order in
	 * DBHelper. Reordering changes both
	 */
	public static Table[] tables = {
		AvatarTable.getInstance(),
		ConversationTable.getInstance(),
		MessageTable.getInstance()
	};
	
	private static UriMatcher matcher = buildMatcher();
	
	// Match codes carry the table index in the upper bits and the pattern code in the lower bits
	public static UriMatcher buildMatcher(){
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		int shift = 16;
		for(int i=0;i<tables.length;i++){
			UriPattern[] patterns = tables[i].getUriPatterns();
			for(UriPattern pattern:patterns){
				// e.g. MessageTable ID 101 at index 2 gives 101 + (2 << 16) = 131173
				int code = pattern.code + (i << shift);
				matcher.addURI("com.talnotix.yxj.db", pattern.path, code);
			}
		}
		return matcher;
	}
	
	public static UriMatch matchUri(Uri uri){
		int match = matcher.match(uri);
		if (match != UriMatcher.NO_MATCH){
			int shift = 16;
			// Both parts are masked to 8 bits, so pattern codes must stay below 256. 131173 gives
			// index 2 and code 101
			int index = (match >> shift) & 0xff;
			int code = match & 0xff;
			if(index >= 0 && index < tables.length ){
				return new UriMatch(tables[index],code);
			}
		}
		return null;
	}
	
}
