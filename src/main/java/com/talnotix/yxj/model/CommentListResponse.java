package com.talnotix.yxj.model;

/**
 * Reply carrying a comment list under data.comments.
 */
public class CommentListResponse extends BaseResponse2 {
    public CommentListData data;
}
