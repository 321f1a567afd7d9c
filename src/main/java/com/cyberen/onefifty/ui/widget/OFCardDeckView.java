/*
 * Swipeable stack of at most three cards drawn from a CardDeckBaseAdapter. cardViews holds the
 * visible cards front first, while the ViewGroup holds them back first, so the front card is drawn
 * last and on top. currentIndex is the adapter position of the front card. populateCards fills the
 * stack, and the swipe methods fly the front card off and tell the adapter. removeTopCard drops
 * the card, reuses its view for the next adapter item at the back, and restacks; only the front
 * card gets the touch listener.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;

import java.util.ArrayList;

/**
 * This is the layout that implements the card deck.
 */
public class OFCardDeckView extends RelativeLayout {

  /**
   * Adapter position of the front card; it grows by one each time removeTopCard runs.
   */
  private int currentIndex;
  float initialY;
  float initialX;
  int touchState;
  int visibleCount;
  /**
   * Visible cards with the front card at index 0; holds at most three.
   */
  private ArrayList<View> cardViews = new ArrayList<View>();
  boolean enabled = true;
  boolean swipeable = true;
  private Handler handler;
  CardDeckBaseAdapter adapter;
  private DataSetObserver dataObserver;

  public OFCardDeckView(Context context) {
    super(context);
    this.handler = new Handler();
    initView();
  }

