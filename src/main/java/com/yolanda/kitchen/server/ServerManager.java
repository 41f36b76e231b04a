/*
 * The service side calls the static onServerStart, onServerError and onServerStop, each of which
 * sends one in-process broadcast. A UI-side instance, after register, receives those broadcasts
 * and forwards them to its listener. Reports are delivered only between register and unRegister,
 * and are dropped while no listener is set.
 */
package com.yolanda.kitchen.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Starts and stops the local server through LocalServerService, and passes the service's start,
 * error and stop reports to the registered listener as local broadcasts.
 */
public class ServerManager extends BroadcastReceiver {

    /**
     * Action and extra keys shared by the static senders and onReceive.
     */
    private static final String ACTION = "com.yolanda.kitchen.server.ACTION_SERVER_STATE";
    private static final String CMD_KEY = "CMD_KEY";
    private static final String MESSAGE_KEY = "MESSAGE_KEY";

    /**
     * Distinct command codes; an intent without CMD_KEY reads as 0 and matches none.
     */
    private static final int CMD_VALUE_START = 1;
    private static final int CMD_VALUE_ERROR = 2;
    private static final int CMD_VALUE_STOP = 4;

    public interface ServerListener {

        void onServerStart(String ip);

        void onServerError(String message);

        void onServerStop();
    }

    private final Context mContext;
    private ServerListener mListener;

    public ServerManager(Context context) {
        mContext = context;
    }

    public static void startServer(Context context) {
        LocalServerService.enqueueWork(context, new Intent(context, LocalServerService.class));
    }

    public static void stopServer(Context context) {
        context.stopService(new Intent(context, LocalServerService.class));
    }

    public static void onServerStart(Context context, String hostAddress) {
        sendBroadcast(context, CMD_VALUE_START, hostAddress);
    }

    public static void onServerError(Context context, String error) {
        sendBroadcast(context, CMD_VALUE_ERROR, error);
    }

    public static void onServerStop(Context context) {
        // The stop report carries no message, and the listener's onServerStop takes none.
        sendBroadcast(context, CMD_VALUE_STOP, null);
    }

    private static void sendBroadcast(Context context, int cmd, String message) {
        Intent broadcast = new Intent(ACTION);
        broadcast.putExtra(CMD_KEY, cmd);
        broadcast.putExtra(MESSAGE_KEY, message);
        // LocalBroadcastManager keeps the broadcast inside this process and delivers it
        // asynchronously on the main thread.
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public void register() {
        // Must be balanced by unRegister with this same instance, since the manager holds a
        // reference to the registered receiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unRegister() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
    }

    public void setServerListener(ServerListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports arriving before setServerListener are dropped, not queued.
        if (mListener == null) {
            return;
        }
        String message = intent.getStringExtra(MESSAGE_KEY);
        switch (intent.getIntExtra(CMD_KEY, 0)) {
            case CMD_VALUE_START:
                mListener.onServerStart(message);
                break;
            case CMD_VALUE_ERROR:
                mListener.onServerError(message);
                break;
            case CMD_VALUE_STOP:
                mListener.onServerStop();
                break;
        }
    }
}
