/*
 * Fetches the recommended circles for one category. The category parameter is registered only when
 * setCategory runs, and GET replies map to CircleListResponse.
 */
package com.talnotix.yxj.model;

import com.talnotix.yxj.net.ApiRequest;

//推荐的圈子列表
public class RecommendCirclesRequest extends ApiRequest{
    private int category;

    public RecommendCirclesRequest() {
        getRspCls = CircleListResponse.class;
    }
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
        setParam("category", category);
    }

    @Override
    public String url() {
        return "/circles/recommends";
    }
}
