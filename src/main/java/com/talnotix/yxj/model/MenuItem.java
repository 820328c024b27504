/*
 * A data holder with three public string fields; all start as null and nothing here checks them.
 */
package com.talnotix.yxj.model;

/**
 * Plain menu entry holding display text, an icon reference and a target URL.
 */
public class MenuItem {
	public String text;
	public String icon;
	public String url;
}
