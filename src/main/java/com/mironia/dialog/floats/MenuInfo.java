package com.mironia.dialog.floats;

/**
 * 悬浮菜单项
 */
public class MenuInfo {
    private int id;
    private int create_time;
    private int sort;
    private int status;
    private String title;
    private String name;
    private String icon_url;
    private String icon_url_2;
    private String redirect_url;

    public void setId(int id) {
        this.id = id;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIcon_url_2() {
        return icon_url_2;
    }

    public void setIcon_url_2(String icon_url_2) {
        this.icon_url_2 = icon_url_2;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
