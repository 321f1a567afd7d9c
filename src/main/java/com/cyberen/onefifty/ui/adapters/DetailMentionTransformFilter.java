package com.cyberen.onefifty.ui.adapters;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class DetailMentionTransformFilter implements Linkify.TransformFilter {
    /*
    /**********************************************************
    /* Public members
    /**********************************************************
     */

    /**
     * A reference to the adapter we belong to
     */
    final OFFeedsDetailRecyclerAdapter adapter;

    /*
    /**********************************************************
    /* Public constructor
    /**********************************************************
     */

    DetailMentionTransformFilter(OFFeedsDetailRecyclerAdapter adapter) {
        // The adapter is only stored. transformUrl returns the whole match, so each URL keeps its
        // leading "@", for example "@user_1".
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
