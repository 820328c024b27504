/*
 * Lists or uploads circle photos. GET replies map to PhotoListResponse and POST replies to
 * PhotoResponse. The photo is passed to setFile as a file part, while both ids only shape the URL.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.BaseRequest;

//获取列表 图片上传
public class CirclePhotoUploadRequest extends BaseRequest {
    private int circleId = 0;
    private String photo;
    private int photoId = 0;

    public CirclePhotoUploadRequest() {
        getRspCls = PhotoListResponse.class;
        postRspCls = PhotoResponse.class;
    }

    public int getCircleId() {
        return circleId;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
        setFile("photo", photo);
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    @Override
    public String url() {
        // circleId 0 gives /circles/self/photos; circleId 7 with photoId 3 gives
        // /circles/7/photos/3.
        return "/circles/" +
                (circleId == 0 ? "self" : String.valueOf(circleId)) + "/photos" +
                (photoId == 0 ? "" : "/" + photoId);
    }
}
