/*
 * Transform filter that makes each mention link's URL the full matched text, @ included, ignoring
 * the url argument.
 */
package com.cyberen.onefifty.ui.fragments;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class MentionTransformFilter
        implements Linkify.TransformFilter
{
    final CommentTextWatcher watcher;

    MentionTransformFilter(CommentTextWatcher watcher)
    {
        this.watcher = watcher;
    }

    @Override
    public String transformUrl(Matcher match, String url)
    {
        // For a match of @ann, this returns @ann rather than the captured group ann.
        return match.group(0);
    }
}
