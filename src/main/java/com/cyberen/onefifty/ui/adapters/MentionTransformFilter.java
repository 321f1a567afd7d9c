package com.cyberen.onefifty.ui.adapters;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/*
/**********************************************************
/* Private classes
/**********************************************************
 */

class MentionTransformFilter implements Linkify.TransformFilter {
    /*
    /**********************************************************
    /* Public members
    /**********************************************************
     */

    /**
     * A reference to the adapter we belong to
     */
    final CommentsRecyclerAdapter adapter;

    /*
    /**********************************************************
    /* Public constructor
    /**********************************************************
     */

    MentionTransformFilter(CommentsRecyclerAdapter adapter) {
        // The adapter is only stored. transformUrl returns the whole match, so each URL keeps its
        // leading "@", for example "@user_1", which the bind step checks for.
        this.adapter = adapter;
    }

    /*
    /**********************************************************
    /* TransformFilter implemented methods
    /**********************************************************
     */

    public String transformUrl(Matcher match, String url) {
        // Link the whole mention match as the url
        return match.group(0);
    }
}
