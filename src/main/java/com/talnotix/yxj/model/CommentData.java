/*
 * Holds the single comment carried by CommentResponse.
 */
package com.talnotix.yxj.model;

public class CommentData {
    public Comment comment;
}
