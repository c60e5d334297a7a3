/*
 * Defines whole color themes. Each bundles a background color, a main or progress color, two text
 * colors and an accent color with a title string resource, plus hue, saturation and brightness
 * values, which every preset sets to 0. A theme is looked up by its constant name or by its
 * zero-based declaration position, and either lookup falls back to PRESET_COLOR_1. Unlike
 * BgHueSatColors, this enum has no setters, so its fields are set only in the constructor.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum PresetColor {
    //             HUE SAT BR  BG Color  TITLE  COLOR  TEXT  TEXT2  ADDITIONAL
    PRESET_COLOR_1(0,0,0,Color.parseColor("#000000"),R.string.title_settings_bg_color_1,
            Color.parseColor("#CCCCCC"),Color.parseColor("#40B8C7"),Color.parseColor("#EC764A"),
            Color.parseColor("#CDFD26")), //default

    PRESET_COLOR_2(0,0,0,Color.parseColor("#ADBBBE"),R.string.title_settings_bg_color_2,
            Color.parseColor("#333333"),Color.parseColor("#333333"),Color.parseColor("#333333"),
            Color.parseColor("#333333")),

    PRESET_COLOR_3(0,0,0,Color.parseColor("#012828"), R.string.title_settings_bg_color_3,
            Color.parseColor("#02CAC7"),Color.parseColor("#02CAC7"),Color.parseColor("#FFA64D"),
            Color.parseColor("#73DCFF")),

    PRESET_COLOR_4(0,0,0,Color.parseColor("#0AFCFD"),R.string.title_settings_bg_color_4,
            Color.parseColor("#00313B"),Color.parseColor("#00313B"),Color.parseColor("#00313B"),
            Color.parseColor("#FFFFFF")),

    PRESET_COLOR_5(0,0,0,Color.parseColor("#A29686"),R.string.title_settings_bg_color_5,
            Color.parseColor("#111111"),Color.parseColor("#111111"),Color.parseColor("#111111"),
            Color.parseColor("#111111")),

    PRESET_COLOR_6(0,0,0,Color.parseColor("#293D48"),R.string.title_settings_bg_color_6,
            Color.parseColor("#EBFF89"),Color.parseColor("#EBFF89"),Color.parseColor("#0AFCFD"),
            Color.parseColor("#FFBFBF")),

    PRESET_COLOR_7(0,0,0,Color.parseColor("#172231"),R.string.title_settings_bg_color_7,
            Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"),Color.parseColor("#0AFCFD"),
            Color.parseColor("#FFFF00")),

    PRESET_COLOR_8(0,0,0,Color.parseColor("#000000"),R.string.title_settings_bg_color_8,
            Color.parseColor("#FFFF73"),Color.parseColor("#FFFF73"),Color.parseColor("#EC764A"),
            Color.parseColor("#FFFF00"));

    private int hueValue;
    private int satValue;
    private int brightnessValue;
    private int resourceId;
    /**
     * Parsed ARGB value for the main color; both getColorId and getProgressColorId return it.
     */
    private int colorId;
    private int bgColorId;
    private int textColor;
    private int textColor2;
    private int additionalColor;

    /**
     * The argument order differs from the field order: background color fourth, title resource
     * fifth, then the main color, the two text colors and the accent color. A new constant must
     * follow the column layout above the first entry, not the field list.
     */
    PresetColor(int hueValue, int satValue, int
                brightnessValue, int bgColorId, int resourceId, int colorId, int textColor, int textColor2,int additionalColor) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
        this.bgColorId = bgColorId;
        this.resourceId = resourceId;
        this.colorId =colorId;
        this.textColor= textColor;
        this.textColor2= textColor2;
        this.additionalColor = additionalColor;
    }

    /**
     * Matches the exact constant name, such as PRESET_COLOR_4. An unknown or null name returns
     * PRESET_COLOR_1.
     */
    public static PresetColor getPresetByName(String name){
        for (PresetColor type : values()){
            if (type.toString().equals(name)){
                return type;
            }
        }
        return PRESET_COLOR_1;
    }

    /**
     * Ids run from 0 for PRESET_COLOR_1 to 7 for PRESET_COLOR_8. Any other value, including a
     * negative one, returns PRESET_COLOR_1. Inserting a constant mid-list shifts every later saved
     * id.
     */
    public static PresetColor getPresetColorById(int id){
        for (PresetColor type : values()){
            if (type.ordinal()==id){
                return type;
            }
        }
        return PRESET_COLOR_1;
    }

    public int getColorId() {
        return colorId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Returns the same value as getColorId, because the enum has no separate progress field.
     */
    public int getProgressColorId() {
        return colorId;
    }

    public int getBgColor() {
        return bgColorId;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public int getAdditionalColor() {
        return additionalColor;
    }

    public int getHueValue() {
        return hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }
}
