/*
 * BaseResponse whose data holds one Circle through CircleWrapper.
 */
package com.talnotix.yxj.model;

public class CircleInfoResponse extends BaseResponse {
    public CircleWrapper data;
}
