package watch.richface.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.constants.WatchConstants;

/**
 * The link between watch and phone through the Wearable data layer: data items, messages and the
 * connected nodes. A call that fails, as every call does where Play services are missing, is
 * logged and dropped; a blocking call waits a bounded time and then answers as if no device were
 * connected. Blocking calls must not run on the main thread.
 */
public class WearConnectionHelper {

    private static final String TAG = "WearConnectionHelper";
    private static final long TIMEOUT_SECONDS = 5;

    private static WearConnectionHelper wearInstance;
    private static WearConnectionHelper phoneInstance;

    /**
     * True on the watch, sending to the phone; false on the phone, sending to the watch.
     */
    private final boolean fromWear;

    private WearConnectionHelper(boolean fromWear) {
        this.fromWear = fromWear;
    }

    public static synchronized WearConnectionHelper getInstance(boolean fromWear) {
        if (fromWear) {
            if (wearInstance == null) {
                wearInstance = new WearConnectionHelper(true);
            }
            return wearInstance;
        }
        if (phoneInstance == null) {
            phoneInstance = new WearConnectionHelper(false);
        }
        return phoneInstance;
    }

    private String getSide() {
        return fromWear ? "watch" : "phone";
    }

    /**
     * Puts the DataMap as an urgent data item on the path.
     */
    public void sendDataMapAsync(Context context, DataMap dataMap, String path) {
        Log.d(TAG, "data item from " + getSide() + " on " + path + ": " + dataMap);
        try {
            PutDataMapRequest request = PutDataMapRequest.create(path);
            request.getDataMap().putAll(dataMap);
            request.setUrgent();
            Wearable.getDataClient(context).putDataItem(request.asPutDataRequest())
                    .addOnFailureListener(e -> Log.w(TAG, "data item on " + path + " not sent: " + e));
        } catch (RuntimeException e) {
            Log.w(TAG, "data item on " + path + " not sent: " + e);
        }
    }

    /**
     * Sends the DataMap as a message on the path to every connected node.
     */
    public void sendMessageAsync(Context context, DataMap dataMap, String path) {
        Log.d(TAG, "message from " + getSide() + " on " + path + ": " + dataMap);
        try {
            Wearable.getNodeClient(context).getConnectedNodes()
                    .addOnSuccessListener((List<Node> nodes) -> {
                        for (Node node : nodes) {
                            Wearable.getMessageClient(context).sendMessage(node.getId(), path, dataMap.toByteArray());
                        }
                    })
                    .addOnFailureListener(e -> Log.w(TAG, "message on " + path + " not sent: " + e));
        } catch (RuntimeException e) {
            Log.w(TAG, "message on " + path + " not sent: " + e);
        }
    }

    /**
     * Blocking: the connected nodes, or none when they can't be had in time.
     */
    public Set<Node> getAllNodes(Context context) {
        try {
            return new HashSet<>(Tasks.await(Wearable.getNodeClient(context).getConnectedNodes(),
                    TIMEOUT_SECONDS, TimeUnit.SECONDS));
        } catch (Exception e) {
            Log.w(TAG, "no connected nodes: " + e);
            return Collections.emptySet();
        }
    }

    /**
     * Blocking: whether a reachable phone announces the app's capability.
     */
    public boolean checkIfPhoneHasApp(Context context) {
        try {
            CapabilityInfo info = Tasks.await(Wearable.getCapabilityClient(context).getCapability(
                    WatchConstants.FIND_MY_PHONE_CAPABILITY, CapabilityClient.FILTER_REACHABLE),
                    TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return !info.getNodes().isEmpty();
        } catch (Exception e) {
            Log.w(TAG, "phone app not found: " + e);
            return false;
        }
    }
}
