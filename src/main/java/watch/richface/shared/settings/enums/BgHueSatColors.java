/*
 * Enumerates the selectable background tints. Each pairs signed hue, saturation and brightness
 * values with a swatch color, a title string resource and a border color. Callers turn a stored
 * setting back into a constant either by its constant name or by its declaration position, and
 * both lookups fall back to BG_COLOR_1 instead of failing.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum BgHueSatColors {
    //         HUE  SAT  BR    COLOR    TITLE    BORDER Color
    BG_COLOR_1(0, 0, 0, Color.parseColor("#FFA130"),R.string.title_settings_bg_color_1, Color.parseColor("#9FAFA1")), //default

    BG_COLOR_2(0, -100, -34,Color.parseColor("#DDDDDD"),R.string.title_settings_bg_color_2, Color.parseColor("#eeeeee")),

    BG_COLOR_3(-180, -10, 0,Color.parseColor("#63BBFF"),
            R.string.title_settings_bg_color_3, Color.parseColor("#BFEFFF")), //blue lightner

    BG_COLOR_4(-100, -10, 0,Color.parseColor("#FF8CFF"),
            R.string.title_settings_bg_color_4, Color.parseColor("#E8D1EB")), //purple lightner

    BG_COLOR_5(160, 30, 0,Color.parseColor("#02EDFF"),R.string.title_settings_bg_color_5,
            Color.parseColor("#ffffff")), //sea blue

    BG_COLOR_6(100, -30, 0,Color.parseColor("#55E172"),R.string.title_settings_bg_color_6,
            Color.parseColor("#9FAFA1")), //green

    BG_COLOR_7(-40, 30, -20,Color.parseColor("#FF353B"),R.string.title_settings_bg_color_7,
            Color.parseColor("#ffffff")),;//Red


    /**
     * The setters below overwrite these fields on the shared enum constant, so a change is seen by
     * every user of that constant for the rest of the process.
     */
    private int hueValue;
    private int satValue;
    private int brightnessValue;
    private int resourceId;
    /**
     * Holds a parsed ARGB color int, not a resource id. It is the fourth constructor argument,
     * ahead of resourceId, unlike the field order here.
     */
    private int colorId;
    private int borderColor;

    BgHueSatColors(int hueValue,int satValue,int
            brightnessValue,int colorId,int resourceId,int borderColor) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
        this.colorId = colorId;
        this.resourceId = resourceId;
        this.borderColor =borderColor;
    }

    /**
     * Matches against the constant name returned by toString, which this enum does not override.
     * An unknown, misspelled or null name returns BG_COLOR_1, because equals(null) is false.
     */
    public static BgHueSatColors getHueSatByName(String name){
        for (BgHueSatColors type : values()){
            if (type.toString().equals(name)){
                return type;
            }
        }
        return BG_COLOR_1;
    }

    /**
     * The id is the zero-based declaration position, so BG_COLOR_3 is 2. Any value outside 0 to 6
     * returns BG_COLOR_1, and reordering the constants changes what a saved id resolves to.
     */
    public static BgHueSatColors getHueSatById(int id){
        for (BgHueSatColors type : values()){
            if (type.ordinal()==id){
                return type;
            }
        }
        return BG_COLOR_1;
    }

    public int getHueValue() {
        return hueValue;
    }

    public void setHueValue(int hueValue) {
        this.hueValue = hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public void setSatValue(int satValue) {
        this.satValue = satValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }

    public void setBrightnessValue(int brightnessValue) {
        this.brightnessValue = brightnessValue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getColorId() {
        return colorId;
    }

    public int getBorderColor() {
        return borderColor;
    }
}
