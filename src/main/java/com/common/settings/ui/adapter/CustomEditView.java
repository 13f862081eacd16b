package com.common.settings.ui.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/** An EditText that keeps the text watchers added to it, so a recycled row can remove them all. */
public class CustomEditView extends EditText {
    private final List<TextWatcher> watchers = new ArrayList<>();

    public CustomEditView(Context context) {
        super(context);
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        if (watchers != null) {
            watchers.add(watcher);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (watchers != null) {
            watchers.remove(watcher);
        }
    }

    /** A copy of the watchers currently added. */
    public List<TextWatcher> getTextWatchers() {
        return new ArrayList<>(watchers);
    }
}
