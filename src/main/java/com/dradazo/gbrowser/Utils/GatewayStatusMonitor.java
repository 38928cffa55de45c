/*
 * Watches the system default network and shows a "disconnected" dialog each time it is lost.
 * startMonitoring registers the callback and stopMonitoring unregisters it, so the two must be
 * paired, with stop called before the context goes away.
 */
package com.dradazo.gbrowser.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.dradazo.gbrowser.R;

public class GatewayStatusMonitor {

    private Context context;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Network callbacks may arrive off the UI thread, so the dialog is posted through this
     * main-looper handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public GatewayStatusMonitor(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void startMonitoring() {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                System.out.println("Gateway connected");
            }

            @Override
            public void onLost(Network network) {
                mainHandler.post(() -> showDialog());
            }
        };

        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    /**
     * Does nothing if startMonitoring was never called, since the callback is still null.
     */
    public void stopMonitoring() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * The stored context builds the dialog, so it must be one that can show a window, such as an
     * Activity.
     */
    private void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(R.string.disconnected)
                .show();
    }
}
