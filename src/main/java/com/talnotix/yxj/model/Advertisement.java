/*
 * Advertisement record; CircleDetail holds one as ad and a list of them as covers.
 */
package com.talnotix.yxj.model;

public class Advertisement {
    public int id;
    public String image;
    public String data;
    public int ad_type;
}
