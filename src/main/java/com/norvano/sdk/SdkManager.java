package com.norvano.sdk;

import com.norvano.utils.AccountStore;

/**
 * 应用列表上报的本地记录（DataCallback）
 */
public class SdkManager {

    AccountStore accountStore;
}
