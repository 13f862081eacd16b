package com.seldevik.bitool.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlphaTextViewTest {
    @Test
    public void pressedHalvesAlphaUnderTheAppTheme() {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TypedArray a = themed.obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.windowActionBar});
        assertEquals(false, a.getBoolean(0, true));
        a.recycle();

        AlphaTextView view = new AlphaTextView(themed, null);
        view.setPressed(true);
        assertEquals(0.5f, view.getAlpha(), 0f);
        view.setPressed(false);
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
