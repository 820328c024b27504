/*
 * Home index payload: the user menu items and the circle category list.
 */
package com.talnotix.yxj.model;

import java.util.List;

public class HomeIndexData {
    public List<MenuItem> users_menus;
    public List<CircleCategory> circle_categorys;
}
