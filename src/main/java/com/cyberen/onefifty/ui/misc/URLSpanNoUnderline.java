/*
 * Shows link text as URLSpan does but without an underline. Clicking is left to the base span.
 */
package com.cyberen.onefifty.ui.misc;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Class for making spans w/o link underlines
 */
public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call sets link styling first, so only the underline is switched off afterwards.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
