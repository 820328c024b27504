/*
 * Lists or uploads a user's photos. GET replies map to PhotoListResponse and POST replies to
 * PhotoResponse. The photo is passed to setFile as a file part, and userId and photoId only shape
 * the URL.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

//图片上传，获取列表
public class UserPhotoUploadRequest extends BaseRequest {
    private String photo;
    private int photoId = 0;
    private int userId = 0;

    public UserPhotoUploadRequest() {
        getRspCls = PhotoListResponse.class;
        postRspCls = PhotoResponse.class;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPhotoId() {
        return photoId;
    }

    public int getUserId() {
        return userId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
        setFile("photo", photo);
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String url() {
        // userId 0 with photoId 0 gives /users/self/photos; userId 15 with photoId 3 gives
        // /users/15/photos/3.
        return "/users/" +
                (userId == 0 ? "self" : String.valueOf(userId)) + "/photos" +
                (photoId == 0 ? "" : "/" + photoId);
    }
}
