package com.pelmevan.msdk.api;

import java.util.Properties;

public class InitBean {

    private String debug = "0";
    private String usesdk = "1";
    private String isSplashShow = "0";
    private String usePlatformExit = "1";
    private String isPushDelay = "1";

    /**
     * 由配置文件生成，缺少的项取默认值
     */
    public static InitBean inflactBean(Properties p) {
        if (p == null) {
            return null;
        }
        InitBean bean = new InitBean();
        bean.setDebug(p.getProperty("debug", bean.debug));
        bean.setUsesdk(p.getProperty("usesdk", bean.usesdk));
        bean.setIsSplashShow(p.getProperty("isSplashShow", bean.isSplashShow));
        bean.setUsePlatformExit(p.getProperty("usePlatformExit", bean.usePlatformExit));
        bean.setIsPushDelay(p.getProperty("isPushDelay", bean.isPushDelay));
        return bean;
    }

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setUsesdk(String usesdk) {
        this.usesdk = usesdk;
    }

    public String getIsSplashShow() {
        return isSplashShow;
    }

    public void setIsSplashShow(String isSplashShow) {
        this.isSplashShow = isSplashShow;
    }

    public String getUsePlatformExit() {
        return usePlatformExit;
    }

    public void setUsePlatformExit(String usePlatformExit) {
        this.usePlatformExit = usePlatformExit;
    }

    public String getIsPushDelay() {
        return isPushDelay;
    }

    public void setIsPushDelay(String isPushDelay) {
        this.isPushDelay = isPushDelay;
    }
}
