/*
 * Shows a post's comments in a list and lets the user write a new one with text, @mentions, one
 * photo and one emoticon. Comments are fetched by CommentsRequest, first from onStart and again
 * when CommentScrollListener sees the list reach its top. A sent comment is added to the post's
 * comment list and shown at once, and its CommentRequest runs afterwards. Typing drives
 * mentionQuery, which starts a MemberFindRequest whose results fill users for the mention popup.
 * The emoticon panel is a PopupWindow sized to the last known keyboard height, which a global
 * layout listener reports through onKeyboardHeightChanged. Most taps and navigation are gated by
 * isActivityReady, cleared while an action is under way so repeated taps are ignored.
 */
package com.cyberen.onefifty.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.CommentRequest;
import com.cyberen.onefifty.core.api.CommentsRequest;
import com.cyberen.onefifty.core.api.MemberFindRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.Comment;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.URLSpanNoUnderline;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.widget.EmoticonCategory;
import com.cyberen.onefifty.ui.widget.EmoticonPagerAdapter;
import com.cyberen.onefifty.ui.widget.EmoticonSelection;
import com.cyberen.onefifty.ui.widget.EmoticonSelectionListener;
import com.cyberen.onefifty.ui.widget.OFEmoticonViewPager;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

import java.util.ArrayList;
import java.util.Date;

public class CommentFragment extends OFBaseFragment implements EmoticonSelectionListener {

    /**
     * Set only by the factory methods; submitComment appends to its comment list and notifies
     * commentList's adapter at the same index, so the list and the adapter stay in step.
     */
    Post post;
    /**
     * Suggestions for the mention popup; updateMentionPopup shows rows only while this is
     * non-empty and mentionQuery is set.
     */
    ArrayList<User> users = new ArrayList<>();
    /**
     * Text after the first character of the mention span that ends at the caret, kept only when
     * longer than 2 characters; null hides the popup.
     */
    String mentionQuery;

    OFRecyclerView commentList;
    EditText commentInput;
    private ImageButton plusButton;
    private Button doneButton;

    private View selectedPhotoLayout;
    private OFRoundCropImageView selectedPhotoImageView;
    private ImageButton selectedPhotoDeleteButton;

    private View usernamePopupLayout;
    private OFRecyclerView usernameList;

    OFEmoticonViewPager emoticonViewPager;
    private LinearLayout indicatorContainer;

    SwipeRefreshLayout refreshLayout;
    View noDataLayout;

    /**
     * CommentScrollListener loads only while this is true and clears it before loading, so another
     * top-of-list load needs it set true again.
     */
    boolean hasMoreComments;
    /**
     * Set by loadComments and checked there and in CommentScrollListener, so two comment requests
     * never overlap from these paths.
     */
    boolean isLoading;

    /**
     * At most one photo per comment; its presence alone is enough to enable sending.
     */
    Bitmap selectedPhoto;

    private EmoticonSelection selectedEmoticon;
    private ImageView selectedEmoticonImageView;
    private ImageButton selectedEmoticonCloseButton;
    private View emoticonPreviewLayout;
    private ImageButton emoticonButton;
    private ImageView emoticonCategoryButton1;
    private ImageView emoticonCategoryButton2;
    private PopupWindow emoticonPopup;
    /**
     * Grid columns for the emoticon pages, picked by updateColumnCount from keyboardHeight; 8
     * until then.
     */
    private int emoticonColumns = 8;
    int lastLayoutHeight = 0;
    /**
     * While false, showEmoticonPanel pads the root view by keyboardHeight before showing the
     * popup.
     */
    boolean paddingApplied;

    /**
     * Consumed once in onStart, which then focuses the input and raises the keyboard.
     */
    private boolean pendingFocus;
    /**
     * Keyboard height in pixels, seeded from AppCache and updated by onKeyboardHeightChanged; it
     * sizes the emoticon popup, the root padding and the column count.
     */
    private int keyboardHeight;

    public static CommentFragment newInstance(Post post) {
        CommentFragment answer = new CommentFragment();
        answer.post = post;
        return answer;
    }

