package com.hy.gametools.start;

import com.mironia.manager.ZalleRen_CheckAfter;

/**
 * 请求完成后的操作，同 ZalleRen_CheckAfter
 */
public interface CheckAfter<T> extends ZalleRen_CheckAfter<T> {
}
