/*
 * Screen for choosing a nightly window when push notifications are off, shown as two draggable
 * bubbles on a track. Each bubble stands for a slot from 0 to 17, kept in leftHour and rightHour.
 * updateBubblePositions turns slots into x positions and readBubblePositions turns them back.
 * updateProgressPosition and updateDotPositions draw the bar and dots from the bubbles' left
 * margins, and the drag callbacks call these helpers in turn after every move. onHidden saves both
 * slots to AppCache and navigates back, and the on/off switch state is loaded from AppCache here.
 */
package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class NightSettingFragment extends OFBaseFragment {

    /**
     * These views are package-visible so the drag callbacks can read and move them. A bubble's
     * horizontal position is stored as its left margin.
     */
    View leftBubbleView;
    View rightBubbleView;
    View trackView;
    View timeProgressLayout;

    private View progressView;
    private View leftDotView;
    private View rightDotView;
    private TextView leftBubbleTextView;
    private TextView rightBubbleTextView;
    private TextView descTextView;
    private SwitchCompat switchButton;
    /**
     * Slot indexes from 0 to 17 for the start and end of the window; each is shown as hour (slot +
     * 18) mod 24.
     */
    private int leftHour;
    private int rightHour;

    @Override
    public String getAnalyticsScreen() {
        return "NightSetting Screen";
    }

    public static NightSettingFragment newInstance() {
        return new NightSettingFragment();
    }


    /** Life cycle **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate
        return inflater.inflate(R.layout.fragment_settings_off_night, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // views
        leftBubbleView = view.findViewById(R.id.leftBubbleView);
        rightBubbleView = view.findViewById(R.id.rightBubbleView);
        progressView = view.findViewById(R.id.progressView);
        leftDotView = view.findViewById(R.id.leftDotView);
        rightDotView = view.findViewById(R.id.rightDotView);
        trackView = view.findViewById(R.id.trackView);
        timeProgressLayout = view.findViewById(R.id.timeProgressLayout);
        leftBubbleTextView = (TextView) view.findViewById(R.id.leftBubbleTextView);
        rightBubbleTextView = (TextView) view.findViewById(R.id.rightBubbleTextView);
        descTextView = (TextView) view.findViewById(R.id.descTextView);
        switchButton = (SwitchCompat) view.findViewById(R.id.switchButton);


        // listeners
        leftBubbleView.setOnTouchListener(new DragTouchListener(this, new LeftBubbleDragListener(this)));
        rightBubbleView.setOnTouchListener(new DragTouchListener(this, new DragPositionListener(this)));
        switchButton.setOnCheckedChangeListener(new ToggleCheckListener(this));

        leftHour = AppCache.getInstance().getPushOffAtNightStart(getAppContext());
        rightHour = AppCache.getInstance().getPushOffAtNightEnd(getAppContext());

        // The slider starts hidden and fully transparent until the runnable posted in onStart
        // runs.
        timeProgressLayout.setVisibility(View.INVISIBLE);
        timeProgressLayout.setAlpha(0f);

        // The change listener is attached above, so setting the stored state here reaches
        // ToggleCheckListener whenever it differs from the switch's current state.
        if (AppCache.getInstance().isPushOffAtNight(getAppContext())) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isTopFragment()) {
            getHostActivity().getTopToolbarBackground().setBackgroundColor(getResources().getColor(R.color.global_toolbar_background));
            getHostActivity().setTitle(getString(R.string.setting_off_push_notification));

            this.getMainHandler().postDelayed(new FadeInRunnable(this), 300);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /** Logic **/

    final void updateBubblePositions() {
        try {

            // Bubble centers are spread over the screen width minus a 20 dp margin on each side,
            // with slot 17 at the right end. Example: at 1080 px and 3x density the margin is 60
            // and the width is 960, so slot 6 is centered at 60 + 5760/17 = 398 after integer
            // division.
            int screenHorizontalMargin = (int) (UiUtils.dpToPx(20, getHostActivity().getResources()));
            int availableWidth = getHostActivity().getResources().getDisplayMetrics().widthPixels - screenHorizontalMargin * 2;

            // left
            int leftCenterX = screenHorizontalMargin + (availableWidth * leftHour / 17);
            ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams)leftBubbleView.getLayoutParams();
            // Subtracting half the bubble width puts the bubble's center, not its left edge, on
            // the computed x.
            leftParams.leftMargin = leftCenterX - leftBubbleView.getWidth() / 2;
            leftBubbleView.requestLayout();

            // right
            int rightCenterX = screenHorizontalMargin + (availableWidth * rightHour / 17);
            ViewGroup.MarginLayoutParams rightParams = (ViewGroup.MarginLayoutParams)rightBubbleView.getLayoutParams();
            rightParams.leftMargin = rightCenterX - rightBubbleView.getWidth() / 2;
            rightBubbleView.requestLayout();

            updateProgressPosition();
            updateDotPositions();
            updateTimeLabels();
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }

    final void updateProgressPosition() {
        // The bar runs from the left bubble's center to the right bubble's center, and its right
        // margin is measured from the screen's right edge. Both bubbles are taken to have the left
        // bubble's width.
        ViewGroup.MarginLayoutParams leftBubbleParams = (ViewGroup.MarginLayoutParams) leftBubbleView.getLayoutParams();
        int leftMostX = leftBubbleParams.leftMargin;

        ViewGroup.MarginLayoutParams rightBubbleParams = (ViewGroup.MarginLayoutParams)rightBubbleView.getLayoutParams();
        int rightMostX = rightBubbleParams.leftMargin;

        int bubbleSize = leftBubbleView.getWidth();

        ViewGroup.MarginLayoutParams progressViewParams = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
        progressViewParams.leftMargin = leftMostX + (bubbleSize / 2);
        progressViewParams.rightMargin = getResources().getDisplayMetrics().widthPixels - rightMostX - (bubbleSize / 2);
        progressView.requestLayout();
    }

    final void updateDotPositions() {

        ViewGroup.MarginLayoutParams leftBubbleParams = (ViewGroup.MarginLayoutParams) leftBubbleView.getLayoutParams();
        int leftMostX = leftBubbleParams.leftMargin;

        ViewGroup.MarginLayoutParams rightBubbleParams = (ViewGroup.MarginLayoutParams)rightBubbleView.getLayoutParams();
        int rightMostX = rightBubbleParams.leftMargin;

        int bubbleWidth = leftBubbleView.getWidth();

        ViewGroup.MarginLayoutParams leftDotParams = (ViewGroup.MarginLayoutParams)leftDotView.getLayoutParams();
        // Each dot is centered under its bubble: bubble margin plus half the bubble width, minus
        // half the dot width.
        leftDotParams.leftMargin = leftMostX + (bubbleWidth / 2) - (leftDotView.getWidth() / 2);
        leftDotView.requestLayout();

        ViewGroup.MarginLayoutParams rightDotParams = (ViewGroup.MarginLayoutParams)rightDotView.getLayoutParams();
        rightDotParams.leftMargin = rightMostX + (bubbleWidth / 2) - (rightDotView.getWidth() / 2);
        rightDotView.requestLayout();
    }

    final void readBubblePositions() {

        // Slots are read from the bubble centers, which keeps leftHour and rightHour in step with
        // the views after a drag.
        leftHour = xToHour(leftBubbleView.getWidth() / 2 + ((ViewGroup.MarginLayoutParams)leftBubbleView.getLayoutParams()).leftMargin);

        rightHour = xToHour(rightBubbleView.getWidth() / 2 + ((ViewGroup.MarginLayoutParams)rightBubbleView.getLayoutParams()).leftMargin);
    }

    final void updateTimeLabels() {

        // Slots map onto hours starting at 18: slot 0 shows 18, slot 6 shows 00 and slot 17 shows
        // 11, each padded to two digits.
        int leftDisplay = (leftHour + 18) % 24;
        leftBubbleTextView.setText(String.format("%02d", leftDisplay));

        int rightDisplay = (rightHour + 18) % 24;
        rightBubbleTextView.setText(String.format("%02d", rightDisplay));

        // The description format takes the two displayed hours, start first, and the result is
        // rendered as HTML.
        String descText = String.format(getString(R.string.settings_off_night_desc_fmt), leftDisplay, rightDisplay);
        descTextView.setText(Html.fromHtml(descText));
    }

    private int xToHour(float xPos) {
        // Maps an x on the track to the nearest slot. Example: with a track left of 60 and a width
        // of 960, x = 398 gives 338 * 17 / 960 = 5.99, which rounds to 6. Only the upper end is
        // clamped, to 17.
        float _hour = ((xPos - trackView.getLeft()) * 17) / trackView.getWidth();
        int hour = Math.round(_hour);

        // safety code
        if (hour > 17) {
            hour = 17;
        }
        return hour;
    }

    @Override
    public void onHidden() {
        // The ready flag makes only the first hide while ready do anything. It is cleared before
        // the slots are saved and navigation back starts, and any error is logged.
        if (isActivityReady()) {
            try {
                setActivityReady(false);

                AppCache.getInstance().setPushOffAtNightStart(getAppContext(), leftHour);
                AppCache.getInstance().setPushOffAtNightEnd(getAppContext(), rightHour);
                getHostActivity().navigateBack();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    @Override
    public void onFocusChanged(boolean withFocus) {
        super.onFocusChanged(withFocus);
    }

    @Override
    public void runWithTransition(boolean isTransitionEmpty, SimpleCallback onDone) {
        // The screen has no transition of its own, so onDone runs immediately.
        onDone.onDone();
    }
}
