/*
 * Shared integer and string codes for the API models: genders, index filters, bit flags, ad,
 * message and feed-like kinds, circle status and role, sign-in platforms, system accounts, abuse
 * reports and relationship states. Codes are distinct within a group but repeat across groups, so
 * a value only has meaning together with its group.
 */
package com.talnotix.yxj.model;

public class ApiConstants {

    public static final int GENDER_SECRET = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    /**
     * Index filter codes start at 1, not 0; RecommendUsersRequest starts its filter field at
     * INDEX_FILTER_DEFAULT.
     */
    public static final int INDEX_FILTER_DEFAULT = 1;
    public static final int INDEX_FILTER_MALE = 2;
    public static final int INDEX_FILTER_FEMALE = 3;
    public static final int INDEX_FILTER_NEWEST = 4;
    public static final int INDEX_FILTER_NEARBY = 5;

    /**
     * These are bits meant to be ORed together. FLAG_UC_PHOTO_AVATAR is 1 and
     * FLAG_UC_PHOTO_VIDEO_VERIFIED is 2, so a value of 3 carries both. FLAG_AVATAR_VIDEO_VERIFIED
     * shares the value 1, so only the field being tested tells it apart from FLAG_UC_PHOTO_AVATAR.
     */
    public static final int FLAG_AVATAR_VIDEO_VERIFIED = 0x1;
    public static final int FLAG_UC_PHOTO_AVATAR=0x1;//1
    public static final int FLAG_UC_PHOTO_VIDEO_VERIFIED=0x1<<1;//2

    public static final int AD_URL = 1;
    public static final int AD_USER = 2;
    public static final int AD_POST = 3;
    public static final int AD_CIRCLE = 4;

    public static final int MESSAGE_TYPE_SYS = 1;
    public static final int MESSAGE_TYPE_GROUP = 2;
    public static final int MESSAGE_TYPE_PUBLIC = 3;
    public static final int MESSAGE_TYPE_PRIVATE = 4;

    /**
     * Subtype 0 is an ordinary message; follow and feed events use values in the 1000s, with a gap
     * between 1002 and 1005.
     */
    public static final int MESSAGE_SUBTYPE_NORMAL = 0;
    public static final int MESSAGE_SUBTYPE_USERS_FOLLOW = 1001;
    public static final int MESSAGE_SUBTYPE_USERS_FOLLOW_RECOMMEND = 1002;
    public static final int MESSAGE_SUBTYPE_FEEDS_COMMENT = 1005;
    public static final int MESSAGE_SUBTYPE_FEEDS_ATED = 1006;
    public static final int MESSAGE_SUBTYPE_FEEDS_LIKE = 1007;

    public static final int MESSAGE_CONTENTTYPE_TEXT=1;
    public static final int MESSAGE_CONTENTTYPE_HTML=2;
    public static final int MESSAGE_CONTENTTYPE_IMG=3;
    public static final int MESSAGE_CONTENTTYPE_VOICE=4;
    public static final int MESSAGE_CONTENTTYPE_SMILEY=5;
    public static final int MESSAGE_CONTENTTYPE_JSON=6;

    public static final int MESSAGE_RES_TYPE_USER=1;
    public static final int MESSAGE_RES_TYPE_FEED=2;

    public static final int FEED_LIKE_DEFAULT = 0;
    public static final int FEED_LIKE_SMILEY_MILLIONAIRE = 1;
    public static final int FEED_LIKE_SMILEY_LUCKY_GUY = 2;
    public static final int FEED_LIKE_SMILEY_MASTER = 3;
    public static final int FEED_LIKE_SMILEY_FUNNY = 4;
    public static final int FEED_LIKE_SMILEY_FUCK = 5;

    public static final int CIRCLE_STATUS_INIT = 0;
    public static final int CIRCLE_STATUS_NORMAL = 1;
    /**
     * CircleSummary.isDeleted tests this name and isReviewing tests CIRCLE_STATUS_INIT.
     */
    public static final int CIRCLE_STATUS_DELETED = 99;

    /**
     * Role codes are spaced as 0, 1, 5 and 9 rather than numbered in sequence, so compare against
     * the constants instead of the raw numbers.
     */
    public static final int CIRCLE_ROLE_UNFOLLOW = 0;
    public static final int CIRCLE_ROLE_FOLLOWED = 1;
    public static final int CIRCLE_ROLE_ADMIN = 5;
    /**
     * Circle.isCreator tests this name. isFollowed treats any role other than CIRCLE_ROLE_UNFOLLOW
     * as followed, which includes ADMIN and CREATOR.
     */
    public static final int CIRCLE_ROLE_CREATOR = 9;

    public static final int FLAG_CIRCLE_CUSTOM = 1;

    /**
     * Sign-in platform names as strings; ShareRequest uses its own int platform codes, so the two
     * sets cannot be swapped for each other.
     */
    public static final String PLATFORM_WEIBO = "weibo";
    public static final String PLATFORM_WX = "wx";
    public static final String PLATFORM_QQ = "qq";

    public static final int USER_ID_OFFICIAL = 100000;
    public static final int SYS_ACCOUNT_ANNOUNCE = 1;
    public static final int SYS_ACCOUNT_NOTICE = 2;
    public static final int SYS_ACCOUNT_SUPPORT = 3;

    public static final int ABUSES_TYPE_OFFENCE=1;
    public static final int ABUSES_TYPE_ADS=2;
    public static final int ABUSES_TYPE_OTHERS=9;

    public static final int ABUSES_RES_TYPE_USER=1;
    public static final int ABUSES_RES_TYPE_FEED=2;
    public static final int ABUSES_RES_TYPE_CIRCLE=3;

    /**
     * Relationship codes run from 0 to 8 with no gaps; RELATIONSHIP_NONE alone is 0, the default
     * of an unset int field.
     */
    public static final int RELATIONSHIP_NONE=0;
    public static final int RELATIONSHIP_SELF=1;
    public static final int RELATIONSHIP_FOLLOWING=2;
    public static final int RELATIONSHIP_FOLLOWER=3;
    public static final int RELATIONSHIP_FRIEND=4;
    public static final int RELATIONSHIP_BLOCKING=5;
    public static final int RELATIONSHIP_BLOCKED=6;
    public static final int RELATIONSHIP_MUTING=7;
    public static final int RELATIONSHIP_MUTED=8;
}
