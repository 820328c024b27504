/*
 * Basic circle fields. Status 0 counts as reviewing and 99 as deleted; any other status makes both
 * checks return false.
 */
package com.talnotix.yxj.model;

public class CircleSummary {
    public int id;
    public String icon;
    public String name;
    public int status;

    public boolean isDeleted() {
        return status == ApiConstants.CIRCLE_STATUS_DELETED;
    }

    public boolean isReviewing() {
        return status == ApiConstants.CIRCLE_STATUS_INIT;
    }
}
