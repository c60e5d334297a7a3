/*
 * Contract for watch-face components: set up at a position, draw according to ambient state, and
 * react to color, ambient, complication, update and destroy events.
 */
package watch.richface.androidwear.fury.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.fury.model.Position;

public interface Component {

    void draw(Canvas canvas, boolean isAmbient, Object... params);

    void initComponent(Position position);

    void onColorChange(boolean isAmbient);

    void onAmbientModeChange(boolean isOn);

    void onDestroy();

    void onComplicationUpdate(int id, ComplicationData complicationData);

    void onUpdate();
}
