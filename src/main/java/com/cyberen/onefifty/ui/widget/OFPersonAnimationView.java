/*
 * Shows up to 18 person bitmaps on a six-column grid of 36 slots, half of which are blocked from
 * the start in a checkerboard pattern. setProgress adds sprites until their count matches the
 * requested fraction, and a progress of zero clears them all. Each new sprite gets a random free
 * slot, a random offset within its cell and a random one of 14 bitmaps. The list is kept sorted by
 * top so lower persons paint over higher ones, and only the newest sprite fades in. setProgress
 * and onDraw both lock on the sprite list.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Shows persons appearing one by one on a grid of table slots.
 * <p/>
 * You can animate the number of persons and this view will create them. Supports 14 different drawable types. And also handles z-indexing between the persons for correct overlapping.
 */
public class OFPersonAnimationView extends View
{
    private ArrayList<PersonSprite> sprites;
    /**
     * Number of bitmap variants, loaded in init from drawables named people_01 to people_14.
     */
    private static int frameCount = 14;
    /**
     * Slots per row of the occupancy grid, so the 36 slots form six rows. spawnSprite splits the
     * view height into columns + 1 = 7 bands.
     */
    private static int columns = 6; // x
    /**
     * Equals the 18 slots that resetOccupancy leaves free, so a progress of 1 fills every free
     * slot.
     */
    private static int maxSprites = 18;
    /**
     * Indexed by slot, row by row with columns entries per row; true means the slot is taken or
     * blocked.
     */
    private boolean[] occupied;
    private Random random;
    private Bitmap[] frames;
    private long startTime;
    private PersonSprite currentSprite;
    private Paint paint;

    // LIFECYCLE

    public OFPersonAnimationView(Context context)
    {
        super(context);

        init();
    }

    public OFPersonAnimationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public OFPersonAnimationView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init()
    {
        frames = new Bitmap[frameCount];
        sprites = new ArrayList<PersonSprite>(maxSprites);
        // Seeding from the clock gives each view a different arrangement of persons.
        random = new Random(System.currentTimeMillis());
        paint = new Paint();

        for (int i = 0; i < frames.length; i++)
        {
            try
            {
                // Resource ids are looked up by name at runtime. A frame that cannot be found or
                // decoded stays null (or its exception is logged), and onDraw skips null frames.
                String frameName = String.format("people_%02d", i + 1);

                int id = getContext().getResources().getIdentifier(frameName,
                                                                   "drawable",
                                                                   getContext().getPackageName());

                frames[i] = BitmapFactory.decodeResource(getResources(), id);
            }
            catch (Exception ex)
            {
                Logger.logError(ex);
            }
        }

        resetOccupancy();
    }

    private void resetOccupancy()
    {
        // Blocks 18 of the 36 slots in a checkerboard: odd positions on one row, even positions on
        // the next. A fresh array is built on every reset.
        occupied = new boolean[]{
                true, // 1
                false, // 2
                true, // 3
                false, // 4
                true, // 5
                false, // 6,

                false, // 7
                true, // 8,
                false, // 9,
                true, // 10,
                false, // 11 ,
                true, // 12,

                true, // 13
                false, // 14
                true, // 15
                false, // 16
                true, // 17
                false, // 18,

                false, // 19
                true, // 20,
                false, // 21,
                true, // 22,
                false, // 23 ,
                true, // 24,

                true, // 25
                false, // 26
                true, // 27
                false, // 28
                true, // 29
                false, // 30,

                false, // 31
                true, // 32,
                false, // 33,
                true, // 34,
                false, // 35 ,
                true}; // 36,
    }

    // API

    /**
     * Set the number of persons in values 0 - 1.
     *
     * @param v fraction of the maximum number of persons to show
     */
    public void setProgress(float v)
    {
        // Zero is the only value that removes persons; a smaller nonzero value than before leaves
        // the current sprites in place.
        if (v == 0)
        {
            synchronized (sprites)
            {
                sprites.clear();
                resetOccupancy();

                // Clearing currentSprite means no sprite is fading, so the next spawn starts a
                // fresh fade.
                currentSprite = null;
                startTime = 0;
            }

            invalidate();
        }
        else
        {
            // Rounds the fraction to a sprite count: v = 0.5 gives round(9.0) = 9, and v = 0.03
            // gives round(0.54) = 1. v must stay within 0..1, because only 18 slots are free and
            // the slot search waits for a free one.
            int newCount = Math.round(maxSprites * v);

            synchronized (sprites)
            {
                // Holding the lock while spawning keeps onDraw from walking the list while sprites
                // are added and re-sorted.
                while (sprites.size() < newCount)
                {
                    spawnSprite();
                }
            }

            invalidate();
        }
    }

