package com.cyberen.onefifty.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.fragments.page.BasePageHandler;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainTabFragment fragment;

    TabPageChangeListener(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        try {
            // 인디케이터 연동
            final View v = fragment.tabIndicator;
            v.animate().cancel();
            // x = (position + offset) * width. For example, width 270, position 1 and offset 0.5
            // give 405px. Any running animation is cancelled first so it cannot override this
            // value.
            final int tx = (int) ((position * v.getWidth()) + (positionOffset * v.getWidth()));
            v.setTranslationX(tx);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // set selected menu.
            Logger.logDebug("#### prev : " + fragment.currentTab + ", current : " + position);
            final int prevIndex = fragment.currentTab;
            fragment.currentTab = position;
            fragment.updateTabAlphas();
            BasePageHandler page = fragment.getCurrentPage();

            // Swiping is off only on tab 0, the same rule as setPagerTouchable.
            if (position != 0) {
                fragment.viewPager.setTouchable(true);
            } else {
                fragment.viewPager.setTouchable(false);
            }

            // 화면 진입시 효과 및 트래킹 처리
            if (page != null)
                page.trackScreen();

            // Entering the profile tab fades the title out and the profile title in. Leaving it
            // fades back only while the title is mostly hidden (alpha < 0.5), so moving between
            // other tabs changes nothing.
            if (position == 3) {
                fragment.getHostActivity().getLogoImageView().animate().alpha(0.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();

                fragment.getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
                fragment.getHostActivity().getTitleTextView().setAlpha(0.0f);
                fragment.getHostActivity().getTitleTextView().animate().alpha(1.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();

            } else if (fragment.getHostActivity().getLogoImageView().getAlpha() < 0.5f) {
                fragment.getHostActivity().getTitleTextView().animate().alpha(0.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();

                fragment.getHostActivity().getLogoImageView().setVisibility(View.VISIBLE);
                fragment.getHostActivity().getLogoImageView().setAlpha(0.0f);
                fragment.getHostActivity().getLogoImageView().animate().alpha(1.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 무시처리
    }
}
