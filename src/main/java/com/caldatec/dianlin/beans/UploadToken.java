package com.caldatec.dianlin.beans;

public class UploadToken {

    private String uploadToken;
    /**
     * Public base address of the bucket; a file's link is accessLink + "/" + key.
     */
    private String accessLink;

    public String getUploadToken() {
        return uploadToken;
    }

    public String getAccessLink() {
        return accessLink;
    }
}
