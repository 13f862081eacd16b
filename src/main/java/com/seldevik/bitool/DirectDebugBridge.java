/*
 * Implements DebugBridge by acting directly on the single BIToolHelper instance and its overlay
 * views. Methods that touch the overlay look it up at call time, so before showTool builds it they
 * do nothing, return false or null, or log a missing tag. Panel text goes through appendText,
 * which moves the change to the main thread. The config stored by setConfig matters only when
 * showTool runs.
 */
package com.seldevik.bitool;

import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.TextView;

import com.seldevik.bitool.dev.HelperView;

import sg.cymeza.voicechat.DebugMenuView;
import sg.cymeza.voicechat.FloatingTextView;
import sg.cymeza.voicechat.DebugPanelConfig;
import sg.cymeza.voicechat.TabItemView;
import sg.dalvadex.live.debugtool.bitools.BiToolFrescoAttr;

public final class DirectDebugBridge implements DebugBridge {

    public static final DirectDebugBridge INSTANCE = new DirectDebugBridge();

    public DebugPanelConfig config;

    /**
     * Appends to the view's text, reusing its SpannableStringBuilder when it has one. Off the main
     * thread, the append is posted to the view because views may only be changed on the main thread.
     * A null view does nothing.
     */
    public static void appendText(final TextView view, final CharSequence sequence) {
        if (view == null) return;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    appendText(view, sequence);
                }
            });
            return;
        }
        final SpannableStringBuilder stringBuilder;
        // Reusing the view's own builder appends to the existing text object rather than copying
        // it.
        if (view.getText() instanceof SpannableStringBuilder) {
            stringBuilder = (SpannableStringBuilder) view.getText();
        } else {
            // Plain text, such as a String, is copied into a new builder before appending.
            stringBuilder = new SpannableStringBuilder(view.getText());
        }
        stringBuilder.append(sequence);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            view.setText(stringBuilder);
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setText(stringBuilder);
                }
            });
        }
    }

    @Override
    public final boolean isViewSelected() {
        final DebugMenuView overlay = BIToolHelper.instance.overlay;
        // False when the overlay was never built or has no "_view_tree" item.
        final TabItemView viewMode = overlay == null ? null : (TabItemView) overlay.itemViews.get("_view_tree");
        return viewMode != null && viewMode.isSelected();
    }

    @Override
    public final void setDebugText(SpannableStringBuilder text) {
        // Stored in a static field, so the text is shared and not tied to one view.
        FloatingTextView.sharedText = text;
    }

    @Override
    public final void appendTitle(final CharSequence sequence) {
        final DebugMenuView overlay = BIToolHelper.instance.overlay;
        // Titles go to the selectable text view, while appendContent writes to the plain one.
        final TextView window = overlay == null ? null : overlay.debugPanel.selectableTextView;
        appendText(window, sequence);
    }

    @Override
    public final void appendContent(final CharSequence sequence) {
        final DebugMenuView overlay = BIToolHelper.instance.overlay;
        final TextView window = overlay == null ? null : overlay.debugPanel.plainTextView;
        appendText(window, sequence);
    }

    @Override
    public final void addFrescoAttr() {
        // Each call inserts another entry at the front, so calling it twice lists the Fresco class
        // twice.
        BIToolHelper.instance.toolClassNames.add(0, BiToolFrescoAttr.class.getName());
    }

    @Override
    public final void setHelperDescription() {
        // Assigns the static title that HelperView shows.
        HelperView.title = "测试助手提供了快捷操作入口，支持快速配置ABTest和本地信息存储，在配置相关信息时绑定指定页面即可。";
    }

    @Override
    public final boolean showTool() {
        // Without a config, a new DebugPanelConfig(10) is built on each call.
        if (this.config != null) {
            return BIToolHelper.instance.showOverlay(this.config);
        } else {
            BIToolHelper instance = BIToolHelper.instance;
            return instance.showOverlay(new DebugPanelConfig(10));
        }
    }

    @Override
    public final void addTag(String tag) {
        // Adds the tag to TabItemView's static seenTipKeys collection.
        TabItemView.seenTipKeys.add(tag);
    }

    @Override
    public final void setConfig(DebugPanelConfig config) {
        this.config = config;
    }

    @Override
    public final void setTagState(String tag, boolean selected) {
        DebugMenuView overlay = BIToolHelper.instance.overlay;
        TabItemView item = overlay == null ? null : (TabItemView) overlay.itemViews.get(tag);
        if (item == null) {
            Log.e("BITool", "tag:" + tag + " not found");
            return;
        }
        // Single-select items go through selectSubMenuItem with no callback; all others are set
        // directly.
        if (item.singleSelect) {
            BIToolHelper.instance.overlay.selectSubMenuItem(item, selected, null);
        } else {
            BIToolHelper.instance.overlay.setItemSelected(item, selected);
        }
    }

    @Override
    public final Status2 getStatus() {
        BIToolHelper instance = BIToolHelper.instance;
        DebugMenuView debugMenuView = instance.overlay;
        final DebugBridge.Status2 status2;
        if (debugMenuView != null) {
            // The count comes from detaching the overlay, and docked is read after that, then the
            // overlay is dismissed; with no overlay the result is null.
            int count = debugMenuView.detachFromWindow();
            status2 = new DebugBridge.Status2(instance.overlay.docked, count);
            // The overlay is closed once its state has been captured
            instance.dismissOverlay();
        } else {
            status2 = null;
        }
        return status2;
    }

    @Override
    public final boolean isAvailable() {
        // Always true, so SafeDebugBridge.isAvailable turns true once this bridge is its delegate.
        return true;
    }
}
