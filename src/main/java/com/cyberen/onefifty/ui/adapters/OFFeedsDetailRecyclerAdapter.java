/*
 * Fills a detail screen for one post with a fixed set of eight rows: a full-width photo, the
 * author's info block, a view-all row, three comment slots, an add-comment row and a map.
 * getItemViewType maps each position straight to a row type. onBindViewHolder reads the post and
 * its comments through the overridable hooks getFeed, isExpanded, getComment and getCommentCount,
 * whose base bodies return null, false, null and 0. Taps on photos, avatars, comments, mentions
 * and labels are routed through small listener classes to on... callbacks that do nothing unless
 * overridden. The MapView is inflated once into mapContainer, handed to the holder that asks for
 * the map row, and paused and destroyed when the adapter detaches.
 */
package com.cyberen.onefifty.ui.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.model.Comment;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.services.OFLocationUpdateService;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.URLSpanNoUnderline;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.CustomTypefaceSpan;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply the data by overriding the hooks at the end of the class and receive user
 * actions by overriding the callbacks. Without overrides getItemCount sees a null post and the
 * list is empty.
 */
public class OFFeedsDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are view types, not positions.
     */
    private static final int TYPE_PHOTO = 1;
    /**
     * Row type of the author info block at position 1, bound through
     * OFFeedsDetailRecyclerAdapter$InfoItemHolder.
     */
    private static final int TYPE_PROFILE_TAG = 2;
    private static final int TYPE_VIEW_ALL = 4;
    private static final int TYPE_COMMENT = 3;
    /**
     * Type 7 is returned for position 6, so type numbers do not follow the order of the rows.
     */
    private static final int TYPE_ADD_COMMENT = 7;
    private static final int TYPE_MAP = 5;
    /**
     * Builds a ProfileViewHolder, which is bound from getFeed().getUser() with post count, friend
     * count, location and greeting.
     */
    private static final int TYPE_USER_INFO = 6;

    class MentionSpan extends URLSpanNoUnderline {
        /**
         * Text handed to onMentionSelected. The bind code passes the span's URL here, which it has
         * already checked starts with "@".
         */
        final String mention;

        public MentionSpan(String url, String mention) {
            super(url);
            this.mention = mention;
        }

        @Override
        public void onClick(View widget) {
            OFFeedsDetailRecyclerAdapter.this.onMentionSelected(mention);
        }
    }

    /**
     * Set in the constructor and cleared on detach. initMap, the blank fallback views and the
     * comment photo sizing read it, so they rely on the adapter still being attached.
     */
    OFRecyclerView recyclerView;
    /**
     * The inflated item_map layout, reused as the map row's item view so that the adapter creates
     * the MapView only once while this stays set.
     */
    private View mapContainer;
    /**
     * Weak handle to the MapView inside mapContainer. Lifecycle calls and camera moves go through
     * it, and it is set to null after onDestroy succeeds.
     */
    WeakReference<MapView> mapRef;
    /**
     * Set whenever a photo row holder is created, with a newer holder replacing the old one, and
     * cleared on detach.
     */
    PhotoViewHolder photoHolder;
    /**
     * When non-null, the photo row shows this bitmap directly instead of starting a load from the
     * post's photo URL.
     */
    public Bitmap photoBitmap = null;

    /**
     * Configures the list and builds the map up front, so the map row can usually reuse
     * mapContainer. If creating the map throws, the error is only logged, and onCreateViewHolder
     * tries again when the map row is needed.
     */
    public OFFeedsDetailRecyclerAdapter(OFRecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setUseTopOversScroll(false);
        // Overscroll drags stretch and restore the photo row through DetailScrollListener.
        recyclerView.setDelegate(new DetailScrollListener(this));

        try {
            initMap();
        } catch(Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Releases what is tied to the list: the cached views, the bitmap and the MapView, whose
     * onPause and onDestroy pair with the onCreate and onResume called in initMap. Nothing sets
     * recyclerView again, so code that reads it afterwards fails.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        mapContainer = null;
        photoHolder = null;

        // Both checks are needed because the weak reference may already be cleared. If onPause or
        // onDestroy throws, the error is logged and mapRef keeps its value.
        if(mapRef != null && mapRef.get() != null) {
            try {
                mapRef.get().onPause();
                mapRef.get().onDestroy();

                mapRef = null;
            } catch(Exception e) {
                Logger.logError(e);
            }
        }

        photoBitmap = null;
        this.recyclerView = null;
    }

    /**
     * Inflates the map layout without attaching it, starts the MapView lifecycle, turns off its
     * buttons and toolbar, and queues a camera move if the post already has a latitude. Because
     * the constructor calls it, a subclass's getFeed runs before that subclass's own fields are
     * initialised. onBindViewHolder moves the camera again when the map row is bound.
     */
    private void initMap() {
        mapContainer = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_map, recyclerView, false);

        MapView mapView = (MapView) mapContainer.findViewById(R.id.map);
        mapView.setLayerType(View.LAYER_TYPE_NONE, null);
        mapRef = new WeakReference<>(mapView);
        // The MapView needs its lifecycle forwarded: onCreate with no saved state and onResume
        // here are matched by onPause and onDestroy on detach.
        mapView.onCreate(null);
        mapView.onResume();

        mapView.getMap().setMapType(1);
        mapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);
        mapView.getMap().getUiSettings().setCompassEnabled(false);
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mapView.getMap().getUiSettings().setMapToolbarEnabled(false);
        mapView.setClickable(false);

        final Post post = getFeed();
        if(post != null && post.getLatitude() != null) {
            // Zoom 9 with tilt 0 and bearing 0 gives a flat, north-up view centred on the post's
            // coordinates.
            final CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(post.getLatitude(), post.getLongitude()))
                    .zoom(9)
                    .tilt(0)
                    .bearing(0).build();

            // The camera move is deferred to a UI task. A mapRef that onDetachedFromRecyclerView
            // cleared before the task runs is only logged there.
            AsyncJob.doOnMainThread(new MapCameraCallback(this, cameraPosition));
        }
    }

    /**
     * Each view type gets its own layout and holder. Any other type, such as the -1 that
     * getItemViewType returns for unknown positions, gets a blank View, so every branch returns a
     * non-null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if(viewType == TYPE_PHOTO) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_detail_photo, parent, false);

            // The row is made as tall as the screen is wide, so a 1080 px wide screen gives a 1080
            // px tall photo row.
            v.getLayoutParams().height = OFApplication.getInstance().getScreenWidth();

            holder = new PhotoViewHolder(v);
            // Only the most recently created photo holder is kept; an earlier one is replaced
            // here.
            photoHolder = (PhotoViewHolder) holder;
        } else if(viewType == TYPE_PROFILE_TAG) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_detail_info, parent, false);

            holder = new OFFeedsDetailRecyclerAdapter$InfoItemHolder(v);
        } else if(viewType == TYPE_COMMENT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_comment, parent, false);
            // The comment layout's own divider is hidden in this screen.
            v.findViewById(R.id.divider).setVisibility(View.GONE);

            // The ripple goes on the whole comment row because binding puts a click listener on
            // the row itself.
            RippleBackgroundDrawable.apply(v, false, 0.0f, 0xffeeeeee);

            holder = new DetailItemViewHolder(v);
        } else if(viewType == TYPE_VIEW_ALL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_all, parent, false);

            // Only the label gets the ripple, since binding puts the click listener on the label
            // and not on the row.
            RippleBackgroundDrawable.apply(v.findViewById(R.id.viewAllTextView), false, 0.0f, 0xffeeeeee);

            holder = new EmptyViewHolder2(v);
        } else if(viewType == TYPE_ADD_COMMENT) {
            // Uses the same layout and holder class as the view-all row; binding tells the two
            // apart by view type and gives them different text and listeners.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_all, parent, false);

            RippleBackgroundDrawable.apply(v.findViewById(R.id.viewAllTextView), false, 0.0f, 0xffeeeeee);

            holder = new EmptyViewHolder2(v);
        } else if(viewType == TYPE_MAP) {
            // Reuses the single pre-inflated map view. If initMap failed in the constructor it is
            // retried here, and a second failure falls back to a blank view.
            if(mapContainer != null) {
                holder = new EmptyViewHolder2(mapContainer);
            } else {
                try {
                    initMap();

                    holder = new EmptyViewHolder2(mapContainer);
                } catch(Exception e) {
                    Logger.logError(e);

                    holder = new EmptyViewHolder2(new View(recyclerView.getContext()));
                }
            }
        } else if(viewType == TYPE_USER_INFO) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_user_info, parent, false);

            holder = new ProfileViewHolder(v);
        } else {
            holder = new EmptyViewHolder2(new View(recyclerView.getContext()));
        }

        return holder;
    }

    /**
     * Dispatches on the holder's view type. An exception thrown while binding is logged rather
     * than passed on, and the row keeps whatever was set before the failure.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (viewHolder.getItemViewType() == TYPE_PHOTO) {
                PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

                // A bitmap handed in through photoBitmap is shown at once, and showBitmap also
                // receives it together with the post's photo URL.
                if(photoBitmap != null) {
                    holder.photo.setImageBitmap(photoBitmap);

                    final Post post = getFeed();
                    if(post != null) {
                        ImageDisplayHelper.showBitmap(holder.photo, post.getPhotoUrl(), photoBitmap);
                    }
                } else {
                    final Post post = getFeed();

                    if (post != null) {
                        // The load arguments depend on whether the view already shows a drawable:
                        // false and 0 when it does, true and xbox_640x640 when it is empty.
                        if(holder.photo.getDrawable() != null) {
                            ImageDisplayHelper.loadImage(holder.photo, post.getPhotoUrl(), false, 0);
                        } else {
                            ImageDisplayHelper.loadImage(holder.photo, post.getPhotoUrl(), true, R.drawable.xbox_640x640);
                        }
                    }
                }

                // A tap on the photo sends the post's image URL to onUrlSelected.
                holder.photo.setOnClickListener(new DetailPhotoClickListener());
            } else if (viewHolder.getItemViewType() == TYPE_PROFILE_TAG) {
                OFFeedsDetailRecyclerAdapter$InfoItemHolder holder = (OFFeedsDetailRecyclerAdapter$InfoItemHolder) viewHolder;

                final Post post = getFeed();

                // When the post or its user is missing nothing in this row is set, so a recycled
                // holder keeps its earlier contents.
                if (post != null && post.getUser() != null) {
                    ImageDisplayHelper.loadCircleImage(holder.avatarView, post.getUser().getProfileImageUrl(), false, R.drawable.basic_profile_snowman_100dp);

                    holder.avatarView.setOnClickListener(new DetailAuthorClickListener(post));

                    holder.usernameView.setText(post.getUser().getUsername());

                    // The age follows the username after a comma, so a result of "25" shows as ",
                    // 25". An empty result clears the field so that no stale age remains.
                    String ageText = UiUtils.formatAge(post.getUser());
                    if (ageText.length() > 0) {
                        holder.ageView.setText(", " + ageText);
                    } else {
                        holder.ageView.setText("");
                    }

                    holder.nicknameView.setText(post.getUser().getNickname());
                    // A nickname that is null or only whitespace hides the line, so it takes no
                    // space in the layout.
                    if (post.getUser().getNickname() != null && post.getUser().getNickname().trim().length() != 0) {
                        holder.nicknameView.setVisibility(View.VISIBLE);
                    } else {
                        holder.nicknameView.setVisibility(View.GONE);
                    }

                    // Distance uses the latest known device location and falls back to the one
                    // OFLocationUpdateService saved. If neither exists, no distance text is built.
                    Location userLocation = LocationHelper.getInstance().getBestLastLocation();

                    if (userLocation == null) {
                        userLocation = OFLocationUpdateService.loadSavedLocation(holder.itemView.getContext());
                    }

                    String distanceText = "";

                    if (userLocation != null && post.getLatitude() != null && post.getLongitude() != null) {
                        // The post's coordinates are wrapped in a Location so that distanceKm can
                        // compare two Location objects.
                        Location a = new Location("");
                        a.setLongitude(post.getLongitude());
                        a.setLatitude(post.getLatitude());

                        double distance = OFLocationUpdateService.distanceKm(userLocation, a);

                        distanceText = UiUtils.formatDistance(distance) + " away";
                    }

                    // A blank or missing location name becomes "", which keeps the length checks
                    // below free of nulls.
                    String locationText = post.getLocationName();

                    if (post.getLocationName() == null || post.getLocationName().trim().length() == 0) {
                        locationText = "";
                    }

                    // A comma is added only when both parts exist: a name "Seoul" with a distance
                    // becomes "Seoul, " followed by the distance. If there is no name, the whole
                    // line is hidden below even when a distance is known.
                    if (locationText.length() > 0 && distanceText.length() > 0) {
                        locationText += ", ";
                    }

                    if(locationText.length() == 0) {
                        holder.locationLayout.setVisibility(View.GONE);
                    } else {
                        holder.locationLayout.setVisibility(View.VISIBLE);

                        // Only the user-supplied name is HTML-escaped. The distance text goes into
                        // the font colour tag as it is.
                        String semiLocation = String.format("%s<font color=\"#888888\">%s</font>", TextUtils.htmlEncode(locationText), distanceText);

                        holder.locationView.setText(Html.fromHtml(semiLocation));
                    }

                    // The relative time and the common_ago string are joined by a single space.
                    holder.dateView.setText(UiUtils.formatRelativeTime(post.getCreatedAt()) + " " + holder.itemView.getResources().getString(R.string.common_ago));

                    holder.contentView.setText(post.getContent());

                    if (post.getContent() != null && post.getContent().trim().length() != 0) {
                        holder.contentView.setVisibility(View.VISIBLE);
                    } else {
                        holder.contentView.setVisibility(View.GONE);
                    }
                    // The null check comes first because comparing a null boxed value with 1 would
                    // throw on unboxing.
                    if (post.getProfileTag() != null && (post.getProfileTag() == 1)) {
                        holder.ProfileTagView.setVisibility(View.VISIBLE);
                    } else {
                        holder.ProfileTagView.setVisibility(View.GONE);
                    }
                }
            } else if (viewHolder.getItemViewType() == TYPE_COMMENT) {
                // While collapsed, comment rows stay in the list but shrink to zero height and
                // lose their click listener, so the row count stays at eight.
                if(!isExpanded()) {
                    viewHolder.itemView.getLayoutParams().height = 0;
                    viewHolder.itemView.requestLayout();

                    viewHolder.itemView.setOnClickListener(null);
                } else {
                    // Positions 3 to 5 map to comment indexes 0 to 2. A missing comment shrinks
                    // the row to zero height.
                    final Comment post = getComment(position - 3);

                    if (post == null) {
                        viewHolder.itemView.getLayoutParams().height = 0;
                        viewHolder.itemView.requestLayout();
                    } else {
                        DetailItemViewHolder holder = (DetailItemViewHolder) viewHolder;

                        // The second and third comments get an 8 dp top margin. The first gets 4
                        // dp when there are more than three comments, because the view-all label
                        // above it is then visible, and 16 dp otherwise.
                        int topMarginInDp = 8;
                        int topMargin = (int) UiUtils.dpToPx(topMarginInDp, holder.itemView.getResources());

                        //for the first comment
                        if((position - 3) == 0) {
                            if(getCommentCount() > 3) {
                                topMarginInDp = 4;
                                topMargin = (int) UiUtils.dpToPx(topMarginInDp, holder.itemView.getResources());
                            } else {
                                topMarginInDp = 16;
                                topMargin = (int) UiUtils.dpToPx(topMarginInDp, holder.itemView.getResources());
                            }
                        }

                        ((ViewGroup.MarginLayoutParams) holder.profileImageView.getLayoutParams()).topMargin = topMargin;
                        ((ViewGroup.MarginLayoutParams) holder.contentLayout.getLayoutParams()).topMargin = topMargin;

                        holder.itemView.requestLayout();

                        ImageDisplayHelper.loadCircleImage(holder.profileImageView, post.getUser().getProfileImageUrl(),true, R.drawable.basic_profile_snowman_100dp);

                        holder.profileImageView.setOnClickListener(new DetailProfileClickListener(post));

                        String content = post.getContent();
                        // A non-empty emoticon name loads the PNG of that name from the app's emot
                        // asset folder; otherwise the emoticon view is hidden.
                        if (post.getEmoticon() != null && post.getEmoticon().length() > 0) {
                            String url = String.format("file:///android_asset/emot/%s.png", post.getEmoticon());
                            holder.emoticonImageView.setVisibility(View.VISIBLE);
                            ImageDisplayHelper.loadImage(holder.emoticonImageView, url, true, 0);
                        } else {
                            holder.emoticonImageView.setVisibility(View.GONE);
                        }

                        // The comment text is escaped before it goes into the HTML template, so
                        // markup typed by a user shows as plain text. Newlines become <br> because
                        // Html.fromHtml does not keep plain line breaks.
                        String htmlText = TextUtils.htmlEncode(content).replaceAll("\n", "<br>");

                        String timeLabel = UiUtils.formatRelativeTime(post.getCreatedAt());

                        // Produces "username comment time", with the username and the time label
                        // in bold and each in its own font colour.
                        String text = String.format("<b><font color=\"#444444\">%s</font></b> %s <b><font color=\"#4e82b7\">%s</font></b>",
                                TextUtils.htmlEncode(String.valueOf(post.getUser().getUsername())), htmlText, timeLabel);

                        Spanned out = Html.fromHtml(text);

                        SpannableString spannableString = new SpannableString(out);
                        // The time label is located in the rendered text by its first occurrence,
                        // so that the size and typeface spans cover only that label.
                        int startPos = spannableString.toString().indexOf(timeLabel);

                        int fontSize = 10;
                        int endPos = startPos + timeLabel.length();
                        // The true flag makes the size 10 dip rather than 10 px, so the label
                        // scales with screen density.
                        spannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), startPos, endPos, Spanned.SPAN_COMPOSING);
                        spannableString.setSpan(new CustomTypefaceSpan("B", holder.itemView.getContext()), startPos, endPos, Spanned.SPAN_COMPOSING);

                        holder.contentTextView.setText(spannableString);

                        // Matches "@" followed by one or more word characters, for example
                        // "@user_1".
                        Pattern mentionsPattern = Pattern.compile("@([\\d\\w]+)");

                        // The filter returns each match unchanged, so every link's URL is the
                        // mention text with the "@" included.
                        Linkify.TransformFilter transformFilter = new DetailMentionTransformFilter();

                        Linkify.addLinks(holder.contentTextView, mentionsPattern, null, null, transformFilter);

                        // swap the @mention links for clickable spans without underline
                        CharSequence text2 = holder.contentTextView.getText();
                        if (text2 instanceof Spannable) {
                            Spannable s = (Spannable) text2;
                            URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
                            // Start and end are read before removeSpan, because a removed span has
                            // no position left. Only URLs that start with "@" are swapped, and any
                            // other URL span stays as Linkify left it.
                            for (final URLSpan span : spans) {
                                int start = s.getSpanStart(span);
                                int end = s.getSpanEnd(span);

                                String url = span.getURL();

                                if(url != null && url.startsWith("@")) {
                                    s.removeSpan(span);
                                    URLSpan newSpan = new MentionSpan(span.getURL(), url);
                                    s.setSpan(newSpan, start, end, 0);
                                }
                            }
                        }

                        holder.dateLeftTextView.setText(UiUtils.formatRelativeTime(post.getCreatedAt()));

                        // A comment shows a photo when it has a non-empty photo URL or an
                        // in-memory bitmap; && binds tighter than ||, which gives exactly these
                        // two cases.
                        if (post.getPhotoUrl() != null && post.getPhotoUrl().length() > 0 || post.getPhotoBitmap() != null) {
                            holder.photoImageView.setVisibility(View.VISIBLE);

                            // The width is the screen width minus 96 dp. At 3x density a 1080 px
                            // screen gives 1080 - 288 = 792 px, and the height starts equal to it,
                            // giving a square.
                            int providedWidth = (int) (recyclerView.getResources().getDisplayMetrics().widthPixels - UiUtils.dpToPx(96, recyclerView.getResources()));
                            int displayHeight =  providedWidth;


                            if (post.getPhotoBitmap() != null) {
                                // The aspect ratio is kept: an 800x600 bitmap at a width of 792
                                // gives 792*600/800 = 594 px, and integer division rounds down.
                                displayHeight = (providedWidth * post.getPhotoBitmap().getHeight()) / post.getPhotoBitmap().getWidth();
                                holder.photoImageView.setImageBitmap(post.getPhotoBitmap());
                            } else {
                                // Without a bitmap the source size comes from readImageBounds. If
                                // that returns null, the photo stays square.
                                BitmapFactory.Options bounds = ImageDisplayHelper.readImageBounds(post.getPhotoUrl());
                                if (bounds != null) {
                                    displayHeight = (providedWidth * bounds.outHeight) / bounds.outWidth;
                                }
                            }

                            holder.photoImageView.getLayoutParams().width = providedWidth;
                            holder.photoImageView.getLayoutParams().height = displayHeight;

                            ImageDisplayHelper.displayImage(holder.photoImageView, post.getPhotoUrl(), providedWidth);

                            holder.photoImageView.setOnClickListener(new DetailCommentPhotoClickListener(post));
                        } else {
                            holder.photoImageView.setVisibility(View.GONE);
                        }

                        // Normal height is restored because a recycled holder may have been shrunk
                        // to zero while collapsed or empty.
                        viewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        viewHolder.itemView.requestLayout();

                        // The whole row and its photo both lead to onCommentSelected with the same
                        // comment.
                        viewHolder.itemView.setOnClickListener(new DetailCommentClickListener(post));
                    }
                }
            } else if (viewHolder.getItemViewType() == TYPE_VIEW_ALL) {
                // While collapsed, this row shows a spinning progress wheel, and its label is made
                // invisible and not clickable.
                if(!isExpanded()) {
                    ProgressWheel loadingView = (ProgressWheel) viewHolder.itemView.findViewById(R.id.progress);
                    loadingView.spin();

                    View textView = viewHolder.itemView.findViewById(R.id.viewAllTextView);
                    if(textView != null) {
                        textView.setAlpha(0.0f);

                        textView.setOnClickListener(null);
                    }

                    viewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemView.requestLayout();
                } else if(getCommentCount() > 3) {
                    ProgressWheel loadingView = (ProgressWheel) viewHolder.itemView.findViewById(R.id.progress);
                    loadingView.stopSpinning();

                    TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.viewAllTextView);

                    Post post = getFeed();

                    int total = 0;
                    if(post != null) {
                        total = post.getCommentCount().intValue();
                    } else {
                        total = getCommentCount();
                    }

                    textView.setText(String.format(viewHolder.itemView.getResources().getString(R.string.common_view_all), total));

                    if(textView != null) {
                        textView.setAlpha(1.0f);

                        textView.setOnClickListener(new DetailViewClickListener());
                    }

                    viewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemView.requestLayout();
                } else {
                    ProgressWheel loadingView = (ProgressWheel) viewHolder.itemView.findViewById(R.id.progress);
                    loadingView.stopSpinning();

                    View textView = viewHolder.itemView.findViewById(R.id.viewAllTextView);

                    if (textView != null) {
                        textView.setAlpha(0.0f);

                        textView.setOnClickListener(null);
                    }

                    ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();

                    if(getCommentCount() > 0) {
                        lp.height = (int) UiUtils.dpToPx(0, viewHolder.itemView.getResources());
                    } else {
                        lp.height = (int) UiUtils.dpToPx(0, viewHolder.itemView.getResources());
                    }
                    viewHolder.itemView.requestLayout();
                }
            } else if (viewHolder.getItemViewType() == TYPE_ADD_COMMENT) {
                // The add-comment row is hidden while collapsed and becomes a clickable label
                // when expanded.
                if(!isExpanded()) {
                    View textView = viewHolder.itemView.findViewById(R.id.viewAllTextView);
                    if(textView != null) {
                        textView.setAlpha(0.0f);

                        textView.setOnClickListener(null);
                    }

                    ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();

                    if(getCommentCount() > 0) {
                        lp.height = (int) UiUtils.dpToPx(0, viewHolder.itemView.getResources());
                    } else {
                        lp.height = (int) UiUtils.dpToPx(0, viewHolder.itemView.getResources());
                    }
                    viewHolder.itemView.requestLayout();
                } else {
                    ProgressWheel loadingView = (ProgressWheel) viewHolder.itemView.findViewById(R.id.progress);
                    loadingView.stopSpinning();

                    TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.viewAllTextView);

                    Post post = getFeed();

                    int total = 0;
                    if(post != null) {
                        total = post.getCommentCount().intValue();
                    } else {
                        total = getCommentCount();
                    }

                    // The add-comment label gets the common_add_comment text, and a tap on it
                    // calls onRefresh.
                    textView.setText(viewHolder.itemView.getContext().getString(R.string.common_add_comment));

                    if(textView != null) {
                        textView.setAlpha(1.0f);

                        textView.setOnClickListener(new DetailRefreshClickListener());
                    }

                    viewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemView.requestLayout();
                }
            } else if (viewHolder.getItemViewType() == TYPE_MAP) {
                // Binding the map row moves the camera at once, in addition to the deferred move
                // queued by initMap. If mapRef is cleared or the map is missing, the exception is
                // caught and logged.
                final Post post = getFeed();
                if (post != null && post.getLatitude() != null) {
                    final CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(post.getLatitude(), post.getLongitude()))
                            .zoom(9)
                            .tilt(0)
                            .bearing(0).build();

                    try {
                        mapRef.get().getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    } catch(Exception e) {
                        Logger.logError(e);
                    }
                }
            } else if(viewHolder.getItemViewType() == TYPE_USER_INFO) {
                // Unlike the info row, nothing here checks for a null post or user; any exception
                // that results is logged by the outer catch.
                ProfileViewHolder holder = (ProfileViewHolder) viewHolder;

                User user = getFeed().getUser();

                ImageDisplayHelper.loadCircleImage(holder.profileImage, user.getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);

                holder.username.setText(user.getUsername());

                String ageText = UiUtils.formatAge(user);
                if (ageText.length() > 0) {
                    holder.age.setText(", " + ageText);
                } else {
                    holder.age.setText("");
                }

                holder.location.setText(user.getLocation());
                // Appending "" turns the counts into strings, so the CharSequence overload of
                // setText is used and not the int overload, which expects a resource id.
                holder.postCount.setText(user.getPostCount() + "");
                holder.friendCount.setText(user.getFriendCount() + "");

                String greeting = user.getGreeting();

                holder.greeting.setText(greeting);
            }
        } catch(Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    private class DetailPhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onUrlSelected(getFeed().getImageUrl());
        }
    }

    /**
     * A tap on a comment's photo and a tap on the comment row both call onCommentSelected with the
     * same comment.
     */
    private class DetailCommentPhotoClickListener implements View.OnClickListener {
        Comment post;

        public DetailCommentPhotoClickListener(Comment post) {
            this.post = post;
        }

        @Override
        public void onClick(View v) {
            onCommentSelected(post);
        }
    }

    private class DetailCommentClickListener implements View.OnClickListener {
        Comment post;

        public DetailCommentClickListener(Comment post) {
            this.post = post;
        }

        @Override
        public void onClick(View v) {
            onCommentSelected(post);
        }
    }

    /**
     * Avatar taps on a comment and on the post header both end in onUserSelected, the first with
     * the comment's user and the second with the post's user.
     */
    private class DetailProfileClickListener implements View.OnClickListener {
        Comment post;

        public DetailProfileClickListener(Comment post) {
            this.post = post;
        }

        @Override
        public void onClick(View v) {
            onUserSelected(post.getUser());
        }
    }

    private class DetailAuthorClickListener implements View.OnClickListener {
        Post post;

        public DetailAuthorClickListener(Post post) {
            this.post = post;
        }

        @Override
        public void onClick(View v) {
            onUserSelected(post.getUser());
        }
    }

    private class DetailMentionTransformFilter implements Linkify.TransformFilter {
        public String transformUrl(Matcher match, String url) {
            return url;
        }
    };

    /**
     * The tapped view-all label itself is the view passed to onHeaderShown.
     */
    private class DetailViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onHeaderShown(v);
        }
    }

    private class DetailRefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onRefresh();
        }
    }

    /**
     * The layout is fixed: 0 photo, 1 info, 2 view-all, 3 to 5 comments, 6 add-comment and 7 map.
     * Any other position gets -1, which onCreateViewHolder turns into a blank view.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0) return TYPE_PHOTO;
        else if(position == 1) return TYPE_PROFILE_TAG;
        else if(position == 2) return TYPE_VIEW_ALL;
        else if(position == 3) return TYPE_COMMENT;
        else if(position == 4) return TYPE_COMMENT;
        else if(position == 5) return TYPE_COMMENT;
        else if(position == 6) return TYPE_ADD_COMMENT;
        else if(position == 7) return TYPE_MAP;

        return -1;
    }

    /**
     * There are eight rows whenever a post exists, whatever the comment count. Comment rows
     * without data shrink to zero height when bound.
     */
    @Override
    public int getItemCount() {
        if(getFeed() == null) {
            return 0;
        } else {
            return 8;
        }
    }

    /**
     * The position serves as the item ID, which fits here because each position always holds the
     * same row type.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Data hooks for subclasses. The base versions report no post, a collapsed state and no
     * comments.
     */
    public Post getFeed() { return null;}
    public boolean isExpanded() { return false; }
    public Comment getComment(int index) { return null; }
    public int getCommentCount() { return 0; }

    /**
     * Event hooks reached from the click listeners and MentionSpan; the base versions do nothing.
     */
    public void onHeaderShown(View header) {}
    public void onCommentSelected(Comment post) {}
    public void onUserSelected(User user) {}
    public void onMentionSelected(String mention) {}
    public void onUrlSelected(String url) {}
    public void onLoadMore() {}
    public void onItemUpdated(int index) {}
    public void onRefresh() {}
}
