/*
 * Full circle record that adds a role code and a flag bit field to CircleSummary; isCreator,
 * isFollowed and isCustom each derive a boolean from one of those two ints.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.util.BitFlags;

public class Circle extends CircleSummary {
    public int category ;
    public String intro ;
    public int role ;
    public int my_feed_c ;
    public int following_c ;
    public UserBrief creator;
    public int feed_c_c ;
    public int flag;
    public int feed_c;

    public boolean isCreator() {
        return role == ApiConstants.CIRCLE_ROLE_CREATOR;
    }

    public boolean isFollowed() {
        return role != ApiConstants.CIRCLE_ROLE_UNFOLLOW;
    }

    /**
     * True when the FLAG_CIRCLE_CUSTOM bit, value 1, is set in flag, as tested by
     * BitFlags.hasFlag.
     */
    public boolean isCustom() {
        return BitFlags.hasFlag(flag, ApiConstants.FLAG_CIRCLE_CUSTOM);
    }
}
