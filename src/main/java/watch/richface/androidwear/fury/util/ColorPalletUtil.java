/*
 * Applies one of seven fixed color palettes to the shared ConfigData settings and advances the
 * preset counter. Each call writes the background color as a BgHueSatColors ordinal, which
 * components read back through getHueSatById, plus a text and a border color.
 */
package watch.richface.androidwear.fury.util;

import android.graphics.Color;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHueSatColors;

/**
 * Helper that creates our color palettes
 */
public class ColorPalletUtil {



    /**
     * Each case applies its palette and then stores the next preset number, with 6 wrapping to 0,
     * so repeated calls cycle through all seven; for example, preset 3 applies BG_COLOR_4 and
     * leaves colorPreset at 4. A colorPreset outside 0 to 6 matches no case and leaves every
     * setting unchanged.
     */
    public static void setColorPallet() {
        switch (ConfigData.get().colorPreset) {
            case 0: // orange
                ConfigData.get().backgroundColor = BgHueSatColors.BG_COLOR_1.ordinal();

                ConfigData.get().textColor = Color.parseColor("#FFA130");
                ConfigData.get().borderColor = Color.parseColor("#9FAFA1");
                ConfigData.get().colorPreset = 1;
                break;

            case 1: // grey/white
                ConfigData.get().backgroundColor = BgHueSatColors.BG_COLOR_2.ordinal();

                ConfigData.get().textColor = Color.parseColor("#DDDDDD");
                ConfigData.get().borderColor = Color.parseColor("#eeeeee");
                ConfigData.get().colorPreset = 2;
                break;

            case 2: // blue
                ConfigData.get().backgroundColor = BgHueSatColors.BG_COLOR_3.ordinal();

                ConfigData.get().textColor = Color.parseColor("#63BBFF");
                ConfigData.get().borderColor = Color.parseColor("#BFEFFF");
                ConfigData.get().colorPreset = 3;
                break;

            case 3: //purple
                ConfigData.get().backgroundColor = BgHueSatColors.BG_COLOR_4.ordinal();

                ConfigData.get().textColor = Color.parseColor("#FF8CFF");
                ConfigData.get().borderColor = Color.parseColor("#E8D1EB");
                ConfigData.get().colorPreset = 4;
                break;

            case 4: //turquoise
                ConfigData.get().backgroundColor = BgHueSatColors.BG_COLOR_5.ordinal();

                ConfigData.get().textColor = Color.parseColor("#02EDFF");
                ConfigData.get().borderColor = Color.parseColor("#ffffff");
                ConfigData.get().colorPreset = 5;
                break;

            case 5: //green
                ConfigData.get().backgroundColor = BgHueSatColors.BG_COLOR_6.ordinal();

                ConfigData.get().textColor = Color.parseColor("#55E172");
                ConfigData.get().borderColor = Color.parseColor("#9FAFA1");
                ConfigData.get().colorPreset = 6;
                break;

            case 6: //red
                ConfigData.get().backgroundColor = BgHueSatColors.BG_COLOR_7.ordinal();

                ConfigData.get().textColor = Color.parseColor("#FF353B");
                ConfigData.get().borderColor = Color.parseColor("#ffffff");
                ConfigData.get().colorPreset = 0;
                break;
        }

    }
}
