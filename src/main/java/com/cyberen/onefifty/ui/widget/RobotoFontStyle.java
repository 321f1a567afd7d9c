/*
 * Enum of four one-letter constants, each naming a Roboto asset file (Thin, Regular, Medium, Bold)
 * that loadTypeface reads through the context's assets.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Locale;

enum RobotoFontStyle {

    T("fonts/Roboto-Thin.ttf"),
    R("fonts/Roboto-Regular.ttf"),
    M("fonts/Roboto-Medium.ttf"),
    B("fonts/Roboto-Bold.ttf");

    private final String assetPath;

    RobotoFontStyle(final String path) {
        this.assetPath = path;
    }

    static RobotoFontStyle fromName(final String name) {
        // Matching ignores case through Locale.US; a name outside T, R, M and B throws
        // IllegalArgumentException.
        return RobotoFontStyle.valueOf(name.toUpperCase(Locale.US));
    }

    public Typeface loadTypeface(final Context context) {
        return Typeface.createFromAsset(context.getAssets(), this.assetPath);
    }

}
