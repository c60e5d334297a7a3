/*
 * Stand-in for the Wear OS support library's ComplicationData (no registry serves it): the data
 * that the host hands to a face for one complication, built by the host with its Builder.
 */
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class ComplicationData {

    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int TYPE_NO_PERMISSION = 9;

    public static final int IMAGE_STYLE_PHOTO = 1;
    public static final int IMAGE_STYLE_ICON = 2;

    private final Builder data;

    private ComplicationData(Builder builder) {
        data = builder;
    }

    public int getType() {
        return data.type;
    }

    public boolean isActive(long dateTimeMillis) {
        return dateTimeMillis >= data.startTime && dateTimeMillis <= data.endTime;
    }

    public ComplicationText getShortText() {
        return data.shortText;
    }

    public ComplicationText getShortTitle() {
        return data.shortTitle;
    }

    public ComplicationText getLongText() {
        return data.longText;
    }

    public ComplicationText getLongTitle() {
        return data.longTitle;
    }

    public float getValue() {
        return data.value;
    }

    public float getMinValue() {
        return data.minValue;
    }

    public float getMaxValue() {
        return data.maxValue;
    }

    public Icon getIcon() {
        return data.icon;
    }

    public Icon getSmallImage() {
        return data.smallImage;
    }

    public int getImageStyle() {
        return data.imageStyle;
    }

    public PendingIntent getTapAction() {
        return data.tapAction;
    }

    public static final class Builder {
        private final int type;
        private long startTime = 0;
        private long endTime = Long.MAX_VALUE;
        private ComplicationText shortText;
        private ComplicationText shortTitle;
        private ComplicationText longText;
        private ComplicationText longTitle;
        private float value;
        private float minValue;
        private float maxValue;
        private Icon icon;
        private Icon smallImage;
        private int imageStyle = IMAGE_STYLE_PHOTO;
        private PendingIntent tapAction;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setShortText(ComplicationText shortText) {
            this.shortText = shortText;
            return this;
        }

        public Builder setShortTitle(ComplicationText shortTitle) {
            this.shortTitle = shortTitle;
            return this;
        }

        public Builder setLongText(ComplicationText longText) {
            this.longText = longText;
            return this;
        }

        public Builder setLongTitle(ComplicationText longTitle) {
            this.longTitle = longTitle;
            return this;
        }

        public Builder setValue(float value) {
            this.value = value;
            return this;
        }

        public Builder setMinValue(float minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(float maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setIcon(Icon icon) {
            this.icon = icon;
            return this;
        }

        public Builder setSmallImage(Icon smallImage) {
            this.smallImage = smallImage;
            return this;
        }

        public Builder setImageStyle(int imageStyle) {
            this.imageStyle = imageStyle;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            this.tapAction = tapAction;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * Builds without checking anything, unlike the support library, whose build() throws
         * IllegalStateException when a field required by the type, such as the short text of
         * TYPE_SHORT_TEXT, is unset.
         */
        public ComplicationData build() {
            return new ComplicationData(this);
        }
    }
}
