/*
 * Pager adapter that logs each emoticon selection and forwards it to the category object held by
 * the given OFEmoticonViewPager, if that field is set.
 */
package com.cyberen.onefifty.ui.widget;

import com.cyberen.logging.Logger;

class EmoticonPagerListener extends EmoticonPagerAdapter {
    final OFEmoticonViewPager pager;

    EmoticonPagerListener(OFEmoticonViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onEmoticonSelected(EmoticonSelection emoticonSelection) {
        Logger.logDebug("#### onEmoticon Selected : " + emoticonSelection.categoryId + ", " + emoticonSelection.emoticonIndex);

        if (this.pager.category != null) {
            this.pager.category.onEmoticonSelected(emoticonSelection);
        }
    }
}
