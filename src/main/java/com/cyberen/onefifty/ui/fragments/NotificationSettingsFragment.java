package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.widget.HorizontalScrollLayoutManager;

/**
 * Screen that lists notification settings in a RecyclerView backed by NotificationSettingsAdapter.
 * A row tap calls openNotificationTypeDelayed or openNightSettingDelayed. Each clears the ready
 * flag and posts an Open...Task for 300 ms later. That task calls showNotificationTypeScreen or
 * showNightSettingScreen, which pushes the next fragment with a horizontal fade. onHidden
 * navigates back under the same ready-flag guard.
 */
public class NotificationSettingsFragment extends OFBaseFragment {

    private RecyclerView recyclerView;

    public static NotificationSettingsFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    @Override
    public String getAnalyticsScreen() {
        return "NotificationSettings Screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate
        return inflater.inflate(R.layout.fragment_settings_notification_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // views
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The adapter holds this fragment so row taps can reach the delayed open methods below.
        recyclerView.setAdapter(new NotificationSettingsAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new HorizontalScrollLayoutManager(view.getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar colour and title are applied only while this fragment is on top of the
        // stack.
        if (isTopFragment()) {
            getHostActivity().getTopToolbarBackground().setBackgroundColor(getResources().getColor(R.color.global_toolbar_background));
            getHostActivity().setTitle(getString(R.string.settings_notification_settings));
        }
    }

    @Override
    public void onHidden() {
        // Clearing the flag before navigating back means a repeated hide does nothing; errors are
        // logged, not thrown.
        if (isActivityReady()) {
            try {
                setActivityReady(false);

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
        // The screen has no transition work of its own, so the callback is completed immediately.
        onDone.onDone();
    }

    final void openNightSettingDelayed() {
        // A tap while not ready is ignored. Clearing the flag before posting means a second tap
        // within the 300 ms delay cannot push the screen twice.
        if (isActivityReady()) {
            setActivityReady(false);

            this.getMainHandler().postDelayed(
                    new OpenNightSettingTask(this),
                    300
            );
        }
    }

    final void openNotificationTypeDelayed() {
        // This uses the same guard as openNightSettingDelayed, so at most one open is pending at a
        // time.
        if (isActivityReady()) {
            setActivityReady(false);

            this.getMainHandler().postDelayed(
                    new OpenNotificationTypeTask(this),
                    300
            );
        }
    }

    final void showNotificationTypeScreen() {
        NotificationTypeFragment fragment = NotificationTypeFragment.newInstance();
        // Both screens are pushed on top of this fragment with a FadeHorizontalTransition.
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }

    final void showNightSettingScreen() {
        NightSettingFragment fragment = NightSettingFragment.newInstance();
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }
}
