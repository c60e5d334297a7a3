/*
 * Stand-in for the Wear OS support library's WatchFaceStyle (no registry serves it): the style
 * settings that a face hands to the host, kept as given.
 */
package android.support.wearable.watchface;

import android.content.Context;

/**
 * Builds a style that holds only tap acceptance, card peek mode, peek opacity and system-UI time,
 * as public fields; the Builder ignores its context, and the ambient peek, card progress,
 * background visibility, view protection and both gravity setters drop their argument, where the
 * library stores them.
 */
public class WatchFaceStyle {

    public static final int PEEK_MODE_VARIABLE = 0;
    public static final int PEEK_MODE_SHORT = 1;
    public static final int AMBIENT_PEEK_MODE_VISIBLE = 0;
    public static final int PEEK_OPACITY_MODE_OPAQUE = 0;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int PROGRESS_MODE_NONE = 0;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    public final boolean acceptsTapEvents;
    public final int cardPeekMode;
    public final int peekOpacityMode;
    public final boolean showSystemUiTime;

    private WatchFaceStyle(Builder builder) {
        acceptsTapEvents = builder.acceptsTapEvents;
        cardPeekMode = builder.cardPeekMode;
        peekOpacityMode = builder.peekOpacityMode;
        showSystemUiTime = builder.showSystemUiTime;
    }

    public static class Builder {
        private boolean acceptsTapEvents;
        private int cardPeekMode;
        private int peekOpacityMode;
        private boolean showSystemUiTime = true;

        public Builder(Context context) {
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            this.acceptsTapEvents = acceptsTapEvents;
            return this;
        }

        public Builder setCardPeekMode(int cardPeekMode) {
            this.cardPeekMode = cardPeekMode;
            return this;
        }

        public Builder setAmbientPeekMode(int ambientPeekMode) {
            return this;
        }

        public Builder setPeekOpacityMode(int peekOpacityMode) {
            this.peekOpacityMode = peekOpacityMode;
            return this;
        }

        public Builder setCardProgressMode(int cardProgressMode) {
            return this;
        }

        public Builder setBackgroundVisibility(int backgroundVisibility) {
            return this;
        }

        public Builder setViewProtection(int viewProtection) {
            return this;
        }

        public Builder setStatusBarGravity(int gravity) {
            return this;
        }

        public Builder setHotwordIndicatorGravity(int gravity) {
            return this;
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            this.showSystemUiTime = showSystemUiTime;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
