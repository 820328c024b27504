/*
 * Holds per-session user data in memory: the numeric user id, the selected profile with the time
 * it was set, the enabled flag, push settings and a set of friend ids. The id and the profile are
 * set through separate calls, so isCurrentUser and getCurrentUser can disagree until both are
 * updated.
 */
package com.talnotix.yxj.session;

import com.talnotix.yxj.model.PushConfig;
import com.talnotix.yxj.model.UserProfile;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * The signed-in user's profile and friend ids; every setCurrentUser call posts the profile on the
 * default EventBus.
 */
public class UserState {

    /**
     * After reset this is 0, so isCurrentUser(0) is true and every real id gives false.
     */
    private int userId = 0;

    private boolean enabled;

    private PushConfig pushConfig;

    private long timestamp = 0L;

    private UserProfile currentUser = null;

    /**
     * Holds only what setFriend recorded; an id never recorded reports false.
     */
    private final Set<Integer> friendIds = new HashSet<Integer>();

    public UserState() {
        enabled = true;
    }

    /**
     * Leaves enabled and pushConfig untouched.
     */
    public void reset() {
        userId = 0;
        currentUser = null;
        timestamp = 0l;
        friendIds.clear();
    }

    public void setPushConfig(PushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    public void setCurrentUser(UserProfile user) {
        setCurrentUser(user, true);
    }

    /**
     * Every selection is timestamped, even when listeners are not notified.
     */
    public void setCurrentUser(UserProfile user, boolean notifyListeners) {
        this.currentUser = user;
        this.timestamp = System.currentTimeMillis();
        if (notifyListeners) postChange();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Compares with the userId field only, never with currentUser's own id.
     */
    public boolean isCurrentUser(int userId) {
        return this.userId == userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Posts the current user's profile itself as the event.
     */
    public void postChange() {
        EventBus.getDefault().post(currentUser);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Whether the user is a friend (mutual follow) of the signed-in user, as the friend lists
     * loaded so far showed it.
     */
    public boolean isFriend(int userId) {
        return friendIds.contains(userId);
    }

    public void setFriend(int userId, boolean friend) {
        // Adding an id twice or removing one that is absent leaves the set unchanged.
        if (friend) friendIds.add(userId);
        else friendIds.remove(userId);
    }

    /** The signed-in user's profile (currentUser, set by AppManager.onUserSwitched). */
    public UserProfile getCurrentUser() {
        return currentUser;
    }
}
