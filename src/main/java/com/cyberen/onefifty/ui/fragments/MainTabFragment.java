package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.ChatListener;
import com.cyberen.onefifty.core.cache.ChatSocketClient;
import com.cyberen.onefifty.core.cache.OnReadyListener;
import com.cyberen.onefifty.core.cache.ProgressListener;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.fragments.page.BasePageHandler;
import com.cyberen.onefifty.ui.fragments.page.OFChatListPageController;
import com.cyberen.onefifty.ui.fragments.page.OFInboxPageController;
import com.cyberen.onefifty.ui.fragments.page.OFLikeNewPageController;
import com.cyberen.onefifty.ui.fragments.page.OFProfilePageController;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRobotoTextView;
import com.cyberen.onefifty.ui.widget.OFViewPager;

import java.util.ArrayList;

/**
 * 메인 화면.
 * <p/>
 * 인박스, 좋아요, 채팅, 프로필 페이지.
 * 4개 탭 구성.
 */
public class MainTabFragment extends OFBaseFragment
        implements ChatListener, OnReadyListener, ProgressListener {

    // 초기화 여부 체크.
    public static boolean sInitialized;

    // 알림 카운트.
    int notificationCount;
    /**
     * Set only by resetBadgeState. While it is false, addHeaderButtons hides the badge and loads
     * the count asynchronously instead of showing notificationCount.
     */
    boolean hasLoadedBadge; // 배지 로딩 여부 체크.

    // 채팅 메시지 카운트.
    int chatCount;

    // 인박스 카운트.
    private int inboxCount;

    // 현재 선택된 페이지.
    int currentTab;

    /**
     * Child View 객체 선언
     */
    private TextView inboxBadgeTextView;
    private TextView chatBadgeTextView;
    private ImageButton addButton;
    private ImageButton notificationButton;
    private OFRobotoTextView addBadgeTextView;
    private View inboxTab;
    private View likeTab;
    private View chatTab;
    private View profileTab;
    OFViewPager viewPager;
    View tabIndicator;

    // 탭 네비게이션 처리
    ArrayList<View> tabViews = new ArrayList();

    /**
     * 화면(Page) 컨트롤러 선언부.
     */
    OFInboxPageController inboxController;
    private OFLikeNewPageController likeController;
    private OFChatListPageController chatController;
    private OFProfilePageController profileController;
    private ArrayList<BasePageHandler> pageList = new ArrayList();

    /**
     * 인스턴스 생성.
     */
    public static MainTabFragment newInstance() {
        return new MainTabFragment();
    }


    public MainTabFragment() {
    }


    /**
     * Fragment Lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindTabs(view);
        setupViewPager(view);
        bindBadgeViews(view);

        // 첫 페이지 초기화시 inboxController 초기화 되도록 스케쥴링.
        final View invisibleView = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.page_inbox, viewPager, false);
        // The inbox page is built and attached at index 0 before any adapter call.
        // MainPagerAdapter then finds inboxController set and reuses this view instead of
        // inflating a second one.
        createInboxPage(invisibleView);
        viewPager.addView(invisibleView, 0);

        // 채팅메시지 갱신 통지
        AppCache.getInstance().addCounterListener(this);

        // make fragment notified to cache status.
        AppCache.getInstance().addStateListener(this);

        // 채팅서버 연결
        ChatSocketClient.getInstance().addListener(this);
        // The socket client is shared. Reading starts only when it is not already connected, so a
        // recreated fragment just registers as a listener on an existing connection.
        if (!ChatSocketClient.getInstance().isConnected()) {
            ChatSocketClient.getInstance().startReading(getAppContext());
        }
    }

    /**
     * 위치 제공자가 모두 꺼져 있으면 위치 설정 이동 다이얼로그 표시.
     */
    final void promptLocationIfDisabled() {
        try {
            final LocationManager manager = (LocationManager) getAppContext().getSystemService(android.content.Context.LOCATION_SERVICE);
            // The dialog appears only when both the GPS and network providers are off; either one
            // enabled is enough.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                getHostActivity().showLocationServiceDialog(new LocationSettingsCallback(this));
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the top fragment sets up the shared host toolbar. A fragment pushed above this one
        // keeps its own header.
        if (!isTopFragment()) {
            return;
        }

        try {
            getHostActivity().getTopToolbar().setVisibility(View.VISIBLE);
            getHostActivity().getTopToolbarBackground().setVisibility(View.VISIBLE);
            getHostActivity().getTopToolbarBackground().setAlpha(1.0f);
            getHostActivity().getTopToolbarBackground().setBackgroundColor(getResources().getColor(R.color.global_toolbar_background));
            getHostActivity().getTopToolbarBottomShadow().setVisibility(View.GONE);

            // 이 시점에 스위치 네비게이션의 가시화 선택.
            if (currentTab == 3) {
                getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
                getHostActivity().getLogoImageView().setAlpha(0.0f);
            } else {
                getHostActivity().getTitleTextView().setVisibility(View.GONE);
                getHostActivity().getLogoImageView().setVisibility(View.VISIBLE);
                getHostActivity().getLogoImageView().setAlpha(1.0f);
            }
            getHostActivity().getBackButton().setVisibility(View.GONE);

            // 탭 선택에따른 알파값 적용.
            updateTabAlphas();

            // 해당 페이지 트랙킹.
            BasePageHandler page = getCurrentPage();
            if (page != null)
                page.trackScreen();

            addHeaderButtons();

            // sInitialized is static, so this delayed call runs once per process, not once per
            // fragment instance or per onStart.
            if (!sInitialized) {
                getMainHandler().postDelayed(new FragmentCallRunnable(this), 300);
                sInitialized = true;
            }

            // The unread count is queried again on every start.
            onReady();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 헤더 버튼 및 알림 배지 바인딩.
     */
    private void addHeaderButtons() {
        try {
            LinearLayout layout = getHostActivity().getTopToolbarLeftButtonContainer();
            addButton = new ImageButton(getAppContext());
            int width = (int) UiUtils.dpToPx(32, getResources());
            addButton.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            addButton.setBackgroundResource(R.drawable.ic_addnew_32dp);
            // A ripple radius of 16dp is half the 32dp button, which makes the ripple round.
            RippleBackgroundDrawable.apply(addButton, true, UiUtils.dpToPx(16, getResources()), Integer.MAX_VALUE);
            layout.addView(addButton);
            addButton.setOnClickListener(new ActionClickListener2(this));

            layout = getHostActivity().getTopToolbarRightButtonContainer();
            notificationButton = new ImageButton(getAppContext());
            width = (int) UiUtils.dpToPx(32, getResources());
            notificationButton.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            notificationButton.setImageResource(R.drawable.ic_menu_noti_on_24dp);
            notificationButton.setScaleType(ImageView.ScaleType.CENTER);

            // 버튼 배경 치환 및 틴트 설정
            notificationButton.setBackgroundColor(Color.TRANSPARENT);
            notificationButton.setColorFilter(Color.WHITE);
            RippleBackgroundDrawable.apply(notificationButton, true, UiUtils.dpToPx(16, getResources()), Integer.MAX_VALUE);

            // 버튼 뷰 부착
            layout.addView(notificationButton);
            notificationButton.setOnClickListener(new SecondActionClickListener(this));

            // 배지 설정
            addBadgeTextView = new OFRobotoTextView(getAppContext());
            addBadgeTextView.setFontName("M");
            addBadgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            addBadgeTextView.setTextColor(Color.WHITE);
            addBadgeTextView.setGravity(Gravity.CENTER);
            addBadgeTextView.setMinWidth((int) UiUtils.dpToPx(20, getResources()));
            addBadgeTextView.setBackgroundResource(R.drawable.shape_round_rect_12);
            addBadgeTextView.setText("");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, (int) UiUtils.dpToPx(20, getResources()));
            addBadgeTextView.setPadding(
                    (int) UiUtils.dpToPx(8, getResources()), (int) UiUtils.dpToPx(3, getResources()),
                    (int) UiUtils.dpToPx(8, getResources()), (int) UiUtils.dpToPx(5, getResources()));
            // The negative offsets pull the badge 15dp left and 5dp up so it overlaps the
            // notification button.
            addBadgeTextView.setTranslationX(-UiUtils.dpToPx(15, getResources()));
            addBadgeTextView.setTranslationY(-UiUtils.dpToPx(5, getResources()));
            UiUtils.tintBackground(addBadgeTextView, 0xffffb300);
            layout.addView(addBadgeTextView, lp);

            // 배지 지연 로딩.
            if (!hasLoadedBadge) {
                addBadgeTextView.setAlpha(0.0f); // 갱신시 에니메이션 적용.
                com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ChatCountLoader(this));
            } else {
                setNotificationCount(notificationCount);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 배지 상태 초기화.
     */
    public void resetBadgeState() {
        hasLoadedBadge = true;
        notificationCount = 0;
    }

    /**
     * 알림 배지 카운트 설정 및 표시 애니메이션.
     */
    public void setNotificationCount(int count) {
        this.notificationCount = count;
        if (addBadgeTextView != null) {
            try {
                // Counts of 30 or more get a plus sign: 12 shows "12", 30 shows "30+", 45 shows
                // "45+". The number itself is not capped.
                addBadgeTextView.setText("" + this.notificationCount + (this.notificationCount >= 30 ? "+" : ""));

                // 배지 카운터 업데이트.
                int badgeCount = chatCount + inboxCount + notificationCount;
                AppCache.getInstance().updateBadgeCount(getAppContext(), badgeCount);

                // A zero count hides the badge by alpha only, so it keeps its place in the header
                // layout.
                if (this.notificationCount == 0) {
                    addBadgeTextView.setAlpha(0.0f);
                } else {
                    // A non-zero count replays the pop-in from half scale on every call, even when
                    // the count is unchanged.
                    addBadgeTextView.setAlpha(0.0f);
                    addBadgeTextView.setScaleX(0.5f);
                    addBadgeTextView.setScaleY(0.5f);
                    addBadgeTextView.animate().alpha(1.0f).scaleY(1.0f).scaleX(1.0f).setDuration(300).setInterpolator(Interpolators.decelerate()).start();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the page currently shown is told it is detached.
        BasePageHandler page = getCurrentPage();
        if (page != null)
            page.onPageDetached();
    }

    @Override
    public void onDestroy() {
        // 채팅메시지 갱신 통지 제거
        AppCache.getInstance().removeCounterListener(this);

        // 상태 통지 제거
        AppCache.getInstance().removeStateListener(this);

        // remove listener.
        ChatSocketClient.getInstance().removeListener(this);

        // Controllers for pages 1 to 3 exist only after the pager has instantiated them, so any of
        // these may still be null.
        if (inboxController != null)
            inboxController.onPageDestroyed();
        if (likeController != null)
            likeController.onPageDestroyed();
        if (chatController != null)
            chatController.onPageDestroyed();
        if (profileController != null)
            profileController.onPageDestroyed();

        // call superclass.
        super.onDestroy();
    }

    @Override
    public void onHidden() {
        if (!isActivityReady())
            return;

        // 쓰로틀 처리를 위해 프로그레스 상태 리셋
        try {
            // Progress is switched off first so the branch below starts from a known state.
            setActivityReady(false);

            // If the review prompt was shown, the fragment stays and progress is turned back on.
            // Otherwise leaving the main screen finishes the host activity.
            if (syncUnreadCount()) // 상태를 갱신하도록 처리해 함.
                setActivityReady(true);
            else // 변경되지 않으면 그냥 종료.
                getHostActivity().finish();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFocusChanged(boolean enter) {
        super.onFocusChanged(enter);
        BasePageHandler page = getCurrentPage();
        if (page != null)
            page.onVisibilityChanged(enter);
    }

    @Override
    public void runWithTransition(boolean visible, SimpleCallback callback) {
        BasePageHandler page = getCurrentPage();
        if (page != null)
            page.onVisibilityChangedWith(visible, callback);
        else
            callback.onDone();
    }

    /**
     * Skipped entirely when the activity is not ready, so no runnable is posted.
     */
    final void scheduleUpdate() {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new UpdateRunnable(this), 300);
        }
    }

    final void scheduleWork() {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new WorkRunnable(this), 300);
        }
    }

    final void showPostTypeSelector() {
        final View background = getHostActivity().getRootView();

        // bitmap 뷰 생성
        final Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);

        final OFPostTypeSelectFragment fragment = OFPostTypeSelectFragment.newInstance(bitmap);
        getHostActivity().pushFragmentWithTransition(this, fragment, new DialogCallbackListener(this));
    }

    final void showNotificationsPage() {
        // 알림 카운트 리셋.
        notificationCount = 0;

        // 알림 처리
        final NotificationFragment fragment = NotificationFragment.newInstance();
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }

    /**
     * Turns a like count into the next prompt threshold: below 500 it is 499, otherwise the last
     * value of the count's thousand. E.g. 120 -> 499, 500 -> 999, 1000 -> 1999, 2499 -> 2999.
     */
    private int roundUpCount(final int count) {
        if (count < 500)
            return 499;

        return ((count / 1000) * 1000) + 1000 - 1;
    }

    private boolean syncUnreadCount() {
        // 리뷰미션 카운트 갱신.
        int appCount = AppCache.getInstance().getAppReviewedLikeCount(getAppContext());
        int totalCount = AppCache.getInstance().getCurrentProfile().getLikeCount();
        // The prompt appears only once the like count passes the stored threshold. For example,
        // 600 likes stores 999, so the next prompt needs 1000 or more.
        if (totalCount > appCount) {
            setActivityReady(true);

            totalCount = roundUpCount(totalCount);
            AppCache.getInstance().setAppReviewedLikeCount(getAppContext(), totalCount);
            getHostActivity().showReviewDialog(new FeedbackActions(this));
            return true;
        }

        return false;
    }

    private void bindBadgeViews(final View root) {
        // badge 객체 바인딩
        inboxBadgeTextView = (TextView) root.findViewById(R.id.inboxBadgeTextView);
        UiUtils.tintBackground(inboxBadgeTextView, 0xff4e78b7);
        chatBadgeTextView = (TextView) root.findViewById(R.id.chatBadgeTextView);
        UiUtils.tintBackground(chatBadgeTextView, 0xff00bcd4);

        // Badges stay VISIBLE at alpha 0. setChatCount and onProgress treat alpha 0 as hidden.
        inboxBadgeTextView.setVisibility(View.VISIBLE);
        inboxBadgeTextView.setAlpha(0.0f);
        chatBadgeTextView.setVisibility(View.VISIBLE);
        chatBadgeTextView.setAlpha(0.0f);
    }

    public void setChatCount(final int count) {
        try {
            // An unchanged count does nothing: no badge recount and no animation.
            if (count != chatCount) {
                chatCount = count;

                // 배지 카운터 업데이트.
                int badgeCount = chatCount + inboxCount + notificationCount;
                AppCache.getInstance().updateBadgeCount(getAppContext(), badgeCount);

                // On zero the old number stays, so the fade-out still shows it.
                if (count != 0)
                    chatBadgeTextView.setText("" + count);

                // Animate when showing a count or when hiding a visible badge. A zero count on an
                // already hidden badge is skipped.
                if (count != 0 || chatBadgeTextView.getAlpha() != 0.0f) {
                    final float alpha = (count == 0 ? 0.0f : 1.0f);

                    chatBadgeTextView.setScaleX(0.8f);
                    chatBadgeTextView.setScaleY(0.8f);
                    // The start alpha is the opposite of the target: fade in from 0, or fade out
                    // from 1.
                    chatBadgeTextView.setAlpha(1.0f - alpha);
                    chatBadgeTextView.setTranslationY(-UiUtils.dpToPx(5, getResources()));

                    // animate here.
                    chatBadgeTextView.animate()
                            .alpha(alpha).scaleX(1.0f).scaleY(1.0f).translationY(0.0f)
                            .setDuration(300).setInterpolator(new OvershootInterpolator(1.3f)).start();
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onProgress(final int count) {
        // Unlike setChatCount there is no equality check, so a repeated count recomputes the badge
        // and replays the animation.
        try {
            // 카운터 업데이트.
            inboxCount = count;

            // 배지 카운터 업데이트.
            int badgeCount = chatCount + inboxCount + notificationCount;
            AppCache.getInstance().updateBadgeCount(getAppContext(), badgeCount);

            // 텍스트 설정.
            if (count != 0)
                inboxBadgeTextView.setText("" + count);

            if (count != 0 || inboxBadgeTextView.getAlpha() != 0.0f) {
                final float alpha = (count == 0 ? 0.0f : 1.0f);

                inboxBadgeTextView.setScaleX(0.8f);
                inboxBadgeTextView.setScaleY(0.8f);
                inboxBadgeTextView.setAlpha(1.0f - alpha);
                inboxBadgeTextView.setTranslationY(-UiUtils.dpToPx(5, getResources()));

                // animate here.
                inboxBadgeTextView.animate().cancel();
                inboxBadgeTextView.animate().alpha(alpha).scaleX(1.0f).scaleY(1.0f).translationY(0.0f)
                        .setDuration(300).setInterpolator(new OvershootInterpolator(1.3f)).start();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 홈 페이지 갱신 태스크 실행부 및 콜백 정의부.
     */
    @Override
    public void onStart2() {
        // 이 시점에 인박스 페이지를 갱신.
        if (inboxController != null) {
            // Refresh when this fragment is on top, or when another fragment covers it while a tab
            // other than inbox is selected.
            boolean visible = false;
            if (isTopFragment())
                visible = true;
            else if (getCurrentTab() != 0)
                visible = true;

            // 업데이트 스케쥴링.
            if (visible)
                com.arasthel.asyncjob.AsyncJob.doOnMainThread(new InboxRefreshTask(this));
        }
    }

    @Override
    public void onFinish() {
        // 알림 카운트 API를 호출한다.
        com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ChatCountLoader(this));
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void bindTabs(final View root) {
        // 인디케어터 넓이 처리.
        this.tabIndicator = root.findViewById(R.id.tabIndicator);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.tabIndicator.getLayoutParams();
        // The indicator is a quarter of the screen width, one quarter per tab; e.g. a 1080px
        // screen gives 270px. TabPageChangeListener moves it in steps of this width.
        lp.width = getResources().getDisplayMetrics().widthPixels / 4;

        // tabbar 객체 바인딩.
        this.inboxTab = root.findViewById(R.id.tabInbox);
        this.likeTab = root.findViewById(R.id.tabLike);
        this.chatTab = root.findViewById(R.id.tabChat);
        this.profileTab = root.findViewById(R.id.tabProfile);

        // 네비게이션 바 객체 할당.
        tabViews.clear();
        tabViews.add(inboxTab);
        // The add order here fixes the tab indices (0 inbox, 1 like, 2 chat, 3 profile), matching
        // the pager positions and getCurrentPage.
        tabViews.add(likeTab);
        tabViews.add(chatTab);
        tabViews.add(profileTab);

        // 이하 공통 처리.
        for (final View view : tabViews) {
            // 리플 처리 바인딩.
            RippleBackgroundDrawable.apply(view, false, 0.0f, 0xFFEEEEEE);
            view.setOnClickListener(new TabClickListener(this));
        }
    }

    void selectTab(final int index) {
        if (!isActivityReady())
            return;

        // 쓰로틀 처리를 위해 프로그레스 상태 리셋
        setActivityReady(false);

        try {
            // Tapping the already selected tab calls onPageReselected on its page instead of switching
            // pages.
            if (currentTab == index) {
                final BasePageHandler page = getCurrentPage();
                page.onPageReselected();
            } else {
                // currentTab is set before paging so the alphas update at once. onPageSelected
                // then assigns the same index again.
                currentTab = index;
                updateTabAlphas();

                tabIndicator.animate().cancel();
                viewPager.setCurrentItem(index, true);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

        // 프로그레스 상태 리셋
        setActivityReady(true);
    }

    final void updateTabAlphas() {
        final int activeIndex = currentTab;
        try {
            for (int i = 0; i < tabViews.size(); i++) {
                final View view = tabViews.get(i);
                if (activeIndex == i)
                    view.setAlpha(1.0f);
                else {
                    // Only inactive tabs are made clickable and dimmed to 0.4. The active tab
                    // keeps whatever clickable state it had.
                    view.setClickable(true);
                    view.setAlpha(0.4f);
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void setPagerTouchable(boolean touchable) {
        if (viewPager == null)
            return;

        // Swiping is switched on or off only on the inbox tab; every other tab stays swipeable.
        if (currentTab == 0)
            viewPager.setTouchable(touchable);
        else
            viewPager.setTouchable(true);
    }

    // /////////////////////////////////////////////////////////////////////////
    // MARK: PagerAdapter
    // /////////////////////////////////////////////////////////////////////////

    private void setupViewPager(final View root) {
        // init view pager.
        viewPager = (OFViewPager) root.findViewById(R.id.viewPager);
        // A limit of 4 covers all four pages, so once built they are kept and their controllers
        // are not recreated on swipes.
        viewPager.setOffscreenPageLimit(4);
        // Swiping starts off because the pager opens on tab 0.
        viewPager.setTouchable(false);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        viewPager.setAdapter(new MainPagerAdapter(this));
    }

    final BasePageHandler getCurrentPage() {
        BasePageHandler page = null;

        // The index order matches tabViews. Returns null for an index outside 0 to 3 or for a page
        // not built yet.
        switch (currentTab) {
            case 0:
                page = inboxController;
                break;
            case 1:
                page = likeController;
                break;
            case 2:
                page = chatController;
                break;
            case 3:
                page = profileController;
                break;
        }

        return page;
    }

    /*
     * -------------------------- Page Initializer ------------------------------->
     */

    void createInboxPage(final View root) {
        // Called from onViewCreated and from the adapter when no inbox controller exists. Each
        // call replaces the controller.
        inboxController = new OFInboxPageController(this, root);
        inboxController.onViewBound(root);
    }

    final void createLikesPage(View root) {
        // 화면 컨트롤러 초기화
        likeController = new OFLikeNewPageController(this, root);
        likeController.onViewBound(root);
    }

    final void createChatPage(View root) {
        // 화면 컨트롤러 초기화
        chatController = new OFChatListPageController(this, root);
        chatController.onViewBound(root);
    }

    final void createProfilePage(View root) {
        // 화면 컨트롤러 초기화
        profileController = new OFProfilePageController(this, root, true);
        profileController.onViewBound(root);
    }

    @Override
    public void onReady() {
        // 이 시점에 알림 미확인 카운트를 조회.
        com.arasthel.asyncjob.AsyncJob.doOnMainThread(new UnreadCountTask(this));
    }

    @Override
    public void onMessage(OFChatMessage message) {
        // Every chat event re-queries the unread count.
        onReady();
    }

    @Override
    public void onMessageUpdated(OFChatMessage message) {
        onReady();
    }

    @Override
    public void onGroupMessage(GroupChatMessage message) {
        onReady();
    }

    public void setCurrentTab(int position) {
        try {
            // currentTab is set first; onPageSelected then updates the tab alphas and touch state.
            this.currentTab = position;
            viewPager.setCurrentItem(position, true);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
