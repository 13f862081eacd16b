/*
 * Declares the calls used to drive the BITool overlay, implemented by DirectDebugBridge and by
 * SafeDebugBridge, which forwards to a delegate.
 */
package com.seldevik.bitool;

import android.text.SpannableStringBuilder;

import sg.cymeza.voicechat.DebugPanelConfig;

public interface DebugBridge {
    boolean isViewSelected();

    void setDebugText(SpannableStringBuilder text);

    void appendTitle(CharSequence text);

    void appendContent(CharSequence text);

    void addFrescoAttr();

    void setHelperDescription();

    boolean showTool();

    void addTag(String tag);

    void setConfig(DebugPanelConfig config);

    void setTagState(String tag, boolean selected);

    Status2 getStatus();

    boolean isAvailable();

    /**
     * In DirectDebugBridge, enabled is the overlay's docked flag and count is the result of
     * detachFromWindow.
     */
    final class Status2 {
        public final boolean enabled;
        public final int count;

        public Status2(boolean enabled, int count) {
            this.enabled = enabled;
            this.count = count;
        }
    }
}
