/*
 * Category id and name; HomeIndexData lists these as circle_categorys.
 */
package com.talnotix.yxj.model;

public class CircleCategory {
    public int id;
    public String name;
}