    private void spawnSprite()
    {
        // The chosen slot is marked at once so no later spawn can pick it again.
        int table = getRandomBlankTableIndex();
        occupied[table] = true;

        int margin = (int) UiUtils.dpToPx(30);
        // Index 13, for example, maps to column 13 % 6 = 1 and row 13 / 6 = 2.
        int column = table % columns;
        int row = table / columns;

        // The margin is taken off both sides of the width only, and the height is split into 7
        // bands for 6 rows. This must run after layout, because the half-cell sizes below are
        // bounds for Random.nextInt, which throws unless they are positive.
        int parentContentWidth = getWidth() - (2 * margin);
        int parentContentHeight = getHeight();
        int cellWidth = parentContentWidth / columns;
        int cellHeight = parentContentHeight / (columns + 1);
        int halfCellWidth = cellWidth / 2;
        int halfCellHeight = cellHeight / 2;

        PersonSprite sprite = new PersonSprite();
        sprite.type = random.nextInt(frames.length);
        // With a 600px content width, cells are 100px and half cells 50px, so a sprite in column 1
        // gets left = 100 + 0..49 - 12, that is 88 to 137. With a 700px height, cells are 100px
        // and row 2 gives a top of 200 to 249.
        sprite.left = (cellWidth * column) + random.nextInt(halfCellWidth) - (halfCellWidth / 4);
        sprite.top = (row * cellHeight) + random.nextInt(halfCellHeight);

        sprites.add(sprite);

        currentSprite = sprite;
        // Only this newest sprite fades in, and startTime marks the start of its fade.
        startTime = System.currentTimeMillis();

        // Sorting by top after each add keeps the drawing order back to front, so persons lower on
        // screen overlap those above them.
        Collections.sort(sprites, new ZOrderComparator());
    }

    private int getRandomBlankTableIndex()
    {
        // Draws random slots until it hits a free one. The loop ends only while at least one slot
        // is still free, which keeping setProgress within 0..1 ensures.
        while (true)
        {
            int table = random.nextInt(occupied.length);

            if (table < occupied.length && !occupied[table])
            {
                return table;
            }
        }
    }

    // DRAWING

    @Override
    protected void onDraw(Canvas canvas)
    {
        final long time = System.currentTimeMillis();

        synchronized (sprites)
        {
            for (PersonSprite sprite : sprites)
            {
                // Frames that failed to load or have been recycled are skipped rather than drawn.
                if (frames[sprite.type] == null || frames[sprite.type].isRecycled())
                {
                    continue;
                }

                if (sprite == currentSprite)
                {
                    // Alpha grows by 0.51 per millisecond, so the fade reaches 255 after about 500
                    // ms; for example, 200 ms in gives alpha 102.
                    int a = (int) ((time - startTime) * 0.51f);

                    if (a > 255)
                    {
                        a = 255;
                    }
                    else
                    {
                        // Another frame is requested only while the fade is unfinished, so
                        // redrawing stops once it completes.
                        invalidate();
                    }

                    paint.setAlpha(a);
                }
                else
                {
                    paint.setAlpha(255);
                }

                canvas.drawBitmap(frames[sprite.type], sprite.left, sprite.top, paint);
            }
        }
    }

    /**
     * type indexes frames; left and top are the bitmap's edges, as used in onDraw.
     */
    private class PersonSprite
    {
        public int type;
        public int left;
        public int top;
    }

    /**
     * Sorts by ascending top, so sprites higher on screen come first and are drawn first.
     */
    private class ZOrderComparator implements Comparator<PersonSprite>
    {
        @Override
        public int compare(PersonSprite a, PersonSprite b)
        {
            return a.top - b.top;
        }
    }
}
