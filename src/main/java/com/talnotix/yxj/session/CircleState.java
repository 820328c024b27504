package com.talnotix.yxj.session;

import com.talnotix.yxj.model.PushConfig;
import com.talnotix.yxj.model.UserProfile;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * Current circle selection. Every setCurrentPost call posts the selection on the default EventBus.
 */
public class CircleState {

    private int categoryId = 0;

    private boolean enabled;

    private PushConfig feed;

    private long timestamp = 0L;

    private UserProfile currentPost = null;

    private final Set<Integer> friendIds = new HashSet<Integer>();

    public CircleState() {
        enabled = true;
    }

    /**
     * Leaves enabled and feed untouched.
     */
    public void reset() {
        categoryId = 0;
        currentPost = null;
        timestamp = 0l;
        friendIds.clear();
    }

    public void setFeed(PushConfig feed) {
        this.feed = feed;
    }

    public void setCurrentPost(UserProfile currentPost) {
        selectPost(currentPost, true);
    }

    /**
     * Every selection is timestamped, even when listeners are not notified.
     */
    public void selectPost(UserProfile post, boolean notifyListeners) {
        this.currentPost = post;
        this.timestamp = System.currentTimeMillis();
        if (notifyListeners) postChange();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCategory(int category) {
        return categoryId == category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public UserProfile getCurrentPost() {
        return currentPost;
    }

    /**
     * Posts the current post object itself as the event.
     */
    public void postChange() {
        EventBus.getDefault().post(currentPost);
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
        if (friend) friendIds.add(userId);
        else friendIds.remove(userId);
    }

    /** The signed-in user's profile (currentPost, set by AppManager.onUserSwitched). */
    public UserProfile getCurrentUser() {
        return currentPost;
    }
}
