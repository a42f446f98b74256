/*
 * Holds one account's identifiers and channel token in a mutable object. The two constructors
 * differ only in whether hyuid is set, getHYUid falls back to userId when hyuid is missing, and
 * getCheckUrl returns a shared constant rather than per-user data.
 */
package com.hy.gametools.manager;

import android.text.TextUtils;

import com.hy.gametools.utils.Constants;

/**
 * 描述:账户信息对象
 */
public class HY_User {

    /**
     * U9ID
     */
    private String userId;

    /**
     * HY-U9-ID
     */
    private String hyuid;

    /**
     * 渠道返回的openid或者uid(不一定每个渠道都用openid)
     */
    private String channelUserId;

    /**
     * 渠道用户名
     */
    private String channelUserName;

    /**
     * 渠道返回的token
     */
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHYUid(String uid) {
        this.hyuid = uid;
    }

    /**
     * 未设置HY-U9-ID时返回U9ID
     */
    public String getHYUid() {
        // TextUtils.isEmpty treats null and "" alike, so an object built with the four-argument
        // constructor reports userId here; for example, hyuid "" with userId "42" yields "42".
        return TextUtils.isEmpty(hyuid) ? this.userId : this.hyuid;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public HY_User(String userId, String channelUserId, String channelUserName, String token) {
        super();
        this.userId = userId;
        this.channelUserId = channelUserId;
        this.channelUserName = channelUserName;
        this.token = token;
    }

    /**
     * This is the only constructor that sets hyuid; otherwise setHYUid must be called before
     * getHYUid stops returning userId.
     */
    public HY_User(String userId, String uid, String channelUserId, String channelUserName, String token) {
        super();
        this.userId = userId;
        this.hyuid = uid;
        this.channelUserId = channelUserId;
        this.channelUserName = channelUserName;
        this.token = token;

    }

    public String getCheckUrl() {
        // Every instance returns the same value.
        return Constants.URL_CHECKLOGIN;
    }
}
