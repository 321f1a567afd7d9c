/*
 * Ties each one-letter constant to one Roboto font asset; loadTypeface builds a Typeface from that
 * asset through the given context.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Locale;

public enum RobotoFontVariant {

    T("fonts/Roboto-Thin.ttf"),
    R("fonts/Roboto-Regular.ttf"),
    M("fonts/Roboto-Medium.ttf"),
    B("fonts/Roboto-Bold.ttf");

    private final String assetPath;

    RobotoFontVariant(final String path) {
        this.assetPath = path;
    }

    static RobotoFontVariant fromName(final String name) {
        // Case-insensitive lookup: "t" resolves to T using Locale.US rules, and a null name throws
        // NullPointerException.
        return RobotoFontVariant.valueOf(name.toUpperCase(Locale.US));
    }

    public Typeface loadTypeface(final Context context) {
        return Typeface.createFromAsset(context.getAssets(), this.assetPath);
    }

}