  public OFCardDeckView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.handler = new Handler();
    initView();
  }

  public OFCardDeckView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.handler = new Handler();
    initView();
  }

  private void initView() {
  }

  public View getTopView() {
    return this.cardViews.size() > 0 ? this.cardViews.get(0): null;
  }

  public int getVisibleCardCount() {
    return this.cardViews.size();
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  /**
   * Swaps the adapter, unregistering the observer from the old one when both are set; cards are
   * not rebuilt until populateCards runs.
   */
  public void setAdapter(final CardDeckBaseAdapter adapter) {
    if (this.adapter != null && dataObserver != null) {
      this.adapter.unregisterDataSetObserver(dataObserver);
      this.adapter = null;
    }
    this.adapter = adapter;
  }

  /**
   * Rebuilds the stack from adapter positions 0 to 2, or fewer if the adapter has fewer items, and
   * needs a non-null adapter. Each card is inserted at child position 0, so card 0 ends as the
   * last child and sits on top.
   */
  public void populateCards() {
    removeAllViews();
    this.cardViews.clear();

    int adapterNumCount = adapter.getCount();
    int finalCount = adapterNumCount > 3 ? 3: adapterNumCount;
    for (int i = 0; i < finalCount; i++) {
      View cardView = adapter.getView(i,null, this);
      this.cardViews.add(cardView);
      this.addCardView(0, cardView);

      if (i == 0) {
        this.onTopCardChanged(cardView);
      }
    }

    this.currentIndex = 0;
    this.animateCardStack();
  }

  /**
   * Refreshes the adapter's action buttons and gives the new front card the touch listener; a null
   * view does nothing.
   */
  private void onTopCardChanged(View view) {
    if (view != null) {
      if (this.adapter != null) {
        this.adapter.refreshActionButtons();
      }
      this.setTopCardTouchListener(view);
    }
  }

  /**
   * Sizes a card to the screen less 40dp on each side, 140dp at the top, a 50dp footer and 20dp at
   * the bottom. E.g. 1080x1920 at density 2 gives 920x1500 with a 280px top margin. The card
   * starts 52 pixels up at 92% scale, so animateCardStack animates it into place.
   */
  protected void addCardView(int position, View cardView) {
    DisplayMetrics display = getResources().getDisplayMetrics();
    int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, display);
    int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, display);
    int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, display);
    int footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, display);
    int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, display);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.width = (display.widthPixels) - (leftPadding + rightPadding);
    params.height = (display.heightPixels - bottomPadding) - (topPadding + footerHeight);
    params.topMargin = topPadding;
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // A hardware layer keeps the frequent translate, scale and rotate animations cheap.
    cardView.setLayerType(LAYER_TYPE_HARDWARE, null);
    addView(cardView, position, params);

    cardView.setTranslationY(-52f);
    cardView.setScaleX(0.92f);
    cardView.setScaleY(0.92f);
  }

  protected void setTopCardTouchListener(View view) {
    view.setOnTouchListener(new CardDeckTouchListener(this));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  /**
   * Animates each card to its slot over 300ms. The front card goes to full size at zero offset.
   * Card i moves up by 26dp times i and is scaled by 1 - 0.08i, so card 1 sits 26dp up at 0.92 and
   * card 2 sits 52dp up at 0.84.
   */
  private void animateCardStack() {
    for (int i = 0; i < this.cardViews.size(); i++) {
      final View cardView = this.cardViews.get(i);
      if (i == 0) {
        cardView.animate()
          .translationY(0f)
          .scaleX(1f)
          .scaleY(1f)
          .setDuration(300)
          .setInterpolator(Interpolators.decelerate()).start();
      } else {
        float yOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -26 * i, getResources().getDisplayMetrics());
        final float scale = 1 - (i * 0.08f);
        cardView.animate()
          .translationY(yOffset)
          .scaleX(scale)
          .scaleY(scale)
          .setDuration(300)
          .setInterpolator(Interpolators.decelerate())
          .start();
      }
    }
  }

  /**
   * Removes the touch listener so the card can't be dragged mid-flight, then rotates it -30
   * degrees and moves it 1.3 screen widths left. The skip is reported for the index read before
   * the animation started.
   */
  public void swipeTopCardLeft(CardDeckCallback callback) {
    View cardView = this.getTopView();
    int curIndex = this.getCurrentIndex();
    if (cardView != null) {
      cardView.setOnTouchListener(null);
      cardView.animate().cancel();

      float distance = getResources().getDisplayMetrics().widthPixels;
      cardView.animate()
          .rotation(-30f)
          .translationX(-distance * 1.3f)
          .setDuration(300)
          .setInterpolator(new DecelerateInterpolator())
          .setListener(new CardDeckDismissListener(this, callback))
          .start();

        if (this.adapter != null) {
          this.adapter.onCardSkipped(curIndex);
        }
    }
  }

  /**
   * Mirror of swipeTopCardLeft to the right, with a different end listener, reporting a like for
   * the front card's index.
   */
  public void swipeTopCardRight(CardDeckCallback callback) {
    View cardView = this.getTopView();
    int curIndex = this.getCurrentIndex();
    if (cardView != null) {
      cardView.setOnTouchListener(null);
      cardView.animate().cancel();

      float distance = getResources().getDisplayMetrics().widthPixels;
      cardView.animate()
        .rotation(30f)
        .translationX(distance * 1.3f)
        .setDuration(300)
        .setInterpolator(new DecelerateInterpolator())
        .setListener(new CardDeckRecycleListener(this, callback))
        .start();

      if (this.adapter != null) {
        this.adapter.onCardLiked(curIndex);
      }
    }
  }

  /*package*/ final void removeTopCard(CardDeckCallback callback) {

    //Remove the top Card
    View topCard = getTopView();
    // Clears the animation listener and all transforms so the view can be reused as a fresh card.
    if (topCard != null) {
      topCard.animate().setListener(null);
      cardViews.remove(topCard);
      removeView(topCard);

      topCard.setTranslationY(0);
      topCard.setTranslationX(0);
      topCard.setScaleX(1);
      topCard.setScaleY(1);
      topCard.setRotation(0);
    }

    //Reuse the removed card view as the new bottom card
    currentIndex++;
    // After the increment the stack covers positions currentIndex to currentIndex + 2, so the new
    // back card is position currentIndex + 2. E.g. with 5 items and currentIndex going from 0 to
    // 1, position 3 is added since 5 > 3. The removed view goes back in as the convert view for
    // that position.
    final int adapterIndex = currentIndex + 2;
    if (adapter.getCount() > adapterIndex) {
      addCardView(0, topCard);
      View bottomView = adapter.getView(currentIndex + 2, topCard, this);
      cardViews.add(bottomView);
    }

    //Animate the stack of cards
    animateCardStack();

    //Reset the top card
    View newCardView = getTopView();
    // An empty stack means the adapter is told the deck ran out; otherwise the new front card
    // takes over the listener and buttons.
    if (newCardView == null) {
      adapter.onDeckEmpty();
    } else {
      onTopCardChanged(newCardView);
    }

    // The callback runs last, after the stack is updated.
    if(callback != null) {
      callback.run();
    }
  }
}
