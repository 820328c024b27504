/*
 * Holds the single circle of a CircleDetailResponse's data.
 */
package com.talnotix.yxj.model;

public class CircleDetailData {
    public CircleDetail circle;
}
