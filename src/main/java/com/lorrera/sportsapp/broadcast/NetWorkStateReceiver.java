/*
 * On any broadcast it receives, asks the shared NetworkStateManager whether a network is connected
 * and shows a short toast for connected or disconnected; that manager needs its context set
 * through init first.
 */
package com.lorrera.sportsapp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorrera.sportsapp.network.NetworkStateManager;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkStateManager.getInstance().checkConnected()) {
            Toast.makeText(context, "网络已连接", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context, "网络已断开", Toast.LENGTH_SHORT).show();
        }
    }
}
