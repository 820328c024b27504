/*
 * Holds the comment list carried by CommentListResponse.
 */
package com.talnotix.yxj.model;

import java.util.List;

public class CommentListData {
    public List<Comment> comments;
}
