package com.cyberen.lib.ui.ripple;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RippleBackgroundDrawableTest {
    @Test
    public void applyWrapsTheBackgroundAndMakesTheViewPressable() {
        View view = new View(RuntimeEnvironment.getApplication());
        ColorDrawable old = new ColorDrawable(0xff00ff00);
        view.setBackground(old);

        RippleBackgroundDrawable.apply(view, true, 0, 0x7fff0000);

        RippleBackgroundDrawable ripple = (RippleBackgroundDrawable) view.getBackground();
        assertSame(old, ripple.getContent());
        assertTrue(view.isClickable());
        ripple.setBounds(0, 0, 100, 40);
        assertTrue(old.getBounds().width() == 100);
    }
}
