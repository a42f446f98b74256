package com.mironia.manager;

/**
 * 通用回调接口
 */
public interface ZalleRen_Callback {

    /**
     * 操作成功时执行 msg 返回的信息
     */
    void onSuccess(String msg);

    /**
     * 返回的错误码和错误信息
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误信息
     */
    void onFaile(int errorCode, String errorMsg);

    /**
     * 当用户取消操作时，调用此方法
     */
    void onCannel();

}
