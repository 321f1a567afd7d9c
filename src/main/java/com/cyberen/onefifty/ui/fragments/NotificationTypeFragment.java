/*
 * Screen that shows notification type settings in a RecyclerView, using a SettingsRecyclerAdapter
 * and a horizontal-scroll layout manager. It inflates the same layout as the notification settings
 * screen. It styles the toolbar when on top, navigates back once from onHidden, and completes
 * transitions immediately.
 */
package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.adapters.SettingsRecyclerAdapter;
import com.cyberen.onefifty.ui.widget.HorizontalScrollLayoutManager;

public class NotificationTypeFragment extends OFBaseFragment {

    private RecyclerView recyclerView;

    public static NotificationTypeFragment newInstance() {
        return new NotificationTypeFragment();
    }

    @Override
    public String getAnalyticsScreen() {
        return "NotificationType Screen";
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

        // The adapter is given only the RecyclerView, not this fragment.
        recyclerView.setAdapter(new SettingsRecyclerAdapter(recyclerView));
        recyclerView.setLayoutManager(new HorizontalScrollLayoutManager(view.getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar background and title change only when this fragment is on top.
        if (isTopFragment()) {
            getHostActivity().getTopToolbarBackground().setBackgroundColor(getResources().getColor(R.color.global_toolbar_background));
            getHostActivity().setTitle(getString(R.string.settings_notification_type));
        }
    }

    @Override
    public void onHidden() {
        // The ready flag is cleared before navigating back, so only the first hide while ready
        // leaves the screen. Failures are logged.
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
        // There is no transition here; onDone is invoked at once.
        onDone.onDone();
    }
}
