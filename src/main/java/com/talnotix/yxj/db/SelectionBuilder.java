/*
 * Gathers WHERE clauses and their arguments for one table, then runs delete, update or query with
 * them on a given SQLiteDatabase. table must be set first, or checkTable throws
 * IllegalStateException.
 */
package com.talnotix.yxj.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class SelectionBuilder{
	private StringBuilder selection = new StringBuilder();
	private ArrayList<String> selectionArgs = new ArrayList<String>();
	private String table;

	public SelectionBuilder table(String table) {
		this.table = table;
		return this;
	}
	
	private void checkTable() {
        if (table == null) {
            throw new IllegalStateException("Table not specified");
        }
    }
	
	public int delete(SQLiteDatabase db){
		checkTable();
		return db.delete(table, getSelection(), getSelectionArgs());
	}
	
	public int update(SQLiteDatabase db,ContentValues values){
		checkTable();
		return db.update(table, values,getSelection(), getSelectionArgs());
	}
	
	/**
	 * Shorthand with no grouping, having or limit.
	 */
	public Cursor query(SQLiteDatabase db, String[] columns, String orderBy){
		return query(db, columns, null, null, orderBy, null);
	}
	
	public Cursor query(SQLiteDatabase db, String[] columns, String groupBy,String having, String orderBy, String limit){
		checkTable();
		return db.query(table, columns, getSelection(), getSelectionArgs(), groupBy, having, orderBy,limit);
	}

	/**
	 * Each clause is wrapped in parentheses and joined with AND: addSelection("a=?","1") then
	 * addSelection("b=?","2") gives "(a=?) AND (b=?)" with args ["1","2"]. An empty clause is
	 * skipped, but with arguments it throws IllegalArgumentException.
	 */
	public SelectionBuilder addSelection(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
                throw new IllegalArgumentException("Valid selection required when including arguments=");
            }
        } else {
            if (this.selection.length() > 0) {
                this.selection.append(" AND ");
            }
            this.selection.append("(").append(selection).append(")");
            if (selectionArgs != null) {
                Collections.addAll(this.selectionArgs, selectionArgs);
            }
        }
        return this;
    }
	
	public String getSelection(){
		return selection.toString();
	}
	
	/**
	 * Returns a new array on each call, in the order the arguments were added.
	 */
	public String[] getSelectionArgs(){
		return selectionArgs.toArray(new String[selectionArgs.size()]);
	}
	
}
