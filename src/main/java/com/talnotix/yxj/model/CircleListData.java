/*
 * Holds one paged list of Circle records for CircleListResponse.
 */
package com.talnotix.yxj.model;

public class CircleListData {
    public Page<Circle> circles;
}
