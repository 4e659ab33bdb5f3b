package com.calnevik.tuyap.singleton;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.calnevik.tuyap.R;

/**
 * Holds the theme of the fair on screen. Theme ids 1 to 4 each have a NoActionBar style, a
 * primary colour and a background colour; any other id counts as 1. The fair list sets 1, an
 * opened fair sets its own.
 */
public class ThemeManager {

    private static int appThemeId = 1;

    public static void setAppThemeId(int themeId) {
        appThemeId = themeId;
    }

    public static int getNoActionBarTheme() {
        switch (appThemeId) {
            case 2: return R.style.TuyapTheme2;
            case 3: return R.style.TuyapTheme3;
            case 4: return R.style.TuyapTheme4;
            default: return R.style.TuyapTheme1;
        }
    }

    /**
     * The primary colour as a colour resource id.
     */
    public static int getPrimaryColorRes() {
        switch (appThemeId) {
            case 2: return R.color.theme2_primary;
            case 3: return R.color.theme3_primary;
            case 4: return R.color.theme4_primary;
            default: return R.color.theme1_primary;
        }
    }

    /**
     * The primary colour as an ARGB value.
     */
    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, getPrimaryColorRes());
    }

    /**
     * The screen background as a colour resource id, for setBackgroundResource.
     */
    public static int getBackgroundResId() {
        switch (appThemeId) {
            case 2: return R.color.theme2_background;
            case 3: return R.color.theme3_background;
            case 4: return R.color.theme4_background;
            default: return R.color.theme1_background;
        }
    }
}
