/*
 * BaseResponse whose data holds a list of Comment records.
 */
package com.talnotix.yxj.model;

public class CommentListResponse extends BaseResponse {
    public CommentListData data;
}
