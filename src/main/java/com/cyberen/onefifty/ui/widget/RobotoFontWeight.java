/*
 * Four constants pointing at the Thin, Regular, Medium and Bold Roboto assets, with name lookup
 * and Typeface loading.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Locale;

enum RobotoFontWeight {

    T("fonts/Roboto-Thin.ttf"),
    R("fonts/Roboto-Regular.ttf"),
    M("fonts/Roboto-Medium.ttf"),
    B("fonts/Roboto-Bold.ttf");

    private final String assetPath;

    RobotoFontWeight(final String path) {
        this.assetPath = path;
    }

    static RobotoFontWeight fromName(final String name) {
        // Upper-cases with Locale.US before valueOf, so lowercase names match and any other name
        // throws IllegalArgumentException.
        return RobotoFontWeight.valueOf(name.toUpperCase(Locale.US));
    }

    public Typeface loadTypeface(final Context context) {
        return Typeface.createFromAsset(context.getAssets(), this.assetPath);
    }

}
