package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn with a bundled Roboto font chosen by the roboto_style attribute (T, R, M or B), as
 * OFRobotoButton does.
 */
public class OFRobotoTextView extends TextView {
    /**
     * Views built in code with this constructor keep the default typeface until setFontName.
     */
    public OFRobotoTextView(Context context) {
        super(context);
    }

    public OFRobotoTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // A missing roboto_style falls back to style "R".
        String robotoStyleAttributeValue = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "roboto_style");

        if (robotoStyleAttributeValue == null)
        {
            robotoStyleAttributeValue = "R"; // fallback style
        }

        RobotoFontStyle style = RobotoFontStyle.fromName(robotoStyleAttributeValue);

        setTypeface(style.loadTypeface(context));
    }

    public void setFontName(String fontName) {
        // null gets the same "R" fallback as the XML constructor.
        if (fontName == null) {
            fontName = "R"; // fallback style
        }

        RobotoFontStyle style = RobotoFontStyle.fromName(fontName);

        setTypeface(style.loadTypeface(getContext()));
    }
}
