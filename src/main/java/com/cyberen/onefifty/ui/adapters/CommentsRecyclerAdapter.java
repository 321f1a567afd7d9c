package com.cyberen.onefifty.ui.adapters;

import android.graphics.BitmapFactory;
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

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.model.Comment;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.CustomTypefaceSpan;

import java.util.regex.Pattern;

/**
 * A RecyclerView adapter to bind objects to adapter items.
 */
public class CommentsRecyclerAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
	/*
	/**********************************************************
	/* Public static constants
	/**********************************************************
	 */

    static final int ITEM_TYPE_ITEM = 1;

	/*
	/**********************************************************
	/* Private members
	/**********************************************************
	 */

    /**
     * The recycler view we are attached onto
     */
    private RecyclerView recyclerView;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    /**
     * Constructor setup
     */
    public CommentsRecyclerAdapter(RecyclerView recyclerView) {
        // The constructor and onAttachedToRecyclerView(RecyclerView) set this field, and onDetachedFromRecyclerView(RecyclerView) clears it. The photo branch of
        // the bind method reads it for the screen size.
        this.recyclerView = recyclerView;
    }

    /*
    /**********************************************************
    /* RecyclerView.Adapter interface
    /**********************************************************
     */

    /**
     * Creates the view holder for the given view type
     */
    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.support.v7.widget.RecyclerView.ViewHolder result;
        // Only ITEM_TYPE_ITEM gets the comment layout. getItemViewType(int) below always returns that type, so
        // the empty view branch is reached only if a subclass returns another type.
        if (viewType == ITEM_TYPE_ITEM) {
            // Create a new view
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_feed_comment, parent, false);
            result = new CommentViewHolder(this, itemView);
            RippleBackgroundDrawable.apply(itemView, false, 0.0f, 0xffeeeeee);
        } else {
            // Create an empty view
            result = new EmptyViewHolder(this, new View(parent.getContext()));
        }
        return result;
    }

    /**
     * Binds the comment at the given position to the holder
     */
    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        // The whole binding runs inside one try. A failure part way through leaves the row partly
        // bound, and it is only logged.
        try {
            // Bind the feed item value to the view holder
            Comment post = getItem(position);
            // A null item leaves the holder as it was, including the content and listeners of an
            // earlier comment.
            if (post != null) {
                // Any holder bound with a non-null item must be a CommentViewHolder. Any other
                // type fails this cast, and the catch below logs it.
                CommentViewHolder commentHolder = (CommentViewHolder) holder;
                // Margins are reset on every bind to 12 dp, for example 24 px at a density of 2.
                int padding = (int)UiUtils.dpToPx(12, commentHolder.itemView.getResources());
                ((ViewGroup.MarginLayoutParams) commentHolder.profileImageView.getLayoutParams()).topMargin = padding;
                ((ViewGroup.MarginLayoutParams) commentHolder.profileImageView.getLayoutParams()).bottomMargin = padding;
                ((ViewGroup.MarginLayoutParams) commentHolder.contentLayout.getLayoutParams()).topMargin = padding;
                ((ViewGroup.MarginLayoutParams) commentHolder.contentLayout.getLayoutParams()).bottomMargin = padding;
                // Changing LayoutParams fields in place does not schedule a layout, so this
                // request is needed for the new margins to take effect.
                commentHolder.itemView.requestLayout();
                ImageDisplayHelper.loadCircleImage(commentHolder.profileImageView,
                        post.getUser().getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);
                // Listeners are replaced on each bind, so a recycled holder reports the comment
                // bound last.
                commentHolder.profileImageView.setOnClickListener(new ProfileClickListener(this, post));
                String content = post.getContent();
                // Visibility is set in both branches because a recycled holder keeps its previous
                // state. For example, a value of "smile" loads emot/smile.png from the app assets.
                if (post.getEmoticon() != null && post.getEmoticon().length() > 0) {
                    String emoticonPath = String.format("file:///android_asset/emot/%s.png", post.getEmoticon());
                    commentHolder.emoticonImageView.setVisibility(View.VISIBLE);
                    ImageDisplayHelper.loadImage(commentHolder.emoticonImageView, emoticonPath, true, 0);
                } else {
                    commentHolder.emoticonImageView.setVisibility(View.GONE);
                }
                // Escape first, then insert the <br> tags. The other order would escape the tags
                // too. Escaping also stops markup typed into a comment from being read by
                // Html.fromHtml.
                content = TextUtils.htmlEncode(content).replaceAll("\n", "<br>");
                String relativeDate = UiUtils.formatRelativeTime(post.getCreatedAt());
                Spanned spanned = Html.fromHtml(String.format(
                        "<b><font color=\"#444444\">%s</font></b> %s <b><font color=\"#4e82b7\">%s</font></b>",
                        TextUtils.htmlEncode(String.valueOf(post.getUser().getUsername())), content, relativeDate));
                // The result is copied into a SpannableString so that spans can be set on it.
                SpannableString display = new SpannableString(spanned);
                // The date is appended last, so search from the end
                int start = display.toString().lastIndexOf(relativeDate);
                // An empty relativeDate gives an empty range at the very end of the text.
                int end = start + relativeDate.length();
                // The size of 10 is in dip, because the second argument is true.
                display.setSpan(new AbsoluteSizeSpan(10, true), start, end, Spanned.SPAN_COMPOSING);
                display.setSpan(new CustomTypefaceSpan("B", commentHolder.itemView.getContext()), start,
                        end, Spanned.SPAN_COMPOSING);
                commentHolder.contentTextView.setText(display);
                // Setup links for each mention in text
                Pattern hashtagMatcher = Pattern.compile("@([\\d\\w]+)");
                MentionTransformFilter hashtagFilter = new MentionTransformFilter(this);
                // With no scheme and no match filter, every match is linked.
                // MentionTransformFilter makes each URL the matched text itself, leading "@"
                // included.
                Linkify.addLinks(commentHolder.contentTextView, hashtagMatcher, null,
                        null, hashtagFilter);
                // Overwrite the hyperlink to handle our own action logic
                CharSequence text = commentHolder.contentTextView.getText();
                // getText() need not return a Spannable. Without one, the links are left as
                // Linkify made them.
                if (text instanceof Spannable) {
                    Spannable spans = (Spannable) text;
                    URLSpan[] urls = spans.getSpans(0, spans.length(), URLSpan.class);
                    for (URLSpan span : urls) {
                        int spanStart = spans.getSpanStart(span);
                        int spanEnd = spans.getSpanEnd(span);
                        String url = span.getURL();
                        // Only spans whose URL starts with "@", the ones the mention pass creates,
                        // are swapped. Any other URLSpan is kept.
                        if (url != null && url.startsWith("@")) {
                            spans.removeSpan(span);
                            // The replacement covers the same range as the removed span, so the
                            // linked text is unchanged.
                            spans.setSpan(new MentionSpan(this, span.getURL(), url), spanStart, spanEnd, 0);
                        }
                    }
                }
                // Setup and load image if exists
                if ((post.getImageUrl() != null && post.getImageUrl().length() > 0) ||
                    (post.getPhotoBitmap() != null)) {
                    // A photo is shown when post.getImageUrl() is non-empty or post.getPhotoBitmap() is non-null. The
                    // view is sized before any image loads.
                    commentHolder.photoImageView.setVisibility(View.VISIBLE);
                    // The width is the screen width minus 96 dp, for example 1080 - 288 = 792 px
                    // at density 3.
                    int maxWidth = (int) (recyclerView.getResources().getDisplayMetrics().widthPixels -
                            UiUtils.dpToPx(96, recyclerView.getResources()));
                    int width = maxWidth;
                    // The photo is square by default. That default is kept when no bitmap and no
                    // readable bounds exist.
                    int height = width;
                    if (post.getPhotoBitmap() != null) {
                        // If the bitmap was locally cached it will show up accurately here
                        height = post.getPhotoBitmap().getHeight() * maxWidth / post.getPhotoBitmap().getWidth();
                        commentHolder.photoImageView.setImageBitmap(post.getPhotoBitmap());
                    } else {
                        BitmapFactory.Options op = ImageDisplayHelper.readImageBounds(post.getImageUrl());
                        // A null result keeps the square default.
                        if (op != null) {
                            height = op.outHeight * maxWidth / op.outWidth;
                        }
                    }
                    // The size is fixed here, so the row has its final height before the image
                    // arrives.
                    commentHolder.photoImageView.getLayoutParams().width = width;
                    commentHolder.photoImageView.getLayoutParams().height = height;
                    ImageDisplayHelper.displayImage(commentHolder.photoImageView, post.getImageUrl(), width);
                    commentHolder.photoImageView.setOnClickListener(new CommentOptionsClickListener(this, post));
                } else {
                    // The photo is hidden in this branch so a recycled holder does not keep a
                    // visible photo view.
                    commentHolder.photoImageView.setVisibility(View.GONE);
                }
                // Handle click action on the feed item
                commentHolder.itemView.setOnClickListener(new CommentClickListener(this, post));
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Every row is a comment item
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * Drops the reference to the recycler view
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // super runs first. The field is then cleared, and onAttachedToRecyclerView(RecyclerView) below sets it
        // again.
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewRecycled(android.support.v7.widget.RecyclerView.ViewHolder holder) {
        // Nullifying the images
        try {
            // Only comment holders carry images. All three are cleared so a recycled row shows
            // none of its previous pictures. Errors are logged so that super below still runs.
            if (holder instanceof CommentViewHolder) {
                ((CommentViewHolder) holder).emoticonImageView.setImageBitmap(null);
                ((CommentViewHolder) holder).photoImageView.setImageBitmap(null);
                ((CommentViewHolder) holder).profileImageView.setImageBitmap(null);
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        super.onViewRecycled(holder);
    }

    /*
    /**********************************************************
    /* Implemented events
    /**********************************************************
     */
    /**
     * Lets the extending implementation to know the comment item was selected
     *
     * @param comment the comment selected
     */
    public void onItemSelected(Comment comment) {

    }

    /**
     * Lets the extending implementation to know the comment item options were selected
     *
     * @param comment the comment selected
     */
    public void onItemOptionsSelected(Comment comment) {

    }

    /**
     * Lets the extending implementation to know the user was selected
     *
     * @param user the user to forward
     */
    public void onItemAction(User user) {

    }

    /**
     * Lets the extending implementation to know the mention was selected
     *
     * @param name the path of the mention
     */
    public void onMentionSelected(String name) {

    }

    /*
    /**********************************************************
    /* Implemented methods
    /**********************************************************
     */

    /**
     * Return the comment item for the given position
     *
     * @param position position of the comment to get
     * @return A valid comment, or null if there is no more items to load
     */
    public Comment getItem(int position) {
        // The base class has no items, so every bind leaves its holder unchanged. A subclass must
        // override this to show comments.
        return null;
    }
}
