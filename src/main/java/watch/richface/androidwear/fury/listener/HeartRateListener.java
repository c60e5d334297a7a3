/*
 * Callback that HeartRateManager calls with the first heart rate reading above zero.
 */
package watch.richface.androidwear.fury.listener;

public interface HeartRateListener {
     void setHeartRateValue(float value);
}
