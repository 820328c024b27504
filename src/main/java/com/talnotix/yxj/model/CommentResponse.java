/*
 * BaseResponse whose data holds one Comment through CommentData.
 */
package com.talnotix.yxj.model;

public class CommentResponse extends BaseResponse {
    public CommentData data;
}
