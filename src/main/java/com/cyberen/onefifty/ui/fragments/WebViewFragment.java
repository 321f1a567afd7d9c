/*
 * Shows a web page under the host activity's toolbar, with the title in gray and an animated close
 * button on the right. title and url are set by newInstance and are read when the view is built
 * and in onStart. Tapping close posts CloseFragmentRunnable, which calls onHidden 400 ms later.
 * onHidden records the url as seen in AppCache and pushes this fragment as root with a vertical
 * slide. An extra button appears only when AppCache holds non-blank text.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.SlideVerticalTransition;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class WebViewFragment extends OFBaseFragment {

    private String title;
    private String url;

    private WebView webView;

    /**
     * Builds the fragment with the toolbar title and the page url as plain fields set on the new
     * instance.
     */
    public static WebViewFragment newInstance(String title, String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.title = title;
        webViewFragment.url = url;
        return webViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.webView);
        // Loads the page given to newInstance as soon as the view exists.
        webView.loadUrl(url);

        // The event's popup button: its text and link come with the event (etc/data popup_btn_text
        // and popup_btn_uri); a blank text shows no button.
        String buttonText = AppCache.getInstance().getPendingState();
        // Null, empty or whitespace-only text leaves the button as the layout defines it, with no
        // click listener.
        if (buttonText != null && buttonText.trim().length() != 0) {
            Button eventButton = (Button) view.findViewById(R.id.eventButton);
            eventButton.setText(buttonText);
            eventButton.setVisibility(View.VISIBLE);
            eventButton.setOnClickListener(new EventBannerClickListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar is restyled only when this fragment is on top, so a fragment below it does
        // not change the shared toolbar.
        if (isTopFragment()) {
            getHostActivity().getTopToolbarBackground().setBackgroundColor(getResources().getColor(R.color.white));
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setTextColor(Color.GRAY);
            getHostActivity().setTitle(title);
            getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
            // The back button is hidden, and the close button added next takes its place.
            getHostActivity().getBackButton().setVisibility(View.GONE);
            addCloseButton();
        }
    }

    private void addCloseButton() {
        try {
            LinearLayout contentLayout = getHostActivity().getTopToolbarRightButtonContainer();
            ImageButton imageButton = new ImageButton(getAppContext());
            // The button's side is 40 - 8 = 32 dp, converted to pixels for both width and height.
            int size = (int) UiUtils.dpToPx(40 - 8, getResources());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            imageButton.setLayoutParams(layoutParams);
            imageButton.setScaleType(ImageView.ScaleType.CENTER);
            imageButton.setBackgroundColor(Color.TRANSPARENT);
            imageButton.setImageResource(R.drawable.ic_close_gray_20dp);
            // The ripple uses the same light gray 0xFFEEEEEE as the date picker's Done button.
            RippleBackgroundDrawable.apply(imageButton,true, UiUtils.dpToPx(16, getResources()), 0xFFEEEEEE);
            contentLayout.addView(imageButton);
            imageButton.setOnClickListener(new CloseButtonListener(this));

            // The button starts invisible, 5 dp lower and at half size. It then animates over 300
            // ms with deceleration to full opacity, position and size.
            imageButton.setAlpha(0f);
            imageButton.setTranslationY(UiUtils.dpToPx(5, getResources()));
            imageButton.setScaleX(0.5f);
            imageButton.setScaleY(0.5f);
            imageButton.animate().alpha(1f).translationY(0f).scaleY(1f).scaleX(1f).setDuration(300).setInterpolator(Interpolators.decelerate()).start();
        } catch (Exception e) {
            // Any failure while building the button is logged and not rethrown, so onStart
            // continues.
            Logger.logError(e);
        }
    }


    @Override
    public void onHidden() {
        // The ready flag is cleared before the transition starts, so a second close while it is
        // false returns at once.
        if (!isActivityReady()) return;
        try {
            setActivityReady(false);
            // The url is recorded as seen before the screen is replaced.
            AppCache.getInstance().setEventSeen(getAppContext(), url);
            getHostActivity().pushRootFragmentWithTransition(this, new SlideVerticalTransition());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
    }

    @Override
    public void runWithTransition(boolean discardSavedState,final SimpleCallback callback) {
        // No animation runs here; the callback is told at once that the transition is done.
        callback.onDone();
    }
}
