/*
 * Base adapter for a feed list of post cards, optionally preceded by one profile header row.
 * Subclasses supply posts through getItem and getDataCount, and turn features on by overriding
 * hooks such as hasProfileHeader, getProfile, isOwnProfile, showChatButton and getSelectedTab.
 * onCreateViewHolder builds holders by view type, and onBindViewHolder fills post cards or hands
 * the header to bindProfileHolder. onViewRecycled clears images from recycled cards,
 * refreshItemTexts rewrites counts on visible cards in place, and updateParallax moves visible
 * card images according to their screen position, at most once per 30 ms.
 */
package com.cyberen.onefifty.ui.adapters;

import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.services.OFLocationUpdateService;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.ImageSize;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;
import com.cyberen.onefifty.ui.widget.OFRobotoTextView;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

public abstract class OFFeedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Set by the constructor and cleared in onDetachedFromRecyclerView. refreshItemTexts reads
     * this field, so it may only be called while the adapter is attached.
     */
    OFRecyclerView recyclerView = null;


    /**
     * A single header holder, reused for every request of the profile view type, so the header
     * layout is inflated once per adapter.
     */
    private ProfileViewHolder profileHolder;

    /**
     * Highest post position that has already played the slide-in animation. Starting at -1 lets
     * positions 0 and 1 animate on their first bind and never again.
     */
    private int lastAnimatedPosition = -1;


    /**
     * Time in ms of the last updateParallax run that did work; calls arriving sooner are skipped.
     */
    private long lastScrollCheckTime = 0;

    public OFFeedRecyclerAdapter(OFRecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;

        // Tells RecyclerView that changes to the adapter's content never change the list's own
        // size, so it can skip a full relayout when items change. The recyclerView argument must
        // not be null, because it is used right away.
        this.recyclerView.setHasFixedSize(true);

        // The scroll listener, which is given this adapter, is attached only on API 16 and above.
        // On older versions this constructor attaches no scroll listener.
        if (Build.VERSION.SDK_INT >= 16)
        {
            this.recyclerView.setOnScrollListener(new FeedScrollListener(this));
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = null;
        RecyclerView.ViewHolder vh = null;

        // Each post card gets a new holder. The view type itself comes from getItemViewType.
        if (viewType == ItemViewHolder.TYPE)
        {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false);

            vh = new ItemViewHolder(v);

        }
        else if (viewType == -1)
        {
            // loading indicator row
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);

            ((ProgressWheel) v.findViewById(R.id.loadingProgress)).spin();

            vh = new FeedViewHolder(this, v);

        }
        else if (viewType == ProfileViewHolder.TYPE)
        {
            // The header layout is inflated only on the first request; every later request returns
            // the cached holder.
            if (profileHolder == null)
            {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_user_info, parent, false);

                profileHolder = new ProfileViewHolder(v);

            }

            vh = profileHolder;
        }
        else
        {
            // Any other view type gets an empty placeholder View wrapped in a footer holder.
            v = new View(parent.getContext());

            vh = new FeedFooterViewHolder(this, v);
        }


        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int prePosition)
    {

        // Any exception while binding is logged and swallowed. The row is then left partly bound
        // instead of crashing the list.
        try
        {
            if (holder.getItemViewType() == ProfileViewHolder.TYPE)
            {
                bindProfileHolder((ProfileViewHolder) holder);
            }
            else if (holder.getItemViewType() == ItemViewHolder.TYPE)
            {
                int position = prePosition;

                // A null post returns at once, so the row keeps whatever the recycled holder
                // showed before.
                final Post itemData = getItem(position);
                if (itemData == null)
                {
                    return;
                }

                ItemViewHolder vh = (ItemViewHolder) holder;


                // The card image is reloaded only when its parent is not the transition container;
                // otherwise the image and its scale type are left as they are. When it is loaded,
                // CENTER_CROP replaces the CENTER_INSIDE set in the holder's constructor.
                if (((ViewGroup) vh.cardImageView.getParent()).getId() != R.id.transitionContainer)
                {

                    vh.cardImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


                    ImageDisplayHelper.loadFadeImageSized(vh.cardImageView, itemData.getImageUrl(), new ImageSize(Integer.MIN_VALUE, Integer.MIN_VALUE), true, R.drawable.xbox_640x640);
                }


                ImageDisplayHelper.loadCircleImage(vh.profileImageView, itemData.getAuthor().getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);


                vh.photoDivider.bringToFront();


                vh.contentTextView.setText(itemData.getContent());


                // The tag shows only when the profile tag equals 1. Null, 0 or any other value
                // hides it, and the null test comes first so the comparison never unboxes a null.
                if (itemData.getProfileTag() != null && itemData.getProfileTag() == 1)
                {
                    vh.ProfileTagView.setVisibility(View.VISIBLE);
                }
                else
                {
                    vh.ProfileTagView.setVisibility(View.GONE);
                }


                vh.usernameTextView.setText(itemData.getAuthor().getUsername());


                // An empty age string clears the field. Otherwise the age follows the username
                // after a comma: if formatAge returns "25", the view shows ", 25".
                String ageText = UiUtils.formatAge(itemData.getAuthor());
                if (ageText.length() > 0)
                {
                    vh.ageTextView.setText(", " + ageText);
                }
                else
                {
                    vh.ageTextView.setText("");
                }


                vh.nicknameTextView.setText(itemData.getAuthor().getNickname());
                // The text is set before the check, so a null or whitespace-only nickname is still
                // stored in the view but hidden.
                if (itemData.getAuthor().getNickname() == null || itemData.getAuthor().getNickname().trim().length() == 0)
                {
                    vh.nicknameTextView.setVisibility(View.GONE);
                }
                else
                {
                    vh.nicknameTextView.setVisibility(View.VISIBLE);
                }

                // The viewer's position comes from the helper's best last fix, or else from the
                // location the update service saved. If both are null, no distance is shown.
                Location myLocation = LocationHelper.getInstance().getBestLastLocation();
                if (myLocation == null)
                {
                    myLocation = OFLocationUpdateService.loadSavedLocation(vh.itemView.getContext());
                }

                String distanceText = "";
                if (myLocation != null)
                {
                    // The post's coordinates are wrapped in a Location with an empty provider name
                    // so that both points can be passed to distanceKm.
                    Location oLocation = new Location("");
                    oLocation.setLongitude(itemData.getLongitude());
                    oLocation.setLatitude(itemData.getLatitude());

                    distanceText = UiUtils.formatDistance(
                            OFLocationUpdateService.distanceKm(myLocation, oLocation));
                }


                // A null or blank place name becomes empty, which hides the whole location line
                // below, distance included.
                String locationText = itemData.getLocationName();
                if (itemData.getLocationName() == null || itemData.getLocationName().trim().length() == 0)
                {
                    locationText = "";
                }

                // The separator is added only when both parts exist. A name "Park" with distance
                // text "3 km" gives "Park, 3 km"; a name with no distance gives just "Park".
                if (locationText.length() > 0 && distanceText.length() > 0)
                {
                    locationText += ", ";
                }


                // Visibility depends only on the place name, so a known distance without a place
                // name is not shown.
                if (locationText.length() == 0)
                {
                    vh.locationIconImageView.setVisibility(View.GONE);
                    vh.locationTextView.setVisibility(View.GONE);
                }
                else
                {
                    vh.locationIconImageView.setVisibility(View.VISIBLE);
                    vh.locationTextView.setVisibility(View.VISIBLE);

                    vh.locationTextView.setText(locationText + distanceText);
                }

                vh.dateLeftTextView.setText(UiUtils.formatRelativeTime(itemData.getDate()));

                vh.likeCountTextView.setText(UiUtils.formatCount(itemData.getLikeCount()));

                vh.commentCountTextView.setText(UiUtils.formatCount(itemData.getCommentCount()));

                // Each bind installs new listeners that capture this post, replacing the ones left
                // from the holder's previous post.
                vh.cardImageView.setOnClickListener(new FeedImageClickListener(this, itemData));

                vh.profileImageView.setOnClickListener(new FeedItemImageClickListener(this, itemData));

                vh.likeImageView.setOnClickListener(new FeedItemClickListener(this, itemData));

                vh.commentImageView.setOnClickListener(new FeedItemOptionsClickListener(this, itemData));


                // The chat button shows only when the subclass enables it and the author is not
                // the current profile. If getCurrentProfile returns null, the exception is caught
                // and logged below and the rest of the row stays unbound.
                if (showChatButton() && !itemData.getAuthor().getId().equals(AppCache.getInstance().getCurrentProfile().getId()))
                {
                    vh.chatButtonContainer.setVisibility(View.VISIBLE);

                    vh.chatButton.setOnClickListener(new FeedAuthorClickListener(this, itemData));
                }
                else
                {
                    vh.chatButtonContainer.setVisibility(View.GONE);
                }


                // Posts with 90 or more likes show the popular banner with their spread distance;
                // a post with 89 likes hides it.
                if (itemData.getLikeCount() >= 90)
                {
                    vh.popularLayout.setVisibility(View.VISIBLE);
                    vh.spreadDistanceTextView.setText(UiUtils.formatDistance(itemData.getSpreadDistance()));
                }
                else
                {
                    vh.popularLayout.setVisibility(View.GONE);
                }


                // Only positions 0 and 1 slide in, and each does so once. The row starts one
                // screen height lower and eases to 0 over 300 ms, with position 1 starting 50 ms
                // after position 0. Rebinding a position at or below lastAnimatedPosition does not
                // replay the animation.
                if (lastAnimatedPosition < position && position < 2)
                {
                    vh.itemView.setTranslationY(vh.itemView.getResources().getDisplayMetrics().heightPixels);

                    vh.itemView.animate()
                            .translationY(0)
                            .setDuration(300)
                            .setInterpolator(Interpolators.decelerate())
                            .setStartDelay(position * 50)
                            .start();

                    lastAnimatedPosition = position;
                }


            }

        }
        catch (Exception e)
        {
            Logger.logError(e);
        }

    }

    /**
     * 绑定头部，个人资料
     *
     * @param holder viewholder
     */
    private void bindProfileHolder(ProfileViewHolder holder)
    {
        // getProfile returns null by default, so the header collapses unless a subclass supplies a
        // user.
        User user = getProfile();

        // A null user keeps the header row but sets its height to 0, and requestLayout makes the
        // new height take effect. The other branch restores WRAP_CONTENT, so a reused holder grows
        // back when a user appears.
        if (user == null)
        {
            //隐藏头部
            holder.itemView.getLayoutParams().height = 0;
            holder.itemView.requestLayout();

        }
        else
        {
            //显示头部
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.requestLayout();

            //绑定头像
            ImageDisplayHelper.loadCircleImage(holder.ProfileImageView, user.getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);

            holder.ProfileImageView.setOnClickListener(new FeedHeaderClickListener(this));

            //绑定性别
            holder.GenderImageView.setVisibility(View.VISIBLE);
            // "male" and "female" each choose an icon. Any other value, null included, makes the
            // icon INVISIBLE, so it still takes up its space.
            if ("male".equals(user.getGender()))
            {
                holder.GenderImageView.setImageResource(R.drawable.ic_male_blue_24dp);
            }
            else if ("female".equals(user.getGender()))
            {
                holder.GenderImageView.setImageResource(R.drawable.ic_female_pink_24dp);
            }
            else
            {
                holder.GenderImageView.setVisibility(View.INVISIBLE);
            }

            //绑定信息
            holder.UserOptionButton.setAlpha(1.0f);
            // The own-profile branch shows a settings button with an 18 dp ripple and makes both
            // tabs clickable with indicators. For other profiles the button, the likes tab and
            // both indicators are hidden and the tab listeners removed, so a reused header is
            // fully reset whichever case it switches to.
            if (isOwnProfile())
            {
                holder.UserOptionButton.setVisibility(View.VISIBLE);

                holder.UserOptionButton.setImageResource(R.drawable.ic_cog_gray_24dp);
                holder.UserOptionButton.setBackgroundResource(R.drawable.shape_circle_white);
                RippleBackgroundDrawable.apply(holder.UserOptionButton, true, UiUtils.dpToPx(18, holder.itemView.getResources()), 0x3f000000);
                holder.UserOptionButton.setOnClickListener(new FeedRefreshClickListener(this));


                holder.LikesTabLayout.setVisibility(View.VISIBLE);


                holder.PhotoTabLayout.setClickable(true);
                holder.PhotoTabLayout.setOnClickListener(new FeedSecondaryClickListener(this));
                holder.LikesTabLayout.setOnClickListener(new FeedTertiaryClickListener(this));


                holder.PhotoTabIndicator.setVisibility(View.VISIBLE);
                holder.LikesTabIndicator.setVisibility(View.VISIBLE);

                // 1 colours the photo indicator and 2 colours the likes indicator. Any other
                // value, such as the default 0, leaves both colours as they were last set.
                int selectedTab = getSelectedTab();
                if (selectedTab == 1)
                {
                    holder.PhotoTabIndicator.setBackgroundColor(0xff4e78b7);
                    holder.LikesTabIndicator.setBackgroundColor(0x00000000);
                }
                else if (selectedTab == 2)
                {
                    holder.PhotoTabIndicator.setBackgroundColor(0x00000000);
                    holder.LikesTabIndicator.setBackgroundColor(0xff4e78b7);
                }


                // The like count is written only here, on the own profile, where the likes tab is
                // visible.
                holder.LikeCountTextView.setText(user.getLikeCount() + "" );
            }
            else
            {
                holder.UserOptionButton.setVisibility(View.GONE);
                holder.UserOptionButton.setImageBitmap(null);

                holder.LikesTabLayout.setVisibility(View.GONE);


                holder.PhotoTabLayout.setOnClickListener(null);
                holder.LikesTabLayout.setOnClickListener(null);
                holder.PhotoTabLayout.setClickable(false);

                holder.PhotoTabIndicator.setVisibility(View.GONE);
                holder.LikesTabIndicator.setVisibility(View.GONE);
            }


            //绑定描述
            String about = user.getAbout();
            // The about text is hidden when it is null or only whitespace. The location check
            // below tests length without trimming, so a location made only of spaces is still
            // shown.
            if (about == null || about.trim().length() == 0)
            {
                holder.AboutTextView.setVisibility(View.GONE);
            }
            else
            {
                holder.AboutTextView.setVisibility(View.VISIBLE);
                holder.AboutTextView.setText(about);
            }

            //绑定昵称
            if (user.getNickname() == null || user.getNickname().trim().length() == 0)
            {
                holder.NicknameTextView.setVisibility(View.GONE);
            }
            else
            {
                holder.NicknameTextView.setVisibility(View.VISIBLE);
                holder.NicknameTextView.setText(user.getNickname());
            }

            //绑定位置
            if (user.getLocation() == null || user.getLocation().length() == 0)
            {
                holder.LocationLayout.setVisibility(View.GONE);
            }
            else
            {
                holder.LocationLayout.setVisibility(View.VISIBLE);
                holder.LocationTextView.setText(user.getLocation());
            }

            //绑定爱心数量
            holder.HeartCountTextView.setText(user.getHeartCount() + "" );
            // Heart and photo counts are written as raw numbers through string concatenation, not
            // through formatCount as on post cards.
            holder.PhotoCountTextView.setText(user.getPhotoCount() + "");
        }
    }

    /**
     * Rewrites only the like and comment counts of cards now on screen, with no rebinding of
     * images or listeners. The layout manager must be a LinearLayoutManager, or the cast fails.
     */
    public void refreshItemTexts()
    {

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int fvi = layoutManager.findFirstVisibleItemPosition();
        int lvi = layoutManager.findLastVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, which skips the loop.
        if (fvi >= 0)
        {
            for (int i = fvi; i <= lvi; i++)
            {
                try
                {
                    final Post itemData = getItem(i);
                    if (itemData == null)
                    {
                        continue;
                    }

                    // The holder is looked up by layout position, then by adapter position, then
                    // through the view at that position, stopping at the first one found. A header
                    // holder or a missing holder is skipped by the instanceof test.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder == null)
                    {
                        holder = recyclerView.findViewHolderForAdapterPosition(i);
                    }

                    if (holder == null)
                    {
                        View view = recyclerView.getLayoutManager().findViewByPosition(i);
                        if (view != null)
                        {
                            holder = recyclerView.getChildViewHolder(view);
                        }
                    }

                    if (holder instanceof ItemViewHolder)
                    {
                        ItemViewHolder vh = (ItemViewHolder) holder;

                        vh.commentCountTextView.setText(UiUtils.formatCount(itemData.getCommentCount()));

                        vh.likeCountTextView.setText(UiUtils.formatCount(itemData.getLikeCount()));

                    }
                }
                catch (Exception e)
                {
                    // A failure on one row is logged, and the loop goes on to the next row.
                    Logger.logError(e);
                }
            }
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        super.onViewRecycled(holder);

        // Recycled post cards drop their image bitmaps and the card click listener, so the holder
        // shows no old image and runs no old post's action before its next bind.
        if (holder.getItemViewType() == ItemViewHolder.TYPE)
        {
            ItemViewHolder vh = (ItemViewHolder) holder;

            vh.cardImageView.setOnClickListener(null);

            vh.cardImageView.setImageBitmap(null);
            vh.profileImageView.setImageBitmap(null);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // When a header is enabled it is always at position 0, and every other position is a post
        // card.
        if (hasProfileHeader() && position == 0)
        {
            return ProfileViewHolder.TYPE;
        }
        else
        {
            return ItemViewHolder.TYPE;
        }
    }


    /**
     * No header by default. Overriding this to return true adds the profile row at position 0 and
     * one extra row to getItemCount.
     */
    public boolean hasProfileHeader()
    {
        return false;
    }


    /**
     * Number of posts, 0 by default, so the base adapter shows no rows.
     */
    public int getDataCount()
    {
        return 0;
    }


    @Override
    public int getItemCount()
    {
        if (hasProfileHeader())
        {
            // With a header, 10 posts give 11 rows.
            return getDataCount() + 1;
        }
        else
        {
            return getDataCount();
        }
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);

        // Clears the stored field rather than the parameter, so the adapter no longer keeps the
        // list after being detached.
        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * onScroll时每30ms检查一次。
     *
     * @param recyclerView 当前的RecyclerView
     */
    public void updateParallax(RecyclerView recyclerView)
    {
        // Calls within 30 ms of the last run return at once. The timestamp is updated only when
        // the work goes ahead, so steady scrolling still triggers a run about every 30 ms.
        if (System.currentTimeMillis() - lastScrollCheckTime < 30)
        {
            return;
        }

        lastScrollCheckTime = System.currentTimeMillis();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int fvi = layoutManager.findFirstVisibleItemPosition();
        int lvi = layoutManager.findLastVisibleItemPosition();
        // Children are walked by index, but only those whose adapter position falls in the visible
        // range are processed, and holders other than post cards are skipped.
        int childCount = recyclerView.getChildCount();

        int screenHeight = recyclerView.getResources().getDisplayMetrics().heightPixels;

        Rect r = new Rect();


        for (int i = 0; i < childCount; ++i)
        {

            View childView = recyclerView.getChildAt(i);

            int childPosition = recyclerView.getChildAdapterPosition(childView);
            if (childPosition < fvi || childPosition > lvi)
            {
                continue;
            }

            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
            if (!(holder instanceof ItemViewHolder))
            {
                continue;
            }

            ItemViewHolder vh = (ItemViewHolder) holder;


            // The cast requires the card layout's image to be an OFRoundCropImageView; any other
            // class throws here.
            OFRoundCropImageView imageView = (OFRoundCropImageView) vh.cardImageView;


            imageView.getGlobalVisibleRect(r);
            // The value is the distance from the middle of the screen to the image centre, as a
            // fraction of screen height. On a 1920 px screen, a centre at 480 gives (960-480)/1920
            // = 0.25, at 960 it gives 0, and at 1440 it gives -0.25. The shift halves the height
            // as an integer before the float division.
            float value = (float) ((screenHeight >> 1) - r.centerY()) / screenHeight;
            imageView.setParallaxValue(value);


        }

    }


    public class ProfileViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.profileImageView)
        public ImageView ProfileImageView;
        @Bind(R.id.userGenderImageView)
        public ImageView GenderImageView;
        @Bind(R.id.userOptionButton)
        public ImageButton UserOptionButton;
        @Bind(R.id.nicknameTextView)
        public TextView NicknameTextView;
        @Bind(R.id.locationTextView)
        public TextView LocationTextView;
        @Bind(R.id.locationLayout)
        public View LocationLayout;
        @Bind(R.id.heartTextView)
        public TextView HeartCountTextView;
        @Bind(R.id.heartLayout)
        public View HeartLayout;
        @Bind(R.id.likeCountTextView)
        public TextView LikeCountTextView;
        @Bind(R.id.likesTabLayout)
        public View LikesTabLayout;
        @Bind(R.id.photoCountTextView)
        public TextView PhotoCountTextView;
        @Bind(R.id.aboutTextView)
        public TextView AboutTextView;
        @Bind(R.id.tabButtonLayout)
        public View TabButtonLayout;
        @Bind(R.id.photoTabLayout)
        public View PhotoTabLayout;
        @Bind(R.id.photoTabIndicator)
        public View PhotoTabIndicator;
        @Bind(R.id.likesTabIndicator)
        public View LikesTabIndicator;


        public ProfileViewHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);


            // Both tabs get their ripple background once, here, so bindProfileHolder only changes
            // their visibility, clickability and listeners.
            RippleBackgroundDrawable.apply(PhotoTabLayout, false, 0, 0xffeeeeee);
            RippleBackgroundDrawable.apply(LikesTabLayout, false, 0, 0xffeeeeee);


        }


        /**
         * View type 2 marks the header. It must differ from ItemViewHolder.TYPE, because
         * getItemViewType, onCreateViewHolder and onBindViewHolder tell rows apart by this value.
         */
        public static final int TYPE = 2;
    }


    /**
     * Holds the views of one post card. Only the tag and card container are bound by annotation;
     * the constructor looks up the rest with findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        protected static final int TYPE = 1;


        @Bind(R.id.profileTagTextView)
        public View ProfileTagView;
        @Bind(R.id.cardContainer)
        public CardView CardView;
        public ImageView cardImageView;
        public View cardBottomLayer;
        public View photoDivider;
        public ImageView profileImageView;
        public OFRobotoTextView contentTextView;
        public TextView usernameTextView;
        public TextView nicknameTextView;
        public TextView ageTextView;


        public TextView locationTextView;


        public TextView dateLeftTextView;
        public TextView likeCountTextView;
        public TextView commentCountTextView;
        public View likeImageView;
        public View commentImageView;
        public ImageView locationIconImageView;

        public View chatButtonContainer;
        public Button chatButton;

        public View popularLayout;
        public TextView spreadDistanceTextView;


        public ItemViewHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);


            // Turns off the extra padding CardView would add to keep content clear of its rounded
            // corners.
            CardView.setPreventCornerOverlap(false);

            cardImageView = (ImageView) itemView.findViewById(R.id.cardImageView);
            // The image uses no off-screen layer and starts as CENTER_INSIDE until
            // onBindViewHolder loads a picture and switches it to CENTER_CROP.
            cardImageView.setLayerType(View.LAYER_TYPE_NONE, null);


            cardImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


            cardBottomLayer = itemView.findViewById(R.id.card_view_bottom_layer);

            photoDivider = itemView.findViewById(R.id.photoDivider);


            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            profileImageView.setLayerType(View.LAYER_TYPE_NONE, null);


            contentTextView = (OFRobotoTextView) itemView.findViewById(R.id.contentTextView);

            usernameTextView = (TextView) itemView.findViewById(R.id.usernameTextView);

            nicknameTextView = (TextView) itemView.findViewById(R.id.nicknameTextView);

            ageTextView = (TextView) itemView.findViewById(R.id.ageTextView);


            locationTextView = (TextView) itemView.findViewById(R.id.locationTextView);


            dateLeftTextView = (TextView) itemView.findViewById(R.id.dateLeftTextView);
            likeCountTextView = (TextView) itemView.findViewById(R.id.likeCountTextView);
            commentCountTextView = (TextView) itemView.findViewById(R.id.commentCountTextView);
            likeImageView = itemView.findViewById(R.id.likeImageView);
            commentImageView = itemView.findViewById(R.id.commentImageView);
            locationIconImageView = (ImageView) itemView.findViewById(R.id.locationIconImageView);


            chatButtonContainer = itemView.findViewById(R.id.chatButtonContainer);
            chatButton = (Button) itemView.findViewById(R.id.chatButton);

            popularLayout = itemView.findViewById(R.id.popularLayout);
            spreadDistanceTextView = (TextView) itemView.findViewById(R.id.spreadDistanceTextView);


            // The like, comment and chat controls get their ripple backgrounds once, here, so
            // binding only has to replace their listeners.
            RippleBackgroundDrawable.apply(likeImageView, true, UiUtils.dpToPx(20, itemView.getResources()), 0xfff1719c);
            RippleBackgroundDrawable.apply(commentImageView, true, UiUtils.dpToPx(20, itemView.getResources()), 0xffcccccc);
            RippleBackgroundDrawable.apply(chatButton, true, UiUtils.dpToPx(24, itemView.getResources()), 0x7fffffff);


        }
    }


    //region == Callback ==============================================

    public void onBindItemImage(Post itemData, ImageView imageView)
    {
    }

    public void onBindItemView(Post post, View itemView)
    {
    }

    public void onBindItemExtra(Post data, View itemView)
    {

    }

    public void onBindProfileImage(User data, ImageView imageView)
    {

    }

    public void onBindProfile(User data)
    {

    }

    public void onFooterShown()
    {

    }

    /**
     * Read for every post row; returning false keeps the chat button hidden on every card.
     */
    public boolean showChatButton()
    {
        return false;
    }


    /**
     * Read by bindProfileHolder; returning null collapses the header row to zero height.
     */
    public User getProfile()
    {
        return null;
    }

    /**
     * Chooses between the header with the settings button and tabs, and the plain header for
     * another user.
     */
    public boolean isOwnProfile()
    {
        return false;
    }


    public void onSearchQuery(String value)
    {

    }

    public void onRefreshStarted()
    {

    }

    public void onRefreshFinished()
    {

    }


    /**
     * In the own-profile header, 1 highlights the photo tab and 2 the likes tab. The default 0
     * leaves the indicator colours unchanged.
     */
    public int getSelectedTab()
    {
        return 0;
    }


    //endregion


    /**
     * Load item at position.
     */
    public abstract Post getItem(int position);
}
