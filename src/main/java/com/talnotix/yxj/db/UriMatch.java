/*
 * Pairs a matched table with its pattern code; DBProvider reads both fields.
 */
package com.talnotix.yxj.db;

import com.talnotix.yxj.db.dao.Table;

public class UriMatch {
	Table table;
	int code;
	public UriMatch(Table table,int code){
		this.table = table;
		this.code = code;
	}
}
