package com.talnotix.yxj.model;

/**
 * Payload of ConfigResponse (GET /configurations): the user menus and circle categories that the
 * session keeps as its HomeIndexData.
 */
public class ConfigData extends HomeIndexData {
}
