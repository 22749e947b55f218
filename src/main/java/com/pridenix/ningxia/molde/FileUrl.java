package com.pridenix.ningxia.molde;

import java.io.Serializable;

/**
 * [文件的url]
 */
public class FileUrl implements Serializable {
    private String fileurl;
    private String fileurl_01;
    private String fileurl_02;
    private String fileurl_03;

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getFileurl_01() {
        return fileurl_01;
    }

    public void setFileurl_01(String fileurl_01) {
        this.fileurl_01 = fileurl_01;
    }

    public String getFileurl_02() {
        return fileurl_02;
    }

    public void setFileurl_02(String fileurl_02) {
        this.fileurl_02 = fileurl_02;
    }

    public String getFileurl_03() {
        return fileurl_03;
    }

    public void setFileurl_03(String fileurl_03) {
        this.fileurl_03 = fileurl_03;
    }
}
