/*
 * BaseResponse whose data holds a CircleDetail through CircleDetailData.
 */
package com.talnotix.yxj.model;

public class CircleDetailResponse extends BaseResponse {
    public CircleDetailData data;
}
