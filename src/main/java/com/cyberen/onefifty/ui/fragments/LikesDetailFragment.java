/*
 * Shows one post in a recycler list with a parallax photo at position 0 and an info row at
 * position 1, plus a blurred header that fades in together with the toolbar background as the
 * photo scrolls away. It also shows like and comment counts, an optional like/skip row and a
 * toolbar more button. Factories set the post or feed id and the flags before the view exists;
 * onViewCreated binds views and posts LoadFeedRunnable 600 ms later. Taps use the shared
 * activity-ready flag: a schedule method acts only when ready, clears the flag and posts a helper
 * runnable that pushes the next fragment, so repeat taps are ignored.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberen.logging.Logger;
import com.cyberen.transition.ViewTransition;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.CommentsRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.adapters.OFFeedsDetailRecyclerAdapter;
import com.cyberen.onefifty.ui.adapters.OFFeedsDetailRecyclerAdapter$InfoItemHolder;
import com.cyberen.onefifty.ui.adapters.PhotoViewHolder;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

import java.util.ArrayList;

public class LikesDetailFragment extends OFBaseFragment
{
    View overlayMenuLayout;
    private TextView likeCountTextView, commentCountTextView;

    View floatButtonLayout, likeSkipButtonLayout;
    public View popularLayout;
    public TextView spreadDistanceTextView;

    private View blurContainer;
    private OFRoundCropImageView blurImageView;
    OFRecyclerView recyclerView;
    private ImageButton moreButton;

    /**
     * Set only by the five-argument factory, which leaves post null; loadLikes sends nothing while
     * post is null.
     */
    String feedId;
    Post post;
    /**
     * Read once in bindViews during onViewCreated, so it must be set by a factory before the view
     * is created; false hides the like/skip row.
     */
    boolean showActions;
    private boolean hideSkipButton;
    /**
     * When true, onHidden finishes the host activity instead of navigating back.
     */
    private boolean finishOnClose;
    /**
     * When non-null, a skip navigates back and reports onLoadFinished instead of sending a skip
     * request.
     */
    PageStateListener listener;
    private Button likeButton, skipButton;

    private View skipButtonContainer;
    View likeButtonContainer;

    private ArrayList items = new ArrayList();
    boolean initialized = false;

    /**
     * Leaves showActions, hideSkipButton and finishOnClose false, so the like/skip row stays
     * hidden and closing navigates back.
     */
    public static LikesDetailFragment newInstance(final Post initialValue)
    {
        LikesDetailFragment fragment = new LikesDetailFragment();
        fragment.post = initialValue;
        return fragment;
    }

    @Override
    public String getAnalyticsScreen()
    {
        return "LikesDetail Screen";
    }

    /**
     * The only factory that sets feedId and finishOnClose; post stays null here.
     */
    public static LikesDetailFragment newInstance(final String feedId, final boolean hidden, final boolean showActions, final boolean hideSkipButton, final boolean finishOnClose)
    {
        LikesDetailFragment fragment = new LikesDetailFragment();
        fragment.feedId = feedId;
        fragment.showActions = showActions;
        fragment.hideSkipButton = hideSkipButton;
        fragment.finishOnClose = finishOnClose;
        return fragment;
    }

    /**
     * hideSkipButton takes effect only when showActions is also true, because bindViews checks it
     * inside that branch.
     */
    public static LikesDetailFragment newInstance(final Post initialValue, final boolean hidden, final boolean showActions, final boolean hideSkipButton)
    {
        LikesDetailFragment fragment = new LikesDetailFragment();
        fragment.post = initialValue;
        fragment.showActions = showActions;
        fragment.hideSkipButton = hideSkipButton;
        return fragment;
    }


    /**
     * Leaves hideSkipButton false, so when showActions is true both the like and skip buttons
     * show.
     */
    public static LikesDetailFragment newInstance(final Post initialValue, final boolean hidden, final boolean showActions)
    {
        LikesDetailFragment fragment = new LikesDetailFragment();
        fragment.post = initialValue;
        fragment.showActions = showActions;
        return fragment;
    }

    public void setListener(final PageStateListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_feed_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the other lookups and reads showActions and hideSkipButton, so both must
        // already be set.
        bindViews(view);

        overlayMenuLayout = view.findViewById(R.id.overlayMenuLayout);
        overlayMenuLayout.setAlpha(0f);

        likeCountTextView = (TextView) view.findViewById(R.id.likeCountTextView);
        commentCountTextView = (TextView) view.findViewById(R.id.commentCountTextView);

        {
            View v = view.findViewById(R.id.likeLayout);
            RippleBackgroundDrawable.apply(v, false, 0, 0x7FF1719C);
            v.setOnClickListener(new LikeLayoutClickListener(this));
        }

        {
            View v = view.findViewById(R.id.commentLayout);
            RippleBackgroundDrawable.apply(v, false, 0, 0x3FFFFFFF);
            // Taps on the comment-count layout go to ReloadClickListener, not to onCommentClicked.
            v.setOnClickListener(new ReloadClickListener(this));
        }

        recyclerView = (OFRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setUseTopOversScroll(true);
        recyclerView.setOnScrollListener(new ScrollLoadListener(this));

        OFFeedsDetailRecyclerAdapter adapter = new FeedDetailAdapter(this, recyclerView);
        // Copies only the current reference; assigning blurBitmap afterwards does not change
        // adapter.photoBitmap.
        adapter.photoBitmap = blurBitmap;
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new NoOpListener(this));

        blurImageView = (OFRoundCropImageView) view.findViewById(R.id.blurImageView);
        blurImageView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Sets the blur image height to the screen width so it is square on a full-width view;
        // updateOverlayOnScroll uses this height to place the container.
        blurImageView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;

        blurContainer = view.findViewById(R.id.blurContainer);
        // Starts transparent; onStart copies this alpha to the toolbar background, so both begin
        // hidden.
        blurContainer.setAlpha(0f);

        // Loading starts 600 ms after the view exists, through LoadFeedRunnable on the main
        // handler.
        getMainHandler().postDelayed(new LoadFeedRunnable(this), 600);
    }

    /**
     * There are three cases, based on the photo row at position 0. If the row has scrolled out of
     * the list, the header and toolbar background are opaque and pinned. If the row's top is above
     * zero, the photo gets parallax and the header follows the info row. Otherwise every effect is
     * reset.
     */
    final void updateOverlayOnScroll()
    {
        final PhotoViewHolder photoHolder = (PhotoViewHolder) recyclerView.findViewHolderForPosition(0);
        if (photoHolder != null)
        {
            final int visibleAreaHeight = recyclerView.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            int itemTop = photoHolder.itemView.getTop();
            if (itemTop < 0)
            {
                int itemBottom = itemTop + photoHolder.itemView.getHeight();
                itemBottom = itemTop + recyclerView.getWidth();
                if (itemBottom < visibleAreaHeight)
                {
                }

                // Moves the photo down by 48% of its scroll distance, so a top of -100 gives
                // translationY 48 and the photo appears to scroll at 52% speed.
                photoHolder.itemView.setTranslationY(-itemTop * 0.48f);

                //Container
                final View container = blurContainer;
                // Takes the info row at position 1 while the photo row is still attached.
                final View infoView = recyclerView.findViewHolderForPosition(1).itemView;
                // The container's bottom meets the info row's top; once that row reaches the
                // toolbar, the container is pinned at toolbar height minus list width, the same
                // offset used when the photo row is gone.
                int top = infoView.getTop() - blurImageView.getHeight();
                itemTop = infoView.getTop();
                if (itemTop < visibleAreaHeight)
                {
                    itemTop = visibleAreaHeight;
                    top = visibleAreaHeight - recyclerView.getWidth();
                }
                container.setTranslationY(top);

                //Overlay
                final float maxPosition = getResources().getDisplayMetrics().widthPixels - visibleAreaHeight;
                // maxPosition is a float, so this is float division. With screen width 1080 and
                // toolbar 168, maxPosition is 912; an info row top of 250 gives 1 - 82/912, about
                // 0.91, and the clamped top of 168 gives 1.
                final float ratio = 1 - (itemTop - visibleAreaHeight) / maxPosition;

                // Alpha rises linearly only over the last tenth of ratio: 0.91 maps to 0.1 and 1
                // maps to 1, so in the example the fade covers roughly the final 91 px of
                // scrolling.
                final float containerAlphaStartingPoint = 0.90f;
                float a = 0;
                if (ratio >= containerAlphaStartingPoint)
                {
                    float localRatio = 1f * (ratio - containerAlphaStartingPoint) / (1 - containerAlphaStartingPoint);
                    a = localRatio;
                }

                //Clamp
                a = a < 0 ? 0 : a;
                a = a > 1 ? 1 : a;

                container.setAlpha(a);

                // The toolbar background takes the container's alpha so the two fade together.
                getHostActivity().getTopToolbarBackground().setAlpha(a);
            }
            else
            {
                // Photo top at or below the list top: no parallax, and the header and toolbar
                // background are hidden.
                photoHolder.itemView.setTranslationY(0);
                blurContainer.setAlpha(0f);
                getHostActivity().getTopToolbarBackground().setAlpha(0f);
            }
        }
        else
        {
            // The photo row is detached because it has scrolled fully out, so the header is shown
            // fully opaque.
            final View container = blurContainer;

            container.setAlpha(1f);
            getHostActivity().getTopToolbarBackground().setAlpha(1f);

            final int visibleAreaHeight = recyclerView.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            final int top = visibleAreaHeight - recyclerView.getWidth();

            container.setTranslationY(top);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The shared toolbar is restyled only while this fragment is on top.
        if (isTopFragment())
        {
            try
            {
                getHostActivity().getTitleTextView().setAlpha(0f);

                getHostActivity().getLogoImageView().setVisibility(View.GONE);
                getHostActivity().getTopToolbarBackground().setVisibility(View.VISIBLE);

                // Matches the toolbar background to the current header alpha, for example 1 when
                // returning with the photo scrolled away.
                getHostActivity().getTopToolbarBackground().setAlpha(blurContainer.getAlpha());
            }
            catch (Exception e)
            {
                Logger.logError(e);
            }

            // Runs outside the try, so a toolbar failure above still lets the more button and the
            // counts refresh.
            showMoreButton();
            updateCounts();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        Logger.logDebug("###");
        // Detaching the adapter and dropping the view and bitmap references ties them to the
        // view's lifetime; recyclerView stays null until onViewCreated runs again.
        if (recyclerView != null)
            recyclerView.setAdapter(null);
        recyclerView = null;
        blurBitmap = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    final void updateCounts()
    {
        try
        {
            // Any failure, such as a null post or a null list after onDestroyView, is caught and
            // logged.
            likeCountTextView.setText(UiUtils.formatCount(post.getLikeCount()));
            commentCountTextView.setText(UiUtils.formatCount(post.getCommentCount()));
            // Only row 2 is rebound; the photo and info rows keep their current binding.
            recyclerView.getAdapter().notifyItemChanged(2);
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }

    /**
     * Requests the post's four newest comments (order desc) and hands the reply to
     * FeedListCallback; without a post nothing is sent.
     */
    final void loadLikes()
    {
        CommentsRequest request = new CommentsRequest(getAppContext());
        if (post != null)
        {
            request.postId = "" + post.getId();
            request.limit = "4";
            request.order = "desc";

            request.execute(new FeedListCallback(this));
        }
    }

    private void showMoreButton()
    {
        try
        {
            LinearLayout actionLayout = getHostActivity().getTopToolbarRightButtonContainer();
            // Clearing the container first stops repeated onStart calls from stacking several
            // buttons.
            actionLayout.removeAllViews();
            moreButton = new ImageButton(getAppContext());

            int size = (int) UiUtils.dpToPx(36, getResources());
            moreButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            moreButton.setBackgroundColor(Color.TRANSPARENT);
            moreButton.setImageResource(R.drawable.ic_more_vert_20dp);
            // A circular ripple of radius 18 dp exactly fits the 36 dp button.
            RippleBackgroundDrawable.apply(moreButton, true, UiUtils.dpToPx(18, getResources()), Integer.MAX_VALUE);
            actionLayout.addView(moreButton);

            moreButton.setOnClickListener(new ActionClickListener(this));

            // Entry animation: starts transparent, 5 dp lower and at half size, then reaches
            // normal over 300 ms with deceleration.
            moreButton.setAlpha(0);
            moreButton.setTranslationY(UiUtils.dpToPx(5, getResources()));
            moreButton.setScaleX(0.5f);
            moreButton.setScaleY(0.5f);
            moreButton.animate().alpha(1f).translationY(0).scaleY(1).scaleX(1).setDuration(300).setInterpolator(Interpolators.decelerate()).start();
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }

    private void bindViews(final View view)
    {
        floatButtonLayout = view.findViewById(R.id.floatButtonLayout);

        // Places the floating buttons 38 dp above the bottom of a square, screen-wide photo; for
        // example 1080 - 114 = 966 px at 3x density. updateFloatButtonPosition keeps the same 38
        // dp offset from the info row.
        final float offset = UiUtils.dpToPx(38, getResources());
        ((ViewGroup.MarginLayoutParams) floatButtonLayout.getLayoutParams()).topMargin = (int) (getResources().getDisplayMetrics().widthPixels - offset);

        likeSkipButtonLayout = view.findViewById(R.id.likeSkipButtonLayout);

        popularLayout = view.findViewById(R.id.popularLayout);
        popularLayout.setVisibility(View.GONE);

        spreadDistanceTextView = (TextView) view.findViewById(R.id.spreadDistanceTextView);

        likeButton = (Button) view.findViewById(R.id.likeButton);
        skipButton = (Button) view.findViewById(R.id.skipButton);

        skipButtonContainer = view.findViewById(R.id.skipButtonContainer);
        likeButtonContainer = view.findViewById(R.id.likeButtonContainer);

        if (showActions)
        {
            likeSkipButtonLayout.setVisibility(View.VISIBLE);

            RippleBackgroundDrawable.apply(likeButton, true, UiUtils.dpToPx(28, view.getResources()), 0x9FF1719C);
            RippleBackgroundDrawable.apply(skipButton, true, UiUtils.dpToPx(28, view.getResources()), 0x55000000);

            if (hideSkipButton)
                skipButtonContainer.setVisibility(View.GONE);

            // Like taps go to DelayedClickListener2; skip taps go to SkipClickListener, which
            // debounces them with the ready flag.
            likeButton.setOnClickListener(new DelayedClickListener2(this));
            skipButton.setOnClickListener(new SkipClickListener(this));
        }
        else
        {
            likeSkipButtonLayout.setVisibility(View.GONE);
        }

        floatButtonLayout.setAlpha(0);
    }

    /**
     * Keeps the floating buttons 38 dp above the info row's top; does nothing while row 1 is not
     * attached.
     */
    final void updateFloatButtonPosition()
    {
        try
        {
            final OFFeedsDetailRecyclerAdapter$InfoItemHolder holder = (OFFeedsDetailRecyclerAdapter$InfoItemHolder) recyclerView.findViewHolderForPosition(1);
            if (holder != null)
            {
                final int top = holder.itemView.getTop();
                ((ViewGroup.MarginLayoutParams) floatButtonLayout.getLayoutParams()).topMargin = (int) (top - UiUtils.dpToPx(38, getResources()));

                // The margin was changed on the params object directly, so a layout request is
                // needed for it to take effect.
                floatButtonLayout.requestLayout();
            }
        }
        catch (Exception e)
        {
            Logger
                    .logError(e);
        }
    }

    @Override
    public void onFocusChanged(final boolean focused)
    {

    }

    /**
     * Going backward refreshes the list and hides each tracked view, leaving the callback to
     * ViewAttachCallback; with no tracked views the callback runs at once. Going forward runs the
     * callback 300 ms later through CallbackRunnable.
     */
    @Override
    public void runWithTransition(final boolean backward, final SimpleCallback callback)
    {
        Logger.logDebug("fromBackstack : " + backward);
        if (backward)
        {
            recyclerView.getAdapter().notifyDataSetChanged();

            if (getTrackedViews().size() == 0)
                callback.onDone();
            else
                for (View v : getTrackedViews().toArray(new View[0]))
                {
                    // Loops over an array copy of the tracked views; each view is made visible
                    // before its hide transition starts.
                    v.setVisibility(View.VISIBLE);
                    ViewTransition
                            .forView(v)
                            .setListener(new ViewAttachCallback(this, callback))
                            .hide();
                }
        }
        else
        {
            try
            {
                final OFFeedsDetailRecyclerAdapter$InfoItemHolder infoHolder = (OFFeedsDetailRecyclerAdapter$InfoItemHolder) recyclerView.findViewHolderForPosition(1);
                if (infoHolder != null)
                {
                }

                getMainHandler().postDelayed(new CallbackRunnable(this, callback), 300);
            }
            catch (Exception e)
            {
                Logger.logError(e);
            }
        }
    }

    /**
     * Debounce shared by the tap handlers below: act only when ready, clear the flag, then post
     * the helper. The flag stays false after scheduling, and nothing in these methods restores it.
     */
    final void onCommentClicked()
    {
        if (isActivityReady())
        {
            setActivityReady(false);
            getMainHandler().postDelayed(new DelayedCommentsRunnable(this), 400);
        }
    }

    final void onLikeClicked()
    {
        if (isActivityReady())
        {
            setActivityReady(false);
            getMainHandler().postDelayed(new DelayedLikesRunnable(this), 400);
        }
    }

    /**
     * Same debounce as onCommentClicked, but postWrap is passed through to
     * CommentFragment.newInstanceWithFocus.
     */
    void scheduleOpenComments(final boolean postWrap)
    {
        if (isActivityReady())
        {
            setActivityReady(false);
            getMainHandler().postDelayed(new DelayedCommentsFlagRunnable(this, postWrap), 400);
        }
    }

    /**
     * This helper and the two open helpers below it post without delay, unlike the 400 ms comment
     * and like paths.
     */
    void scheduleOpenString(final String userId)
    {
        if (isActivityReady())
        {
            setActivityReady(false);
            getMainHandler().post(new DelayedOpenStringRunnable(this, userId));
        }
    }

    void scheduleOpenItem(final User user)
    {
        if (isActivityReady())
        {
            setActivityReady(false);
            getMainHandler().post(new DelayedOpenItemRunnable(this, user));
        }
    }

    void scheduleOpenText(final String name)
    {
        if (isActivityReady())
        {
            setActivityReady(false);
            getMainHandler().post(new DelayedOpenNameRunnable(this, name));
        }
    }


    /**
     * The dialog flag is true only when the post author's id equals the current profile's id; a
     * null user or profile is caught and logged.
     */
    final void showShareOptions()
    {
        try
        {
            getHostActivity().showFeedDetailMoreDialog(new ShareActionListener(this), post.getUser().getId().equals(AppCache.getInstance().getCurrentProfile().getId()));
        }
        catch (Exception e)
        {
            Logger.logError(e);
        }
    }

    final void openLikes()
    {
        LikersFragment fragment = LikersFragment.newInstance(post);

        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }

    final void openCommentsDefault()
    {
        openCommentsScreen(false);
    }

    void openCommentsScreen(final boolean postWrap)
    {
        CommentFragment fragment = CommentFragment.newInstanceWithFocus(post, postWrap);

        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }

    /**
     * Pushes an ImageShowFragment built from the id; a null id is ignored.
     */
    void openUserDetail(final String userId)
    {
        if (userId != null)
        {
            try
            {
                ImageShowFragment
                        fragment = ImageShowFragment.newInstance(userId);
                getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
            }
            catch (Exception e)
            {
                Logger.logError(e);
            }
        }
    }

    void openProfile(final User user)
    {
        if (user != null)
        {
            try
            {
                ProfileFragment fragment = ProfileFragment.newInstance(user);
                getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
            }
            catch (Exception e)
            {
                Logger.logError(e);
            }
        }
    }

    void openProfileByName(final String userName)
    {
        if (userName != null)
        {
            try
            {
                // Drops the first character, so "abcd" opens the profile "bcd"; an empty string
                // makes substring throw, and that is caught and logged.
                ProfileFragment fragment = ProfileFragment.newInstance(userName.substring(1));
                getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
            }
            catch (Exception e)
            {
                Logger.logError(e);
            }
        }
    }

    /**
     * Handed to the adapter in onViewCreated and cleared in onDestroyView.
     */
    public Bitmap blurBitmap = null;

    @Override
    public void onHidden()
    {
        // The ready flag makes closing happen once; calls made while not ready do nothing.
        if (isActivityReady())
        {
            setActivityReady(false);
            try
            {
                if (finishOnClose)
                    getHostActivity().finish();
                else
                    getHostActivity().navigateBack(false);
            }
            catch (Exception e)
            {
                Logger.logError(e);
            }
        }
    }
}
