/*
 * A comment with its author user, the at user and an int created_at.
 */
package com.talnotix.yxj.model;

public class Comment {
    public int id;
    public String content;
    public UserBrief user;
    public UserBrief at;
    public int created_at;
}
