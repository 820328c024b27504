/*
 * Holds one path and its table-local code for UriRouter.buildMatcher to register.
 */
package com.talnotix.yxj.db;

public class UriPattern {
	String path;
	int code;
	public UriPattern(String path,int code){
		this.path = path;
		this.code = code;
	}
}
