package com.talnotix.yxj.model;

public class UpgradeInfo{
    /**
     * force arrives as an integer flag rather than a boolean.
     */
    public int force;  // 是否需要强制升级
    public String message; // 新版信息
    public String url; // 升级链接
}
