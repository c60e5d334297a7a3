/*
 * Callback that receives a step count value as a float.
 */
package watch.richface.androidwear.fury.listener;

public interface CountStepListener {
     void setStepsValue(float value);
}
