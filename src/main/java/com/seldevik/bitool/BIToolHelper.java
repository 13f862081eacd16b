/*
 * Holds the shared state of the BITool debug overlay in one instance: the floating DebugMenuView,
 * the tracked activity, state listeners, tool class names and a registry pairing item types with
 * adapters. showOverlay builds the overlay lazily after checking the draw-over-apps permission,
 * then attaches it to the window. setActivity and dismissOverlay work together so that losing the
 * tracked activity closes the overlay, and a destroyed FragmentActivity removes itself from
 * tracking.
 */
package com.seldevik.bitool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import sg.cymeza.voicechat.ConfigKey2;
import sg.cymeza.voicechat.TitleItemAdapterDelegate;
import sg.cymeza.voicechat.DefaultToolAttr;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.ToolStateListener;
import sg.cymeza.voicechat.FlaggedStringRequest;
import sg.cymeza.voicechat.AttrItemAdapter;
import sg.cymeza.voicechat.ImagePreviewItem;
import sg.cymeza.voicechat.ImagePreviewAdapter;
import sg.cymeza.voicechat.DebugMenuView;
import sg.cymeza.voicechat.LifecycleAwareListener;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.FixedEditItem;
import sg.cymeza.voicechat.ClickableItem;
import sg.cymeza.voicechat.CodedError;
import sg.cymeza.voicechat.FixedEditItemAdapter;
import sg.cymeza.voicechat.DetailRowAdapter;
import sg.cymeza.voicechat.ViewHolderFactory2;
import sg.cymeza.voicechat.ConverterRegistry;
import sg.cymeza.voicechat.DebugPanelConfig;
import sg.cymeza.voicechat.ErrorWithCode;
import sg.cymeza.voicechat.TabItemView;
import sg.cymeza.voicechat.SettingsAdapterDelegate;

public final class BIToolHelper {
    public static final BIToolHelper instance = new BIToolHelper();
    /**
     * Starts with DefaultToolAttr's name; DirectDebugBridge.addFrescoAttr inserts at index 0, so a
     * Fresco entry ends up ahead of it.
     */
    public final List<String> toolClassNames = new ArrayList<String>() {{
        add(DefaultToolAttr.class.getName());
    }};

    public final ArrayList<ToolStateListener> listeners = new ArrayList<>();
    public final HashSet tags = new HashSet<>();
    /**
     * Null until the first showOverlay call, then reused, so the config passed on later calls is
     * ignored.
     */
    public DebugMenuView overlay;
    public Activity activity;
    public final ConverterRegistry converterRegistry;

    /**
     * Pairs seven item classes with their adapters, after giving the registry its two empty lists.
     */
    public BIToolHelper() {
        this.converterRegistry = new ConverterRegistry();
        converterRegistry.types = new ArrayList<>();
        converterRegistry.converters = new ArrayList<>();
        converterRegistry.register(FixedEditItem.class, new FixedEditItemAdapter());
        converterRegistry.register(ImagePreviewItem.class, new ImagePreviewAdapter());
        converterRegistry.register(FlaggedStringRequest.class, new AttrItemAdapter());
        converterRegistry.register(CodedError.class, new ViewHolderFactory2());
        converterRegistry.register(ErrorWithCode.class, new SettingsAdapterDelegate());
        converterRegistry.register(ClickableItem.class, new DetailRowAdapter());
        converterRegistry.register(ConfigKey2.class, new TitleItemAdapterDelegate());
    }

    public final boolean showOverlay(DebugPanelConfig config) {
        // From API 23 the draw-over-apps permission is granted at runtime, so without it the
        // system settings screen for this package is opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(AppContextHolder.getContext())) {
            Context context = AppContextHolder.getContext();
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context, not an activity.
            context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            Toast.makeText(AppContextHolder.getContext(), "After grant this permission, re-enable BITool", Toast.LENGTH_LONG).show();
            return false;
        }
        if (overlay == null) {
            overlay = new DebugMenuView(AppContextHolder.getContext(), config);
        }
        // Returns false when the overlay is already on screen, so true means this call attached
        // it.
        if (overlay.isShown()) {
            return false;
        }
        overlay.attachToWindow();
        return true;
    }

    public final void setActivity(Activity activity) {
        // BIToolActivity.current is cleared before the equality check, so it is reset even when no
        // activity was tracked.
        if (activity == null) {
            BIToolActivity.current = null;
        }
        final Activity nullableActivity = activity;
        if (this.activity == nullableActivity) {
            return;
        }
        this.activity = nullableActivity;
        // Trace: setActivity(null) stores null first, then dismissOverlay; if no overlay exists,
        // dismissOverlay calls setActivity(null) again, which returns at the equality check, so
        // the recursion stops after one step.
        if (nullableActivity == null) {
            dismissOverlay();
        } else if (nullableActivity instanceof FragmentActivity) {
            final FragmentActivity fragmentActivity = ((FragmentActivity) nullableActivity);
            // Reset the tracked activity once it is destroyed
            fragmentActivity.getLifecycle().addObserver(new LifecycleAwareListener() {
                @Override
                public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        fragmentActivity.getLifecycle().removeObserver(this);
                        // Only clears tracking if no other activity was set since, so a newer
                        // activity is kept; activities that are not FragmentActivity get no
                        // observer and stay tracked until replaced.
                        if (BIToolHelper.this.activity == fragmentActivity) {
                            BIToolHelper.this.setActivity(null);
                        }
                    }
                }
            });
        }
    }

    public final void dismissOverlay() {
        // With an overlay, closing is handed to it with a DismissCallback that holds this helper.
        if (overlay != null) overlay.toggleSubMenuItem(null, new DismissCallback(this));
        else {
            setActivity(null);
        }
    }

    /**
     * Calls onToolStateChanged once per listener, in list order; with no listeners tabItem is
     * never read, so null is then harmless.
     */
    public final void notifyListeners(TabItemView tabItem) {
        for (ToolStateListener listener : listeners) {
            String name = tabItem.item.key;
            tabItem.isSelected();
            listener.onToolStateChanged();
        }
    }
}