    /**
     * With pendingFocus true, the first onStart as top fragment focuses the comment field and
     * shows the keyboard.
     */
    public static CommentFragment newInstanceWithFocus(Post post, boolean pendingFocus) {
        CommentFragment answer = new CommentFragment();
        answer.post = post;
        answer.pendingFocus = pendingFocus;
        return answer;
    }

    @Override
    public String getAnalyticsScreen() {
        return "Comment Screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The popup and keyboardHeight are set up before the layout listener is attached, so a
        // height the listener reports can be applied to emoticonPopup.
        initEmoticonPanel(view);
        registerLayoutListener(view);

        commentList = (OFRecyclerView) view.findViewById(R.id.recyclerView);
        commentList.setOnScrollListener(new CommentScrollListener(CommentFragment.this));
        commentList.setAdapter(new CommentsAdapterListener(CommentFragment.this, commentList));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAppContext());
        commentList.setLayoutManager(layoutManager);

        commentInput = (EditText) view.findViewById(R.id.commentEditText);
        // Mention spans show in this colour; links are not clickable, so tapping a mention places
        // the caret instead of opening it.
        commentInput.setLinkTextColor(0xFF4E78B7);
        commentInput.setLinksClickable(false);
        commentInput.setOnTouchListener(new TouchDismissListener(CommentFragment.this));
        commentInput.addTextChangedListener(new CommentTextWatcher(CommentFragment.this));

        plusButton = (ImageButton) view.findViewById(R.id.plusButton);
        plusButton.setOnClickListener(new PanelOpenClickListener(CommentFragment.this));
        RippleBackgroundDrawable.apply(plusButton, false, 0, 0xFFEEEEEE);

        selectedPhotoLayout = view.findViewById(R.id.selectedPhotoLayout);
        selectedPhotoImageView = (OFRoundCropImageView) view.findViewById(R.id.selectedPhotoImageView);
        selectedPhotoImageView.setTopCropOnly(false);
        selectedPhotoDeleteButton = (ImageButton) view.findViewById(R.id.selectedPhotoDeleteButton);
        RippleBackgroundDrawable.apply(selectedPhotoDeleteButton, false, 0, 0x5FFF0000);
        selectedPhotoDeleteButton.setOnClickListener(new DelayedClickListener(CommentFragment.this));
        // Needs selectedPhotoImageView and selectedPhotoLayout assigned above; with no photo yet
        // it hides the photo layout.
        updateSelectedPhotoView();

        doneButton = (Button) view.findViewById(R.id.doneButton);
        RippleBackgroundDrawable.apply(doneButton, false, 0, 0xFFEEEEEE);
        doneButton.setOnClickListener(new SubmitClickListener(CommentFragment.this));

