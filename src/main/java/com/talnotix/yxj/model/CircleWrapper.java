/*
 * Holds the single circle of a CircleInfoResponse's data.
 */
package com.talnotix.yxj.model;

public class CircleWrapper {
    public Circle circle;
}
