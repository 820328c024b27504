/*
 * Reply type for the circle search, recommended circles and user circles requests.
 */
package com.talnotix.yxj.model;

public class CircleListResponse extends BaseResponse {
    public CircleListData data;
}
