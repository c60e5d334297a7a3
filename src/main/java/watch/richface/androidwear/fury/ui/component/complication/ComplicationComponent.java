/*
 * Fills one numbered complication slot by delegating to a concrete component chosen by the
 * configured complication type. The slot's position comes from PositionUtil and the type name from
 * ComplicationConstants; createComponent compares that name with the stored one and builds a new
 * component through ComplicationUtil when they differ. Drawing, ambient, colour and destroy calls
 * are passed on to the current component when there is one. Updates whose id is not this slot's
 * ordinal are not forwarded.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.ui.component.base.Component;
import watch.richface.androidwear.fury.util.ComplicationUtil;
import watch.richface.androidwear.fury.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationComponent extends BaseComponent {

    private static final String TAG = "ComplicationComponent";

    /**
     * Screen position of this slot; the slot enum itself is kept in complicationPositionType.
     */
    private Position complicationPosition;

    private Component selectedComponent;
    private String complicationTypeEnumName;
    private ComplicationPosition complicationPositionType;

    public ComplicationComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context);
        this.complicationPositionType = complicationPositionType;
    }

    @Override
    public void initComponent(Position position) {
        // The position argument is not used; the slot looks up its own placeholder position by its
        // key.
        complicationPosition = PositionUtil.getInstance().getPosition("placeHolder_" + complicationPositionType.getKeyValue());
        // Passing the slot's own ordinal with no data builds the first component right away.
        onComplicationUpdate(complicationPositionType.ordinal(), null);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        // In ambient mode the delegate is drawn only when full ambient is on or the type is DATE.
        if (selectedComponent != null &&
                (ConfigData.get().fullAmbient || (complicationTypeEnumName != null && complicationTypeEnumName.equals("DATE")))) {
            selectedComponent.draw(canvas, true, args);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        if (selectedComponent != null) {
            selectedComponent.draw(canvas, false, args);
        }
    }

    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {
        super.onComplicationUpdate(complicationId, complicationData);

        // When the id matches, createComponent returns false, so even a component made during this
        // call gets the data.
        if (!createComponent(complicationId)) {
            if (selectedComponent != null) {
                selectedComponent.onComplicationUpdate(complicationId, complicationData);
            }
        }
    }

    /**
     * Recreates the selected component when the configured complication type changed.
     * Returns true if the id does not belong to this position.
     */
    private boolean createComponent(int complicationId) {
        // Ids are compared with the enum ordinal, e.g. the slot with ordinal 2 returns true for id
        // 3.
        if (complicationPositionType.ordinal() != complicationId) {
            return true;
        }
        String enumName = ComplicationConstants.getInstance().getComplicationTypeName(context, complicationPositionType.getKeyValue());
        // Rebuilds when there is no component, no stored name, or the configured name changed; the
        // same name keeps the existing component.
        if (selectedComponent == null || TextUtils.isEmpty(complicationTypeEnumName) || !complicationTypeEnumName.equals(enumName)) {
            ComplicationType type = ComplicationType.getComplicationByName(enumName);
            // The old component is destroyed before its reference is replaced.
            if (selectedComponent != null) {
                selectedComponent.onDestroy();
            }
            selectedComponent = ComplicationUtil.createComplicationComponent(context, type, complicationPosition, complicationPositionType);
            complicationTypeEnumName = enumName;
            Log.d(TAG, "onComplicationUpdate: create new component: " + enumName + " selectedComponent:" + selectedComponent);
        }
        return false;
    }

    public void updateComponent(int complicationId) {
        // The result telling whether the id matched is discarded here.
        createComponent(complicationId);
    }

    public Position getPosition() {
        return complicationPosition;
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        if (selectedComponent != null) {
            selectedComponent.onAmbientModeChange(isAmbient);
        }
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        if (selectedComponent != null) {
            selectedComponent.onColorChange(isAmbient);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedComponent != null) {
            selectedComponent.onDestroy();
            // Clearing the reference makes the next matching update build a new component.
            selectedComponent = null;
        }
    }

    public String getComplicationTypeEnumName() {
        return complicationTypeEnumName;
    }

    public ComplicationPosition getComplicationPosition() {
        return complicationPositionType;
    }

    public Component getSelectedComponent() {
        return selectedComponent;
    }
}
