package com.caldatec.dianlin.base;

/**
 * View层的回调接口
 */

public interface BaseView {

    /**
     * 错误提示
     */
    void showErrorTip(String msg);

    /**
     * 停止加载
     */
    void stopLoading();

    /**
     * 加载
     */
    void showLoading(String msg);
}
