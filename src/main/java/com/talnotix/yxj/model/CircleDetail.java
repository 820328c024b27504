/*
 * A Circle plus its related content: an ad, feeds, photos, users, cover ads and recommended
 * circles.
 */
package com.talnotix.yxj.model;

import java.util.List;

public class CircleDetail extends Circle {
    public Advertisement ad;
    public List<Feed> feeds;
    public List<Photo> photos;
    public List<UserBrief> users;
    public List<Advertisement> covers;
    public List<Circle> recommended_circles;
}
