/*
 * Frame layout that keeps the list of categories last passed to setInterests. It removes all of
 * its child views whenever a new list is set.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyberen.onefifty.core.model.Category;

import java.util.List;

/**
 * Frame layout that holds the interests set on it
 */
public class OFInterestsContainerView extends FrameLayout
{
    private List<Category> interests;

    public OFInterestsContainerView(Context context)
    {
        super(context);
    }

    public OFInterestsContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OFInterestsContainerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list is stored by reference and must not be null, since the for-each loop walks it. All
     * existing children are removed before the walk.
     */
    public void setInterests(List<Category> interests)
    {
        this.interests = interests;

        removeAllViews();

        for(Category category : interests)
        {
        }
    }
}
