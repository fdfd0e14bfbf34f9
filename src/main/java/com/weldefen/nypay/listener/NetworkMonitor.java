package com.weldefen.nypay.listener;

/**
 * 提供判断网络是否连接的能力
 *
 */
public interface NetworkMonitor {
    /**
     * 网络是否正常连接
     */
    boolean isConnected();

}
