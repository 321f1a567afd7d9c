/*
 * Button whose typeface is chosen by a style name, read from the roboto_style XML attribute or
 * passed to setFontName. "R" is used when no name is given.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

public class OFRobotoButton extends Button {
    public OFRobotoButton(Context context) {
        super(context);
    }

    public OFRobotoButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The attribute is read from the app's own namespace; attrs must not be null here.
        String robotoStyleAttributeValue = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "roboto_style");

        if (robotoStyleAttributeValue == null)
        {
            robotoStyleAttributeValue = "R"; // fallback style
        }

        RobotoFontStyle style = RobotoFontStyle.fromName(robotoStyleAttributeValue);

        setTypeface(style.loadTypeface(context));
    }

    public void setFontName(String fontName) {
        if (fontName == null) {
            fontName = "R"; // fallback style
        }

        RobotoFontStyle style = RobotoFontStyle.fromName(fontName);

        setTypeface(style.loadTypeface(getContext()));
    }

    @Override
    public int getMaxLines() {
        // TextView.getMaxLines only exists from API 16, so older devices get the current line
        // count instead.
        if (Build.VERSION.SDK_INT >= 16) {
            return super.getMaxLines();
        } else {
            return getLineCount();
        }
    }
}
