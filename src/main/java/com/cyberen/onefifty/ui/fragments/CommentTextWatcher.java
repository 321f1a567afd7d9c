/*
 * Keeps the comment input in step with its text: every change refreshes the send button, and after
 * each edit all link spans are rebuilt so that each @word becomes a styled link, then the
 * fragment's mention query is updated.
 */
package com.cyberen.onefifty.ui.fragments;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import java.util.regex.Pattern;

class CommentTextWatcher
        implements TextWatcher
{
    final CommentFragment fragment;

    CommentTextWatcher(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Ignore method
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        fragment.updateSendButton();
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Remove existing
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        // Old spans are stripped first, so a mention that was edited or split loses its link
        // instead of keeping a stale one.
        for (URLSpan span : spans)
        {
            s.removeSpan(span);
        }

        // Create links
        Linkify.addLinks(s,
                Pattern.compile("@([\\d\\w]+)"),
                null,
                null,
                new MentionTransformFilter(this));

        // Transform link to span
        spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans)
        {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);

            // Get the URL
            String spanUrl = span.getURL();

            // Only spans whose URL starts with @ are swapped; the mention pattern, together with a
            // transform filter that returns the whole match, produces such URLs.
            if (spanUrl != null && spanUrl.startsWith("@"))
            {
                // Remove the normal link and step in the custom.
                s.removeSpan(span);

                // Create the link by using the custom linkify object.
                URLSpan customLink = new OFCommentsFragment$4$2(this, span.getURL(), spanUrl)
                {
                    @Override
                    public void updateDrawState(TextPaint ds)
                    {
                        ds.setColor(0xff12aef2);
                        ds.setUnderlineText(false);
                    }
                };

                s.setSpan(customLink, start, end, 0);
            }
        }

        // This is called last, so the query is read after the spans have been rebuilt.
        fragment.updateMentionQuery();
    }
}