        usernamePopupLayout = view.findViewById(R.id.usernamePopupLayout);
        // Starts transparent and invisible; updateMentionPopup fades alpha to 1 when there are
        // suggestions.
        usernamePopupLayout.setAlpha(0);
        usernameList = (OFRecyclerView) view.findViewById(R.id.usernamePopupRecyclerView);
        usernameList.setAdapter(new MentionSuggestionAdapter(CommentFragment.this, usernameList));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getAppContext());
        usernameList.setLayoutManager(layoutManager2);

        // Empties the post's comment list so the screen starts blank; onStart then sees size 0 and
        // loads, with no firstCommentId in that first request.
        if (post != null && post.getComments() != null) {
            post.getComments().clear();
        }

        usernamePopupLayout.setVisibility(View.INVISIBLE);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The pull spinner comes to rest below the toolbar inset plus 30 dp, so it is not hidden
        // under the toolbar.
        refreshLayout.setProgressViewOffset(
                false,
                0,
                (int) (getResources().getDimensionPixelSize(R.dimen.default_fragment_inset_with_toolbar)
                        + UiUtils.dpToPx(30, getResources())));
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(CommentFragment.this));
        // The swipe gesture is off; loadComments still shows the spinner through setRefreshing.
        refreshLayout.setEnabled(false);

        noDataLayout = view.findViewById(R.id.noDataLyaout);
        noDataLayout.setAlpha(0);

        // Dimmed at start because the field is empty; updateSendButton later animates between 0.3
        // and 1.0.
        doneButton.setAlpha(0.4f);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Title changes and loading run only when this fragment is on top; the title fades in over
        // 300 ms.
        if (isTopFragment()) {
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
            getHostActivity().setTitle(getString(R.string.common_comments));

            getHostActivity().getTitleTextView().setAlpha(0f);
            getHostActivity().getTitleTextView().animate().alpha(1.0f)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(300).start();

            // A start that finds comments already loaded does not reload; the first load waits 300
            // ms.
            if (post != null && post.getComments().size() == 0) {
                getMainHandler().postDelayed(new CommentLoadTask(CommentFragment.this), 300);
            }

            // pendingFocus is cleared here, so later starts do not grab focus again; the keyboard
            // is asked for 200 ms after the focus request.
            if (pendingFocus && commentInput != null) {
                commentInput.requestFocus();
                commentInput.postDelayed(new ShowKeyboardTask(CommentFragment.this), 200);
                pendingFocus = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Closes the emoticon popup when the fragment stops, so it is not left on the window;
            // errors are only logged.
            if (emoticonPopup.isShowing()) {
                hideEmoticonPanel();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Removed while the view still stands, so the listener does not outlive it.
            View contentView = getView();
            if (contentView != null) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        super.onDestroyView();
    }

    /**
     * Ignored while a load is running. The request carries the id of the comment at index 0 when
     * the list has one, and an empty list sends none; isLoading stays true until something outside
     * this method clears it.
     */
    void loadComments() {
        if (!isLoading) {
            refreshLayout.setRefreshing(true);
            isLoading = true;

            CommentsRequest request = new CommentsRequest(getAppContext());
            request.postId = "" + post.getId();
            if (post.getComments().size() > 0) {
                request.firstCommentId = post.getComments().get(0).getId().toString();
            }
            request.execute(new PrependCommentsCallback(CommentFragment.this));
        }
    }

    void updateSendButton() {
        // Enabled when the trimmed text is non-empty or a photo or emoticon is attached; "   "
        // alone gives length 0 and stays dimmed. Only the alpha changes, so submitComment repeats
        // this check itself.
        boolean enabled = commentInput.getText().toString().trim().length() > 0;
        if (selectedPhoto != null)
            enabled = true;

        if (selectedEmoticon != null)
            enabled = true;

        float alpha = enabled ? 1.0f : 0.3f;

        doneButton.animate().alpha(alpha).setDuration(300).setInterpolator(new LinearInterpolator()).start();
    }

    /**
     * Stores the photo, then refreshes the send button and the preview; null removes the
     * attachment.
     */
    void setSelectedPhoto(Bitmap image) {
        selectedPhoto = image;
        updateSendButton();
        updateSelectedPhotoView();
    }

    void updateSelectedPhotoView() {
        selectedPhotoImageView.setImageBitmap(selectedPhoto);
        if (selectedPhoto == null) {
            selectedPhotoLayout.setVisibility(View.GONE);
        } else
            selectedPhotoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the link span whose end equals the caret and sets mentionQuery from it; then either
     * starts a member search or hides the popup.
     */
    void updateMentionQuery() {
        try {
            Editable editable = commentInput.getText();
            String text = editable.toString();
            int caretIndex = commentInput.getSelectionStart();

            // The mention being typed is the link span that ends at the caret.
            URLSpan activeSpan = null;
            if (editable instanceof Spannable) {
                Spannable s = (Spannable) editable;
                URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
                for (URLSpan span : spans) {
                    int start = s.getSpanStart(span);
                    int end = s.getSpanEnd(span);

                    // Only a span ending exactly at the caret counts; a caret inside or after a
                    // mention gives no query.
                    if (end == caretIndex) {
                        activeSpan = span;
                        // Drops the first character of the span URL; "@abc" gives "abc", 3
                        // characters, so it becomes the query, while "@ab" gives "ab" and clears
                        // it.
                        String value = span.getURL().substring(1);
                        if (value.length() > 2) {
                            mentionQuery = value;
                        } else {
                            mentionQuery = null;
                        }
                        break;
                    }
                }

                // No spans, no span at the caret, or blank text all clear the query; if the text
                // is not Spannable, mentionQuery keeps its old value.
                if (spans.length == 0 || activeSpan == null || text.trim().length() == 0) {
                    mentionQuery = null;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

        // A non-null query starts a member search whose result goes to ListReplaceCallback;
        // otherwise the popup is updated at once, which hides it.
        if (mentionQuery != null) {
            MemberFindRequest request = new MemberFindRequest(getAppContext());
            request.query = mentionQuery;
            request.execute(new ListReplaceCallback(CommentFragment.this));
        } else {
            updateMentionPopup();
        }
    }

    /**
     * Hides the popup when there is no query or no users; otherwise shows up to 5 rows of 40 dp,
     * so 7 users give 5 rows and a 200 dp list.
     */
    void updateMentionPopup() {
        int maxRows = 5;

        if (mentionQuery == null || users.size() == 0) {
            usernamePopupLayout.setEnabled(false);
            // Cancels any running fade first, so an earlier fade-in cannot bring back the hidden
            // popup.
            usernamePopupLayout.animate().cancel();
            usernamePopupLayout.setAlpha(0f);
            usernamePopupLayout.setVisibility(View.INVISIBLE);
        } else {
            usernameList.getAdapter().notifyDataSetChanged();

            int rows = users.size();
            if (rows > maxRows) {
                rows = maxRows;
            }

            usernamePopupLayout.setVisibility(View.VISIBLE);
            usernameList.getLayoutParams().height = (int) UiUtils.dpToPx(rows * 40, getResources());

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) usernamePopupLayout.getLayoutParams();
            // Bottom margin is the input's height plus 15 dp, keeping the popup just above the
            // comment field.
            layoutParams.bottomMargin = (int) (commentInput.getHeight() + UiUtils.dpToPx(15, getResources()));
            usernameList.requestLayout();

            usernamePopupLayout.setEnabled(true);
            usernamePopupLayout.animate().cancel();
            usernamePopupLayout.animate().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(300).start();
        }
    }

    /**
     * When the emoticon popup is open, the first call only closes it and restores the ready flag;
     * a second call hides the keyboard and navigates back. The ready flag stays cleared after
     * navigating.
     */
    @Override
    public void onHidden() {
        if (isActivityReady()) {
            setActivityReady(false);
            try {
                if (emoticonPopup.isShowing()) {
                    setActivityReady(true);
                    hideEmoticonPanel();
                } else {
                    hideKeyboard();

                    getHostActivity().navigateBack();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Also closes the emoticon panel, so both the soft keyboard and the panel that takes its place
     * are dismissed.
     */
    private void hideKeyboard() {
        hideEmoticonPanel();
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    /**
     * Clears the ready flag and runs PhotoPickerRunnable 300 ms later; the flag stays cleared
     * until something sets it back.
     */
    void openPanelDelayed() {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new PhotoPickerRunnable(CommentFragment.this), 300);
        }
    }

    /**
     * Pushes CameraFragment with a listener for the picked image; if the push throws, the ready
     * flag is restored so the screen can take taps again.
     */
    void showImageChooser() {
        if (isActivityReady()) {
            setActivityReady(false);
            CameraFragment fragment = CameraFragment.newInstance();
            fragment.setListener(new ImageLoadedListener(CommentFragment.this));
            try {
                hideKeyboard();
                getHostActivity().pushFragmentWithTransition(CommentFragment.this, fragment, new FadeHorizontalTransition());
            } catch (Exception e) {
                Logger.logError(e);
                setActivityReady(true);
            }
        }
    }

    /**
     * Starts the gallery picker for images with request code 101, which onActivityResult matches.
     */
    void openGallery() {
        try {
            hideKeyboard();
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 101);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for code 101 is handled; the image is loaded scaled with 640 and
        // attached, and any failure is logged with the photo left as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    try {
                        Uri imageUri = data.getData();
                        Logger.logDebug("### uri : " + imageUri.getPath());
                        Bitmap bmp = UiUtils.loadScaledBitmap(getAppContext(), imageUri, 640);
                        setSelectedPhoto(bmp);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    break;
            }
        }
    }

    /**
     * Sends nothing if there is no text, photo or emoticon. Otherwise builds the request, adds the
     * comment to the list at once, resets the inputs and then starts the request.
     */
    void submitComment() {
        String text = commentInput.getText().toString().trim();

        if (selectedPhoto == null && text.length() < 1 && selectedEmoticon == null) {
            return;
        }

        if (isActivityReady()) {
            setActivityReady(false);

            CommentRequest request = new CommentRequest(getAppContext());
            request.postId = "" + post.getId();
            // Empty text is left out of the request, so a photo- or emoticon-only comment has no
            // contents.
            if (text != null && text.length() > 0)
                request.contents = text;
            request.image = selectedPhoto;
            // The name is read before clearAttachments clears selectedEmoticon; after that call it
            // would be null.
            String selectedEmoticonName = getSelectedEmoticonName();
            request.emoticon = selectedEmoticonName;
            clearAttachments();

            ArrayList<String> targetIds = new ArrayList<>();
            Editable editable = commentInput.getText();
            // Mentions are read from the spans before setText(null) below removes them. Each "@"
            // URL adds its remainder once, so spans "@abc", "@xyz", "@abc" give "abc,xyz".
            URLSpan[] spans = editable.getSpans(0, editable.length(), URLSpanNoUnderline.class);
            for (URLSpan span : spans) {
                if (span.getURL().startsWith("@")) {
                    String query = span.getURL().substring(1);
                    if (!targetIds.contains(query)) {
                        targetIds.add(query);
                    }
                }
            }

            if (targetIds.size() > 0) {
                String targetStr = "";
                for (String target : targetIds) {
                    if (targetStr.length() == 0) {
                        targetStr += target;
                    } else {
                        targetStr += "," + target;
                    }
                }
                request.mention = targetStr;
            }

            Logger.logDebug("### target : " + targetIds.toString());

            // The comment shown at once is built locally with the current profile and time;
            // ItemUpdateCallback receives this same object when the request returns.
            Comment comment = new Comment();
            comment.setText(text);
            comment.setCreatedAt(new Date());
            comment.setUser(AppCache.getInstance().getCurrentProfile());
            comment.setPhoto(selectedPhoto);
            if (selectedEmoticonName != null)
                comment.setEmoticonName(selectedEmoticonName);
            post.getComments().add(comment);
            // Bumps the post's comment count locally without waiting for the request.
            post.setCommentCount(post.getCommentCount() + 1);

            // Its index in the list is used both to notify the adapter of the insert and to scroll
            // to it.
            int index = post.getComments().indexOf(comment);
            commentList.getAdapter().notifyItemInserted(index);
            commentList.scrollToPosition(index);
            mentionQuery = null;
            // The photo is cleared only after the request and the local comment have taken it.
            selectedPhoto = null;
            updateSelectedPhotoView();
            updateMentionPopup();

            request.execute(new ItemUpdateCallback(CommentFragment.this, comment));

            // The ready flag comes back as soon as the request is started, not when it completes.
            setActivityReady(true);
            commentInput.setText(null);
            // Hides the empty-list message now that a comment is shown.
            noDataLayout.setAlpha(0f);
        }
    }

    /**
     * Clears the ready flag and hands the comment to ItemActionRunnable on the main handler; a
     * second call before the flag is restored is ignored.
     */
    void onCommentAdded(Comment comment) {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().post(new ItemActionRunnable(CommentFragment.this, comment));
        }
    }

    /**
     * Same gate as onCommentAdded, with the user passed to UserActionRunnable.
     */
    void onUserMentioned(User user) {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().post(new UserActionRunnable(CommentFragment.this, user));
        }
    }

    /**
     * Same gate as onCommentAdded, with the id passed to StringActionRunnable.
     */
    void onTagSelected(String id) {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().post(new StringActionRunnable(CommentFragment.this, id));
        }
    }

    @Override
    public void onFocusChanged(boolean focused) {
        super.onFocusChanged(focused);
    }

    /**
     * No transition animation; the callback is told it is done at once.
     */
    @Override
    public void runWithTransition(boolean entering, SimpleCallback callback) {
        callback.onDone();
    }

    /**
     * Opens the comment's image in ImageShowFragment; a null comment does nothing and a failed
     * push is logged.
     */
    void showCommentMenu(Comment comment) {
        if (comment != null) {
            try {
                ImageShowFragment fragment = ImageShowFragment.newInstance(comment.getImageUrl());
                getHostActivity().pushFragmentWithTransition(CommentFragment.this, fragment, new FadeHorizontalTransition());
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Opens the user's profile; a null user does nothing.
     */
    void showUserMenu(User user) {
        if (user != null) {
            try {
                ProfileFragment fragment = ProfileFragment.newInstance(user);
                getHostActivity().pushFragmentWithTransition(CommentFragment.this, fragment, new FadeHorizontalTransition());
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    void showTagMenu(String tag) {
        if (tag != null) {
            try {
                ProfileFragment fragment = ProfileFragment.newInstance(tag.substring(1));
                getHostActivity().pushFragmentWithTransition(CommentFragment.this, fragment, new FadeHorizontalTransition());
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Builds the emoticon popup from its own layout and wires the preview, close button, category
     * tabs and emoticon toggle found in the fragment's view.
     */
    private void initEmoticonPanel(View contentView) {
        // The stored keyboard height is read first, since the column count and popup height depend
        // on it.
        keyboardHeight = AppCache.getInstance().getLastKeyboardHeight(getAppContext());
        updateColumnCount();

        LayoutInflater inflater = LayoutInflater.from(getAppContext());
        View popupView = inflater.inflate(R.layout.popup_emoticon, null);

        emoticonViewPager = (OFEmoticonViewPager) popupView.findViewById(R.id.emoticonViewPager);
        indicatorContainer = (LinearLayout) popupView.findViewById(R.id.indicatorBackContainer);

        emoticonViewPager.setOnPageChangeListener(new PageChangeListener2(CommentFragment.this));

        emoticonPreviewLayout = contentView.findViewById(R.id.emoticonPreviewLayout);
        emoticonPreviewLayout.setVisibility(View.GONE);
        selectedEmoticonImageView = (ImageView) contentView.findViewById(R.id.selectedEmoticonImageView);

        selectedEmoticonCloseButton = (ImageButton) contentView.findViewById(R.id.selectedEmoticonCloseButton);
        selectedEmoticonCloseButton.setOnClickListener(new PrimaryActionClickListener(CommentFragment.this));

        emoticonCategoryButton1 = (ImageView) popupView.findViewById(R.id.emoticonCategoryButton1);
        emoticonCategoryButton2 = (ImageView) popupView.findViewById(R.id.emoticonCategoryButton2);

        emoticonCategoryButton1.setOnClickListener(new CommentEmoticonCategoryOneClickListener(CommentFragment.this));
        emoticonCategoryButton2.setOnClickListener(new CommentEmoticonCategoryTwoClickListener(CommentFragment.this));

        // Full width and keyboardHeight tall; not focusable, so the comment field keeps input
        // focus while the panel is up.
        emoticonPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);

        emoticonButton = (ImageButton) contentView.findViewById(R.id.emoticonButton);
        emoticonButton.setOnClickListener(new EmoticonToggleClickListener(CommentFragment.this));
    }

    /**
     * Shows the category at its saved page, or at page 0 when the same category is chosen again
     * while the panel is open. Categories 1 and 2 also switch the tab images and highlight; other
     * ids only change the pages. The category is then saved as the last one.
     */
    void showEmoticonCategory(int categoryId, int emoticonCount) {
        try {
            int lastIndex = AppCache.getInstance().getLastEmoticonPage(getAppContext(), categoryId);

            // Reselecting the category that is already shown jumps back to its first page.
            EmoticonPagerAdapter adapter = (EmoticonPagerAdapter) emoticonViewPager.getAdapter();
            if (adapter != null) {
                EmoticonCategory category = adapter.getCategory();
                if (emoticonPopup.isShowing() && category != null && category.categoryId == categoryId) {
                    lastIndex = 0;
                }
            }

            emoticonViewPager.setEmoticonCategory(
                    CommentFragment.this,
                    new EmoticonCategory(categoryId, emoticonCount),
                    lastIndex,
                    emoticonColumns,
                    computeEmoticonHeight());

            if (categoryId == 1) {
                emoticonCategoryButton1.setImageResource(R.drawable.emot_00001_tab_on_24dp);
                emoticonCategoryButton2.setImageResource(R.drawable.emot_00002_tab_off_24dp);
                emoticonCategoryButton1.setBackgroundColor(0xFFDBDBDB);
                emoticonCategoryButton2.setBackgroundColor(Color.TRANSPARENT);
            } else if (categoryId == 2) {
                emoticonCategoryButton1.setImageResource(R.drawable.emot_00001_tab_off_24dp);
                emoticonCategoryButton2.setImageResource(R.drawable.emot_00002_tab_on_24dp);
                emoticonCategoryButton1.setBackgroundColor(Color.TRANSPARENT);
                emoticonCategoryButton2.setBackgroundColor(0xFFDBDBDB);
            }

            AppCache.getInstance().setLastEmoticonCategory(getAppContext(), categoryId);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Rebuilds the page dots only when the page count changed, then colours the dot for the
     * current page blue and the rest grey.
     */
    void updateEmoticonIndicators() {
        if (indicatorContainer == null)
            return;

        try {
            int prevCount = indicatorContainer.getChildCount();
            int totalCount = ((EmoticonPagerAdapter) emoticonViewPager.getAdapter()).getPageCount();
            int absIndex = emoticonViewPager.getCurrentItem();
            // The pager item index can run past the page count; 3 pages at item 7 gives 7 % 3 = 1,
            // the second dot. A count of 0 throws here and is only logged.
            int visibleIndex = absIndex % totalCount;
            Logger.logDebug("#### " + prevCount + ", " + totalCount + ", " + absIndex + ", " + visibleIndex);

            if (prevCount != totalCount) {
                indicatorContainer.removeAllViews();

                // Dots are 8 dp square with a 10 dp gap after every dot but the last.
                int size = (int) UiUtils.dpToPx(8, indicatorContainer.getResources());
                int margin = (int) UiUtils.dpToPx(10, indicatorContainer.getResources());

                for (int i = 0; i < totalCount; i++) {
                    View indicator = new View(indicatorContainer.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            size,
                            size);
                    layoutParams.width = size;
                    layoutParams.height = size;

                    if (i != totalCount - 1) {
                        layoutParams.rightMargin = margin;
                    }
                    indicator.setLayoutParams(layoutParams);
                    indicatorContainer.addView(indicator);
                }

                prevCount = totalCount;
            }

            for (int i = 0; i < prevCount; i++) {
                View indicator = indicatorContainer.getChildAt(i);
                if (indicator != null) {
                    if (i == visibleIndex) {
                        indicator.setBackgroundResource(R.drawable.shape_circle_4e78b7);
                    } else {
                        indicator.setBackgroundResource(R.drawable.shape_circle_bbb);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Converts the keyboard height to dp and picks 16 columns at 380 dp or more, 12 at 280 or
     * more, else 8; 900 px at density 3 is 300 dp, giving 12.
     */
    private void updateColumnCount() {
        int keyboardDPValue = (int) (keyboardHeight / getResources().getDisplayMetrics().density);
        Logger.logDebug("#### keyboard value : " + keyboardDPValue);

        if (keyboardDPValue >= 380) {
            emoticonColumns = 16;
        } else if (keyboardDPValue >= 280) {
            emoticonColumns = 12;
        } else {
            emoticonColumns = 8;
        }
    }

    // Panel height minus the space taken by the category bar and page indicators.
    private int computeEmoticonHeight() {
        // With 900 px at density 3, 66 dp is 198 px and the emoticon area gets 702 px.
        int totalHeight = keyboardHeight;
        return (int) (totalHeight - UiUtils.dpToPx(66, getResources()));
    }

    /**
     * Does nothing if the popup is missing or already showing. Pads the root view by
     * keyboardHeight so the list and input sit above the popup, then opens the last category with
     * 80 emoticons at the bottom.
     */
    private void showEmoticonPanel() {
        if (emoticonPopup == null || emoticonPopup.isShowing())
            return;

        if (!paddingApplied) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) commentList.getLayoutManager();
            int pos = layoutManager.findFirstVisibleItemPosition();
            // When the list is scrolled past its first item, stacking from the end keeps the
            // latest comments in view as the padding shrinks the list.
            if (pos > 0) {
                layoutManager.setStackFromEnd(true);
            }
            getView().setPadding(0, 0, 0, keyboardHeight);
        }
        int lastCategoryId = AppCache.getInstance().getLastEmoticonCategory(getAppContext());
        showEmoticonCategory(lastCategoryId, 80);

        emoticonPopup.setHeight(keyboardHeight);
        emoticonPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        emoticonButton.setImageResource(R.drawable.ic_smile_blue_20dp);
    }

    /**
     * Does nothing unless the popup is showing; removes the bottom padding and turns the toggle
     * icon grey again.
     */
    void hideEmoticonPanel() {
        if (emoticonPopup == null || !emoticonPopup.isShowing())
            return;

        emoticonPopup.dismiss();
        getView().setPadding(0, 0, 0, 0);
        emoticonButton.setImageResource(R.drawable.ic_smile_gray_20dp);
    }

    void toggleEmoticonPanel() {
        if (emoticonPopup == null)
            return;

        if (emoticonPopup.isShowing()) {
            hideEmoticonPanel();
        } else {
            showEmoticonPanel();
        }
    }

    /**
     * One listener instance kept in a field, so the same object can be removed again; a new
     * instance could not be.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener2(CommentFragment.this);

    private void registerLayoutListener(View contentView) {
        try {
            // Removing before adding keeps a repeated registration from attaching the listener
            // twice.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Heights of 100 px or less and unchanged heights are ignored. A new height updates the column
     * count and popup height and is stored in AppCache for the next start.
     */
    void onKeyboardHeightChanged(int height) {
        if (height > 100 && keyboardHeight != height) {
            keyboardHeight = height;

            updateColumnCount();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);

            emoticonPopup.setHeight(keyboardHeight);
            AppCache.getInstance().setLastKeyboardHeight(getAppContext(), height);
        }
    }

    /**
     * Clears only the emoticon; the photo is cleared separately, and the preview and send button
     * are refreshed.
     */
    void clearAttachments() {
        this.selectedEmoticon = null;
        updateEmoticonPreview();
        updateSendButton();
    }

    private void updateEmoticonPreview() {
        if (selectedEmoticon == null) {
            emoticonPreviewLayout.setVisibility(View.GONE);
        } else {
            emoticonPreviewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmoticonSelected(EmoticonSelection selection) {
        if (selection != null) {
            // Tapping the already selected emoticon again sends it.
            if (selectedEmoticon != null && selection != null
                    && selectedEmoticon.categoryId == selection.categoryId
                    && selectedEmoticon.emoticonIndex == selection.emoticonIndex) {
                submitComment();
            } else {
                this.selectedEmoticon = selection;
                String emoticonName = getSelectedEmoticonName();
                String imageUrl = String.format("file:///android_asset/emot/%s.png", emoticonName);
                // The old bitmap is cleared first, so the previous emoticon does not stay visible
                // while the new one loads.
                selectedEmoticonImageView.setImageBitmap(null);

                ImageDisplayHelper.loadImage(selectedEmoticonImageView, imageUrl, true, 0);

                updateSendButton();
                updateEmoticonPreview();
            }
        }
    }

    /**
     * Builds the asset name from category and index padded to 5 and 3 digits; category 1, index 7
     * gives "emot_00001_007", and no selection gives null.
     */
    private String getSelectedEmoticonName() {
        return selectedEmoticon == null ? null :
                String.format("emot_%05d_%03d", selectedEmoticon.categoryId, selectedEmoticon.emoticonIndex);
    }
}
