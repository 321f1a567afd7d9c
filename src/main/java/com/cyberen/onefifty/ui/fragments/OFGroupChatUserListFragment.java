/*
 * Shows the members of a group chat room in a vertical recycler list and puts the member count
 * into the host toolbar title. The room and users are handed in through newInstance, and the
 * adapter is given the fragment itself. Member actions share the activity-ready flag: removeMember
 * and transferMember clear it and defer work by 400 ms, and confirmBanMember opens a confirmation
 * dialog and sets the flag back to true.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OFGroupChatUserListFragment extends OFBaseFragment {


    @Bind(R.id.recyclerView)
    OFRecyclerView mRecyclerView;


    ArrayList<User> users = new ArrayList<>();
    ChatRoom chatRoom;


    /**
     * The users are added to the fragment's own list with addAll, so later adds or removals on the
     * caller's list are not seen here. A null list throws NullPointerException. The room is kept
     * by reference.
     */
    public static OFGroupChatUserListFragment newInstance(ChatRoom chatRoom, List<User> users) {
        OFGroupChatUserListFragment fragment = new OFGroupChatUserListFragment();
        fragment.chatRoom=chatRoom;
        fragment.users.addAll(users);
        return fragment;
    }



    @Override
    public String getAnalyticsScreen() {
        return "GroupChatUserList Screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_chat_user_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // This has to come after ButterKnife.bind, because mRecyclerView is null until then.
        mRecyclerView.setAdapter(new GroupChatUserAdapter(this, mRecyclerView));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only when isTopFragment() holds does the fragment take over the toolbar. It hides the
        // logo, formats users.size() into chat_room_group_chat_member_count (for example 5 for
        // five members) and fades the title from alpha 0 to 1 over 300 ms.
        if (isTopFragment()) {
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
            getHostActivity().setTitle(String.format(getString(R.string.chat_room_group_chat_member_count), users.size()));
            getHostActivity().getTitleTextView().setAlpha(0f);
            getHostActivity().getTitleTextView().animate().alpha(1f).setInterpolator(new LinearInterpolator()).setDuration(300).start();
        }

    }

    @Override
    public void onHidden() {
        // The ready flag is cleared before navigating back, so repeated calls do nothing. A
        // failing navigateBack is only logged.
        if (isActivityReady()){
            setActivityReady(false);
            try {
                getHostActivity().navigateBack();
            } catch (Exception e){
                Logger.logError(e);
            }
        }
    }

    /**
     * Runs only when the activity is ready and clears the flag so a second tap is ignored. It then
     * posts a UserSelectRunnable on the main handler 400 ms later.
     */
    void removeMember(User user) {
        if (isActivityReady()){
            setActivityReady(false);
            getMainHandler().postDelayed(new UserSelectRunnable(this, user),400);
        }
    }

    /**
     * Same guard and delay as removeMember, but it posts a UserDeleteRunnable.
     */
    void transferMember(User user) {
        if (isActivityReady()){
            setActivityReady(false);
            getMainHandler().postDelayed(new UserDeleteRunnable(this, user),400);
        }
    }


    /**
     * The dialog carries a RemoveGroupUserAction for this user and common_ban as its confirm
     * label. Afterwards the ready flag is set back to true.
     */
    final void confirmBanMember(User user) {
        Resources resources = OFApplication.getInstance().getResources();
        getHostActivity().showConfirmDialog(resources.getString(R.string.dialog_group_chat_ban_title),
                new RemoveGroupUserAction(this, user), resources.getString(R.string.common_ban));
        setActivityReady(true);
    }


    @Override
    public void onFocusChanged(boolean isNowFocused) {
        super.onFocusChanged(isNowFocused);
    }

    /**
     * Rows are redrawn only when hasChanges is true. listener.onDone() runs at once either way,
     * with no animation.
     */
    @Override
    public void runWithTransition(boolean hasChanges, SimpleCallback listener) {
        if (hasChanges)
            mRecyclerView.getAdapter().notifyDataSetChanged();
        listener.onDone();
    }

    /**
     * Unlike the member actions, this neither checks nor changes the ready flag.
     */
    final void openUserProfile(User user) {
        ProfileFragment fragment = ProfileFragment.newInstance(user);
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }


}
