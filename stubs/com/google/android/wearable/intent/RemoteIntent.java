/*
 * Stand-in for the Wear OS support library's RemoteIntent (no registry serves it). It opens an
 * intent on the paired phone, a device that is not here: no phone is connected, so every request
 * fails and the receiver, if any, hears RESULT_FAILED.
 */
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

public final class RemoteIntent {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        startRemoteActivity(context, intent, resultReceiver, null);
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver,
            String nodeId) {
        Log.d("RemoteIntent", "no phone connected for " + intent + " on node " + nodeId);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_FAILED, null);
        }
    }
}
