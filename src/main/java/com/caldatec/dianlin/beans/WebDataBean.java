package com.caldatec.dianlin.beans;

/**
 * Sent as JSON to the article page's showInfoFromJava.
 */
public class WebDataBean {

    private String userId;
    private String newsId;
    private String token;

    public WebDataBean(String userId, String newsId, String token) {
        this.userId = userId;
        this.newsId = newsId;
        this.token = token;
    }
}
