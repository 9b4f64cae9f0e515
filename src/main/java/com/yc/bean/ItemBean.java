package com.yc.bean;

/**
 * One row of the device page's switch list: icon, title and on/off state.
 */
public class ItemBean {

    private int url;
    private String title;
    private boolean checkStae;

    /** url is the icon's drawable id. */
    public ItemBean(int url, String title, boolean checkStae) {
        this.url = url;
        this.title = title;
        this.checkStae = checkStae;
    }

    public int getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheckStae() {
        return checkStae;
    }
}
