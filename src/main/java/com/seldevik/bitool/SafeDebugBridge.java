/*
 * Forwards each DebugBridge call to delegate, so callers can use INSTANCE before a real bridge
 * exists. While delegate is null, void methods do nothing, boolean methods return false and
 * getStatus returns null. BIToolContentProvider sets delegate to DirectDebugBridge.INSTANCE at
 * startup.
 */
package com.seldevik.bitool;

import android.text.SpannableStringBuilder;

import sg.cymeza.voicechat.DebugPanelConfig;

public final class SafeDebugBridge implements DebugBridge {

    public static final SafeDebugBridge INSTANCE = new SafeDebugBridge();

    /**
     * Read anew on every call, so assigning it at any time redirects the next call.
     */
    public DebugBridge delegate;

    @Override
    public final boolean isViewSelected() {
        return delegate != null && delegate.isViewSelected();
    }

    @Override
    public final void setDebugText(SpannableStringBuilder text) {
        if (delegate != null) {
            delegate.setDebugText(text);
        }
    }

    @Override
    public final void appendTitle(CharSequence text) {
        if (delegate != null) {
            delegate.appendTitle(text);
        }
    }

    @Override
    public final void appendContent(CharSequence text) {
        if (delegate != null) {
            delegate.appendContent(text);
        }
    }

    @Override
    public final void addFrescoAttr() {
        if (delegate != null) {
            delegate.addFrescoAttr();
        }
    }

    @Override
    public final void setHelperDescription() {
        if (delegate != null) {
            delegate.setHelperDescription();
        }
    }

    @Override
    public final boolean showTool() {
        // The && stops before showTool when delegate is null, giving false.
        return delegate != null && delegate.showTool();
    }

    @Override
    public final void addTag(String tag) {
        if (delegate != null) {
            delegate.addTag(tag);
        }
    }

    @Override
    public final void setConfig(DebugPanelConfig config) {
        if (delegate != null) {
            delegate.setConfig(config);
        }
    }

    @Override
    public final void setTagState(String tag, boolean selected) {
        if (delegate != null) {
            delegate.setTagState(tag, selected);
        }
    }

    @Override
    public final Status2 getStatus() {
        // Null either when no delegate exists or when the delegate itself has no overlay.
        return delegate != null ? delegate.getStatus() : null;
    }

    @Override
    public final boolean isAvailable() {
        // False until a delegate is installed; with DirectDebugBridge it becomes true.
        return delegate != null && delegate.isAvailable();
    }
}
