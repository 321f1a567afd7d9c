/*
 * Text view that applies a semibold typeface loaded from the app's assets when it is inflated from
 * XML. On older platforms its max-lines query falls back to the current line count.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that uses the Fabiolo semibold font when inflated from XML
 */
public class OFFabioloTextView extends TextView
{
    public OFFabioloTextView(Context context)
    {
        super(context);
    }

    /**
     * Only this constructor, which is the one used when inflating from XML, sets the custom
     * typeface. Views built in code with the one-argument constructor keep the default typeface.
     */
    public OFFabioloTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // default font family

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Fabiolo-Semibold.otf");
        setTypeface(tf);
    }

    @Override
    public int getMaxLines()
    {
        // TextView.getMaxLines only exists from API 16, so older devices report the laid-out line
        // count instead.
        if (Build.VERSION.SDK_INT >= 16)
        {
            return super.getMaxLines();
        }
        else
        {
            return getLineCount();
        }
    }
}
