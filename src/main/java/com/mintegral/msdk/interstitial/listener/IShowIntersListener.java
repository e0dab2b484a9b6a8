package com.mintegral.msdk.interstitial.listener;

/**
 * @Title: IShowIntersListener.java
 * @Package com.mintegral.msdk.interstitial.listener
 */
public interface IShowIntersListener {
    /**
     * 显示报错
     *
     * @param errMsg 错误消息内容
     */
    void onIntersShowFail(String errMsg);

    /**
     * 有点击
     */
    void onIntersAdClick();

    /**
     * 广告已经显示
     */
    void onIntersOpen();

    /**
     * 广告关闭
     */
    void onIntersClose();
}
