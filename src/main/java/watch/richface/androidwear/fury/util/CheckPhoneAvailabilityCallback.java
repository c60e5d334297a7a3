/*
 * Receives the set of Wearable nodes once they have been retrieved.
 */
package watch.richface.androidwear.fury.util;

import com.google.android.gms.wearable.Node;

import java.util.Set;

public interface CheckPhoneAvailabilityCallback {
    void onRetrieveNodes(Set<Node> nodes);
}
