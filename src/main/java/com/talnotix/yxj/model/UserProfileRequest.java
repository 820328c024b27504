/*
 * Reads or edits a user profile: GET replies map to UserProfileResponse and POST replies to
 * UserDetailResponse. birth, nickname, mood and referral are each registered as parameters only
 * when their setters run, so this class does not add fields that were never set.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

//修改用户资料
public class UserProfileRequest extends BaseRequest{
    private String birth,nickname,mood,referral;
    private int userId=0;

    public UserProfileRequest() {
        getRspCls = UserProfileResponse.class;
        postRspCls = UserDetailResponse.class;
    }
    public String getBirth() {
        return birth;
    }

    public String getMood() {
        return mood;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReferral() {
        return referral;
    }

    public int getUserId() {
        return userId;
    }

    public void setBirth(String birth) {
        this.birth = birth;
        setParam("birth", birth);
    }

    public void setMood(String mood) {
        this.mood = mood;
        setParam("mood", mood);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        setParam("nickname", nickname);
    }

    public void setReferral(String referral) {
        this.referral = referral;
        setParam("referral", referral);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String url() {
        // userId 0 gives /users/self and 15 gives /users/15. url() reads the field on each call,
        // so set the id before the URL is built.
        return "/users/"+(userId==0?"self":String.valueOf(userId));
    }
}
