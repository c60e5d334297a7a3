/*
 * Receives settings, fitness data and weather data from the paired device through the Wearable
 * data layer. Settings can come in two ways. A changed data item on the settings path is saved to
 * preferences, and a message on the same path is applied to the constants. Both ways post an
 * OnSettingsChangeEvent carrying the changed keys on the default EventBus. Fit and weather
 * messages store their DataMap and record the update time in JobTrigger. The connection callbacks
 * only log.
 */
package watch.richface.androidwear.fury.service;

import android.util.Log;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import watch.richface.androidwear.fury.event.OnSettingsChangeEvent;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.util.JobTrigger;

public class WearConnectionService extends WearableListenerService {

  private static final String TAG = "WearConnectionService";

  @Override
  public void onPeerConnected(Node peer) {
    super.onPeerConnected(peer);
    Log.d(TAG, "onPeerConnected() called with: node = [" + peer + "]");
  }

  @Override
  public void onConnectedNodes(List<Node> connectedNodes) {
    super.onConnectedNodes(connectedNodes);
    Log.d(TAG, "onConnectedNodes() called with: list = [" + connectedNodes + "]");
  }

  @Override
  public void onPeerDisconnected(final Node peer) {
    super.onPeerDisconnected(peer);
    Log.d(TAG, "onPeerDisconnected() called with: node = [" + peer + "]");
  }

  @Override
  public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
    super.onCapabilityChanged(capabilityInfo);
    Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");
  }

  @Override
  public void onDataChanged(DataEventBuffer dataEvents) {

    // The buffer is closed in finally, so it is released even when saving or posting throws
    // partway through.
    try {
      for (DataEvent event : dataEvents) {
        // Only changed items are handled; deleted items are ignored, and items on any other path
        // are skipped.
        if (event.getType() == DataEvent.TYPE_CHANGED) {
          DataItem item = event.getDataItem();
          Log.d(TAG, "onDataChanged: path: " + item.getUri().getPath());
          if (!"/fury_wear_settings_data".equals(item.getUri().getPath())) {
            continue;
          }
          Log.d(TAG, "path: " + item.getUri().getPath());
          DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();

          // Preferences are written before the event is posted, so subscribers that react to it
          // already see the saved values.
          ConstantsDataUtil.saveAllDataToPreference(this, dataMap);
          EventBus.getDefault().post(new OnSettingsChangeEvent(dataMap.keySet()));
          // The full map is logged only when debug logging is enabled for this tag.
          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Settings data update:" + dataMap);
          }
        }
      }
    } finally {
      dataEvents.close();
    }
  }

  @Override
  public void onMessageReceived(MessageEvent messageEvent) {
    super.onMessageReceived(messageEvent);
    String path = messageEvent.getPath();
    Log.d(TAG, "Message received on path " + path);

    switch (path) {
      case "/fury_wear_settings_data":
        // The message payload is a serialized DataMap; its keys are passed to subscribers so they
        // can react only to what changed.
        DataMap settings = DataMap.fromByteArray(messageEvent.getData());
        ConstantsDataUtil.setConstantsValueFromDataMap(this, settings);
        EventBus.getDefault().post(new OnSettingsChangeEvent(settings.keySet()));
        break;
      case "/fury_wear_google_fit_data":
        ConstantsDataUtil.setFitData(DataMap.fromByteArray(messageEvent.getData()));
        // The update time is recorded only after the fit data has been stored; the weather case
        // below does the same.
        JobTrigger.get().setLastGoogleFitUpdateTimeNow();
        break;
      case "/fury_wear_weather_data":
        ConstantsDataUtil.setWeatherData(DataMap.fromByteArray(messageEvent.getData()));
        JobTrigger.get().setLastWeatherUpdateTimeNow();
        break;
      default:
        super.onMessageReceived(messageEvent);
        break;
    }
  }
}
