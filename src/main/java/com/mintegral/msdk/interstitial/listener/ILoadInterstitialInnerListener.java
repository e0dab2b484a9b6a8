package com.mintegral.msdk.interstitial.listener;

/**
 * @Title: ILoadInterstitialInnerListener.java
 * @Package com.mintegral.msdk.interstitial.listener
 * @Description: 内部监听器
 */
public interface ILoadInterstitialInnerListener {

    /**
     * 得到视频素材或得到Campaign都会回调这个方法
     *
     * @param isVideo 是否是视频素材
     */
    void onInterstitialLoadSuccess(boolean isVideo);

    /**
     * @param isVideo  是否是视频素材
     * @param errorMsg 错误消息内容
     */
    void onIntersLoadFail(boolean isVideo, String errorMsg);
}
