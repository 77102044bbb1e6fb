/*
 * Holds one process-wide instance that reports whether any network is connected, using the Context
 * given to init. Before Lollipop it checks only the Wi-Fi and mobile NetworkInfo entries; from
 * Lollipop on it scans every network ConnectivityManager lists.
 */
package com.lorrera.sportsapp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkStateManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null; init must run
     * before checkConnected, which reads context.
     */
    private static NetworkStateManager instance = new NetworkStateManager();
    private Context context;

    public static NetworkStateManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return checkConnected();
    }

    /**
     * 判断当前是否有网络连接
     */
    public boolean checkConnected() {
        boolean netState = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (context != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                netState = (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
            } else {
                // 获取所有网络
                Network[] net = manager.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                // 通过循环将网络信息逐个取出来
                for (int i = 0; i < net.length; i++) {
                    NetworkInfo info = manager.getNetworkInfo(net[i]);
                    // The OR carries across the loop, so one connected network is enough, and with
                    // no networks the result stays false.
                    netState = netState || (info != null && info.isConnected());
                }
            }
        }
        return netState;
    }

}
