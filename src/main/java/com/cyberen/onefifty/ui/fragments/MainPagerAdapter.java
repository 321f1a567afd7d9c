package com.cyberen.onefifty.ui.fragments;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.onefifty.R;

class MainPagerAdapter extends PagerAdapter {
    final MainTabFragment fragment;

    MainPagerAdapter(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public float getPageWidth(int position) {
        return 1.0f;
    }

    @Override
    public int getCount() {
        // Fixed at 4, matching tabViews and getCurrentPage.
        return 4;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;
        switch (position) {
            case 0: {
                // Page 0 reuses the view attached in onViewCreated and is not added to the
                // container again.
                if (fragment.inboxController != null)
                    v = fragment.inboxController.getView();
                else {
                    v = LayoutInflater.from(container.getContext()).inflate(R.layout.page_inbox, container, false);
                    fragment.createInboxPage(v);
                    container.addView(v, position);
                }
                break;
            }

            case 1: {
                v = LayoutInflater.from(container.getContext()).inflate(R.layout.page_likes_new, container, false);
                fragment.createLikesPage(v);
                // Each call builds a new controller and overwrites the field. The offscreen limit
                // of 4 keeps created pages from being destroyed and rebuilt on swipes.
                container.addView(v, position);
                break;
            }

            case 2: {
                v = LayoutInflater.from(container.getContext()).inflate(R.layout.page_chat_list, container, false);
                fragment.createChatPage(v);
                container.addView(v, position);
                break;
            }

            case 3: {
                v = LayoutInflater.from(container.getContext()).inflate(R.layout.page_profile, container, false);
                fragment.createProfilePage(v);
                container.addView(v, position);
                break;
            }

            default:
                // Not reached for positions 0 to 3 while getCount returns 4.
                v = new View(container.getContext());
                break;
        }

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page views themselves serve as the page keys.
        return view == object;
    }
}
