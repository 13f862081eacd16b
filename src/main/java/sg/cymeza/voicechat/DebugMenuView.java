/*
 * Builds and runs a floating overlay debug menu: a handle view (menuView) that can be tapped and
 * dragged, and a submenu of tool items in two groups. Items in the mutex container are selected
 * one at a time through selectSubMenuItem, while items in the unmutex container toggle
 * independently through setItemSelected. The menu lives in its own WindowManager window, and after
 * a drag updateDockSide flips its gravity, child order and background between the left and right
 * edges. posX and posY mirror the layout params so detachFromWindow and attachToWindow can re-add
 * the window in place, and the logger selection crosses that pair through the log panel's tag.
 * Tools needing a full-screen layer open and close BIToolActivity through the static helpers.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevik.bitool.BIToolActivity;
import com.seldevik.bitool.BIToolHelper;
import com.seldevik.bitool.DismissCallback;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import sg.cymeza.voicechat.debug.R;

public final class DebugMenuView extends LinearLayout {

    /**
     * Used for the menu's own window; the log panel keeps a separate WindowManager reference.
     */
    public final WindowManager windowManager;
    public final View menuView;
    public final View submenuContent;
    public final View subMenuContainer;
    public final ViewGroup mutexSubMenuContainer;
    public final ViewGroup unmutexSubMenuContainer;

    /**
     * Maps each DebugMenuItem key, such as "_logger", to its TabItemView in either container; a
     * repeated key keeps only the last view in the map, though both views are added to their
     * container.
     */
    public final HashMap itemViews;
    /**
     * Besides showing logs, its tag carries the logger selection from detachFromWindow to
     * attachToWindow: Boolean.TRUE means reselect the logger.
     */
    public final FloatingTextView debugPanel;

    /**
     * Both are created on the first animateToggle call from the submenu width at that moment, then
     * reused.
     */
    public ValueAnimator slideInAnimator;
    public ValueAnimator slideOutAnimator;
    public final AccelerateDecelerateInterpolator interpolator;

    public final WindowManager.LayoutParams layoutParams;
    /**
     * True when the window has top-left gravity and false for top-right; layoutParams.x is
     * measured from that edge.
     */
    public boolean docked;
    /**
     * Kept equal to layoutParams.x and y by onMove and updateDockSide so attachToWindow can
     * rebuild the params from them.
     */
    public int posX;
    public int posY;

    /**
     * Unmutex items collected in the constructor: the built-in ones first, then the config extras.
     */
    public final ArrayList extraItems = new ArrayList();
    /**
     * Set while a mutex item selection is scheduled; selectSubMenuItem drops every call while it
     * is true.
     */
    public boolean pendingSelection;
    public DebugPanelConfig config;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Plays its delegate backward by mapping fraction f to 1 - f: f = 0 gives delegate(1) and f =
     * 1 gives delegate(0), so the animator's values run from end back to start.
     */
    public static final class ReverseInterpolator implements TimeInterpolator {
        public TimeInterpolator delegate;

        @Override
        public final float getInterpolation(float fraction) {
            return this.delegate.getInterpolation(Math.abs(fraction - 1.0f));
        }
    }

    // Target for the helper's activity, falling back to the current activity
    public static ActivityState.Target createTarget() {
        ActivityState.Target target = new ActivityState.Target();
        target.activity = BIToolHelper.instance.activity;
        if (target.activity == null) {
            target.activity = ActivityTracker2.currentActivity();
        }
        return target;
    }

    /**
     * Launches BIToolActivity over the current activity with the tool type in "extra_type" and no
     * transition animation, recording the launching activity in BIToolHelper. Returns true only
     * when it launched; with no tracked activity, or with the tool activity already on top, it
     * shows a toast and returns false.
     */
    public static boolean openTransparentActivity(final DebugMenuView menu, int type) {
        Activity currentActivity = ActivityTracker2.currentActivity();
        if (currentActivity == null) {
            Toast.makeText(menu.getContext(), "can't find current activity", Toast.LENGTH_SHORT).show();
        } else if (currentActivity.getClass() != BIToolActivity.class) {
            Intent intent = new Intent(currentActivity, BIToolActivity.class);
            intent.putExtra("extra_type", type);
            currentActivity.startActivity(intent);
            currentActivity.overridePendingTransition(0, 0);
            BIToolHelper.instance.setActivity(currentActivity);
            return true;
        } else {
            Toast.makeText(menu.getContext(), "TransparentActivity is already open", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Finishes the tool activity only if it is the current one, or if none is current and
     * BIToolActivity.current is set. Otherwise does nothing.
     */
    public static void closeTransparentActivity(final DebugMenuView menu) {
        Activity currentActivity = ActivityTracker2.currentActivity();
        if (currentActivity == null) {
            currentActivity = BIToolActivity.current;
        }
        if (currentActivity != null && currentActivity.getClass() == BIToolActivity.class) {
            currentActivity.finish();
            // Clears the activity recorded by openTransparentActivity.
            BIToolHelper.instance.setActivity(null);
        }
    }

    /**
     * Toggle for items in the unmutex container, which do not exclude each other. The selected
     * flag is applied only when the item is a child of that container, and the item's action then
     * runs based on its current selected state.
     */
    public final void setItemSelected(final TabItemView tabItemView, boolean selected) {
        for (int i = 0; i < this.unmutexSubMenuContainer.getChildCount(); i++) {
            View child = (TabItemView) this.unmutexSubMenuContainer.getChildAt(i);
            if (tabItemView == child) {
                child.setSelected(selected);
            }
        }
        if (tabItemView != null) {
            boolean isSelected = tabItemView.isSelected();
            createTarget();
            if (isSelected) {
                // A selected item whose action returns false is set back to unselected, so the
                // view does not stay selected after its action declined.
                if (!tabItemView.performWithResult()) {
                    tabItemView.setSelected(false);
                }
            } else {
                // Deselection runs perform() with no result check.
                tabItemView.perform();
            }
        }
    }

    public final void updateDockSide() {
        // The cut is a quarter of the screen width. With width 1080 it is 270: docked left at x
        // 500 gives 500 <= 270 false, so the menu moves right; docked right at x 300, measured
        // from the right edge, gives 300 >= 270 true, so it moves left.
        boolean dockLeft = this.docked ? this.posX <= DensityUtils.screenWidth() / 4 : this.posX >= DensityUtils.screenWidth() / 4;
        // No side change: only the gravity for the current side is refreshed.
        if (this.docked == dockLeft) {
            this.layoutParams.gravity = this.docked ? 51 : 53;
        } else {
            this.docked = dockLeft;
            // Moving menuView to index 0 or 1 of its parent puts the handle before or after the
            // submenu for the new edge, and the submenu's translation takes the opposite sign.
            ViewGroup parent = (ViewGroup) this.menuView.getParent();
            parent.removeView(this.menuView);
            if (this.docked) {
                parent.addView(this.menuView, 0);
                this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                this.submenuContent.setBackgroundResource(R.drawable.ajo);
                this.subMenuContainer.setTranslationX(getResources().getDimension(R.dimen.os));
            } else {
                parent.addView(this.menuView, 1);
                this.layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                this.subMenuContainer.setTranslationX(-getResources().getDimension(R.dimen.os));
                // For the right side the same nine-patch is rebuilt in code so a mirror callback
                // can be attached; when the bitmap carries no valid chunk a solid color is used
                // instead.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ajo);
                byte[] ninePatchChunk = bitmap.getNinePatchChunk();
                if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                    Resources resources = getResources();
                    int defaultValue = NinePatchChunk.defaultValue;
                    // Read the chunk's padding; an invalid chunk yields no padding
                    ByteBuffer buffer = ByteBuffer.wrap(ninePatchChunk).order(ByteOrder.nativeOrder());
                    NinePatchChunk chunk = null;
                    parse:
                    if (buffer.get() != 0) {
                        NinePatchChunk parsed = new NinePatchChunk();
                        parsed.xDivs = new int[buffer.get()];
                        parsed.yDivs = new int[buffer.get()];
                        parsed.colors = new int[buffer.get()];
                        try {
                            int length = parsed.xDivs.length;
                            // Zero or odd div counts are rejected; the catch leaves the labeled
                            // block with chunk still null, which yields an all-zero padding Rect.
                            if (length == 0 || (length & 1) != 0) {
                                throw new IllegalStateException("invalid nine-patch: " + length);
                            }
                            int length1 = parsed.yDivs.length;
                            if (length1 == 0 || (length1 & 1) != 0) {
                                throw new IllegalStateException("invalid nine-patch: " + length1);
                            }
                        } catch (Exception e) {
                            break parse;
                        }
                        buffer.getInt();
                        buffer.getInt();
                        int left = buffer.getInt();
                        Rect padding = parsed.padding;
                        padding.left = left;
                        padding.right = buffer.getInt();
                        padding.top = buffer.getInt();
                        padding.bottom = buffer.getInt();
                        buffer.getInt();
                        int[] xDivs = parsed.xDivs;
                        for (int i = 0; i < xDivs.length; i++) {
                            xDivs[i] = buffer.getInt();
                        }
                        int[] yDivs = parsed.yDivs;
                        for (int i = 0; i < yDivs.length; i++) {
                            yDivs[i] = buffer.getInt();
                        }
                        int[] colors = parsed.colors;
                        for (int i = 0; i < colors.length; i++) {
                            colors[i] = buffer.getInt();
                        }
                        chunk = parsed;
                    }
                    Rect rect = chunk == null ? new Rect() : chunk.padding;
                    NinePatchBackgroundCallback flip = new NinePatchBackgroundCallback();
                    // Nine-patch drawable scaled from the bitmap's density to the screen's
                    ScaledNinePatchDrawable drawable = new ScaledNinePatchDrawable();
                    int defaultDensity = 160;
                    drawable.sourceDensity = 160;
                    drawable.intrinsicWidth = -1;
                    drawable.intrinsicHeight = -1;
                    (drawable.paint = new Paint()).setDither(false);
                    NinePatch patch = new NinePatch(bitmap, ninePatchChunk, null);
                    drawable.ninePatch = patch;
                    drawable.padding = rect;
                    // Target density is the screen's densityDpi, 160 when that reads 0, or the
                    // patch's own density when there are no resources.
                    if (resources == null) {
                        drawable.sourceDensity = patch.getDensity();
                    } else {
                        int densityDpi = resources.getDisplayMetrics().densityDpi;
                        drawable.sourceDensity = densityDpi != 0 ? densityDpi : defaultDensity;
                    }
                    // sourceDensity holds the target here; a patch density of 0 makes source equal
                    // to target, so every value is passed to scaleDimension with equal densities.
                    int targetDensity = drawable.sourceDensity;
                    int sourceDensity;
                    if (patch.getDensity() == 0) {
                        sourceDensity = targetDensity;
                    } else {
                        sourceDensity = patch.getDensity();
                    }
                    // The padding and the intrinsic size are each passed through scaleDimension
                    // from the patch density to the screen density.
                    Rect padding = drawable.padding;
                    if (padding != null) {
                        padding.left = ScaledNinePatchDrawable.scaleDimension(padding.left, sourceDensity, targetDensity);
                        drawable.padding.top = ScaledNinePatchDrawable.scaleDimension(padding.top, sourceDensity, targetDensity);
                        drawable.padding.right = ScaledNinePatchDrawable.scaleDimension(padding.right, sourceDensity, targetDensity);
                        drawable.padding.bottom = ScaledNinePatchDrawable.scaleDimension(padding.bottom, sourceDensity, targetDensity);
                    } else {
                        drawable.padding = null;
                    }
                    drawable.intrinsicHeight = ScaledNinePatchDrawable.scaleDimension(patch.getHeight(), sourceDensity, targetDensity);
                    drawable.intrinsicWidth = ScaledNinePatchDrawable.scaleDimension(patch.getWidth(), sourceDensity, targetDensity);
                    // The mirror is set only on the right-side background; the left side uses the
                    // resource as it is.
                    drawable.mirror = flip;
                    this.submenuContent.setBackground(drawable);
                } else {
                    this.submenuContent.setBackgroundColor(-14012877);
                }
            }
        }
        // Both branches end with x reset to 0, pinning the window to the chosen edge.
        // updateViewLayout is skipped while unattached, as during the constructor, because
        // WindowManager rejects updates for views it does not hold.
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        layoutParams.x = 0;
        this.posX = 0;
        if (isAttachedToWindow()) {
            this.windowManager.updateViewLayout(this, this.layoutParams);
        }
    }

    public final void attachToWindow() {
        // Any exception while adding is caught and ignored; the view then stays unattached.
        try {
            WindowManager windowManager = this.windowManager;
            WindowManager.LayoutParams layoutParams = this.layoutParams;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The overlay window type switches at Android O, where TYPE_APPLICATION_OVERLAY is the
            // type for app overlays.
            layoutParams.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            // Not focusable, so key input keeps going to the app's windows underneath.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = this.docked ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.RIGHT;
            layoutParams.x = this.posX;
            layoutParams.y = this.posY;
            windowManager.addView(this, layoutParams);
            // After the add, polls every 100 ms until the submenu container has a width, meaning
            // it has been laid out; an INVISIBLE container is then made GONE, and the logger is
            // reselected if detachFromWindow stored TRUE in the panel tag.
            post(new Runnable() {
                @Override
                public void run() {
                    DebugMenuView menu = DebugMenuView.this;
                    if (menu.subMenuContainer.getWidth() <= 0) {
                        menu.postDelayed(this, 100L);
                        return;
                    } else if (menu.subMenuContainer.getVisibility() == View.INVISIBLE) {
                        menu.subMenuContainer.setVisibility(View.GONE);
                    }
                    if (menu.debugPanel.getTag() == Boolean.TRUE) {
                        menu.setItemSelected((TabItemView) menu.itemViews.get("_logger"), true);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Removes the window and returns its y. The logger selection, read from BIToolHelper.instance.overlay, is
     * stored in the panel tag and then cleared, so a detach and reattach pair keeps it. If
     * removeView throws, the tag is left unchanged.
     */
    public final int detachFromWindow() {
        boolean loggerSelected;
        try {
            this.windowManager.removeView(this);
            DebugMenuView menu = BIToolHelper.instance.overlay;
            View loggerView;
            if (menu == null) {
                loggerView = null;
            } else {
                loggerView = (TabItemView) menu.itemViews.get("_logger");
            }
            loggerSelected = loggerView != null ? loggerView.isSelected() : false;
        } catch (Exception e) {
            return this.layoutParams.y;
        }
        // Remember the logger selection so attachToWindow can restore it
        View panel = this.debugPanel;
        try {
            if (loggerSelected) {
                panel.setTag(Boolean.TRUE);
                // Deselecting through setItemSelected runs the logger item's perform() while the
                // menu is off screen; attachToWindow reselects it later from the tag.
                setItemSelected((TabItemView) this.itemViews.get("_logger"), false);
            } else {
                panel.setTag(Boolean.FALSE);
            }
        } catch (Exception e) {
        }
        return this.layoutParams.y;
    }

    /**
     * Slides the submenu in or out. The left side uses values from -width to 0 and the right side
     * from +width to 0, each fed to TranslationXUpdater; hiding reuses the same animator with
     * ReverseInterpolator, so the values run from 0 back to -width or +width.
     */
    public final void animateToggle(final boolean show) {
        if (this.slideInAnimator == null) {
            this.slideInAnimator = ValueAnimator.ofInt(-this.submenuContent.getWidth(), 0);
            this.slideInAnimator.addUpdateListener(new TranslationXUpdater(this));
            this.slideInAnimator.setDuration(300L);
        }
        if (this.slideOutAnimator == null) {
            this.slideOutAnimator = ValueAnimator.ofInt(this.submenuContent.getWidth(), 0);
            this.slideOutAnimator.addUpdateListener(new TranslationXUpdater(this));
            this.slideOutAnimator.setDuration(300L);
        }
        ValueAnimator animator = this.docked ? this.slideInAnimator : this.slideOutAnimator;
        TimeInterpolator timeInterpolator = this.interpolator;
        if (!show) {
            ReverseInterpolator reverseInterpolator = new ReverseInterpolator();
            reverseInterpolator.delegate = timeInterpolator;
            timeInterpolator = reverseInterpolator;
        }
        animator.setInterpolator(timeInterpolator);
        // Listeners from earlier toggles are removed so a stale show flag never fires.
        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Showing makes the containers visible before the first frame, and hiding makes
                // them GONE only after the last frame, so the slide stays visible throughout.
                if (show) {
                    DebugMenuView menu = DebugMenuView.this;
                    menu.subMenuContainer.setVisibility(View.VISIBLE);
                    menu.submenuContent.setVisibility(View.VISIBLE);
                    // On the right side the window is removed and re-added, which also passes the
                    // logger selection through detachFromWindow and attachToWindow.
                    if (!menu.docked) {
                        menu.detachFromWindow();
                        menu.attachToWindow();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    DebugMenuView menu = DebugMenuView.this;
                    menu.subMenuContainer.setVisibility(View.GONE);
                    menu.submenuContent.setVisibility(View.GONE);
                    if (!menu.docked) {
                        menu.detachFromWindow();
                        menu.attachToWindow();
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Selects within the mutex container, where at most one item stays selected. First every other
     * selected item runs perform(), is deselected and has the helper activity cleared; then the
     * target gets the requested state. A selected target goes to SelectItemRunnable after 500 ms
     * if something was just deselected, otherwise at once. An item outside the container changes
     * nothing after the deselect pass.
     */
    public final void selectSubMenuItem(TabItemView tabItemView, boolean selected, DismissCallback dismissCallback) {
        // While a previous selection is pending, the call is dropped and only the dismiss
        // callback's helper activity is cleared.
        if (this.pendingSelection) {
            if (dismissCallback != null) {
                dismissCallback.helper.setActivity(null);
            }
            return;
        }
        boolean deselectedOther = false;
        for (int i = 0; i < this.mutexSubMenuContainer.getChildCount(); i++) {
            TabItemView child = (TabItemView) this.mutexSubMenuContainer.getChildAt(i);
            if (tabItemView != child && child.isSelected()) {
                createTarget();
                child.perform();
                child.setSelected(false);
                BIToolHelper.instance.setActivity(null);
                deselectedOther = true;
            }
        }
        // A null item means deselect all, which the constructor uses through
        // toggleSubMenuItem(null, null).
        if (tabItemView == null) {
            if (dismissCallback != null) {
                dismissCallback.helper.setActivity(null);
            }
            BIToolHelper.instance.setActivity(null);
            return;
        }
        for (int i = 0; i < this.mutexSubMenuContainer.getChildCount(); i++) {
            if (tabItemView == ((TabItemView) this.mutexSubMenuContainer.getChildAt(i))) {
                tabItemView.setSelected(selected);
                if (tabItemView.isSelected()) {
                    this.pendingSelection = true;
                    // Wait longer when another item was just deselected
                    postDelayed(new SelectItemRunnable(this, tabItemView, dismissCallback), deselectedOther ? 500L : 0L);
                } else {
                    // Deselecting the target runs its action at once and clears both helper
                    // activities.
                    createTarget();
                    tabItemView.perform();
                    BIToolHelper.instance.setActivity(null);
                    if (dismissCallback != null) {
                        dismissCallback.helper.setActivity(null);
                    }
                }
                break;
            }
        }
    }

    /**
     * Flips the item's current selection; a null item becomes selectSubMenuItem(null, false),
     * which only deselects.
     */
    public final void toggleSubMenuItem(TabItemView tabItemView, DismissCallback dismissCallback) {
        selectSubMenuItem(tabItemView, tabItemView == null ? false : !tabItemView.isSelected(), dismissCallback);
    }

    /**
     * Builds the log panel first, then inflates the menu, creates item views from the config,
     * resets selections and snaps to an edge before wiring the handle's click and drag listeners.
     * The window is not added here; attachToWindow does that.
     */
    public DebugMenuView(final Context context, DebugPanelConfig debugPanelConfig) {
        super(context);
        this.interpolator = new AccelerateDecelerateInterpolator();
        ArrayList mainItems = new ArrayList();
        this.layoutParams = new WindowManager.LayoutParams();
        this.docked = true;

        // Floating log panel
        FloatingTextView panel = new FloatingTextView(getContext());
        WindowManager.LayoutParams panelParams = new WindowManager.LayoutParams();
        panel.layoutParams = panelParams;
        // shown is set false here, so the help button click below always runs once during
        // construction.
        panel.shown = false;
        panel.windowManager = (WindowManager) panel.getContext().getSystemService("window");
        View.inflate(panel.getContext(), R.layout.s0, panel);
        panel.scrollView = (ScrollView) panel.findViewById(R.id.scroll_view);
        panel.selectableTextView = (TextView) panel.findViewById(R.id.text_view);
        panel.plainTextView = (TextView) panel.findViewById(R.id.text_view2);
        panel.findViewById(R.id.btn_close).setOnClickListener(new ClosePanelClickListener());
        panel.findViewById(R.id.btn_clear).setOnClickListener(new ClearLogClickListener(panel));
        panel.findViewById(R.id.btn_copy).setOnClickListener(new CopyLogClickListener(panel));
        panel.findViewById(R.id.btn_help).setOnClickListener(new LogOutputClickListener(panel));
        View topButton = panel.findViewById(R.id.btn_top);
        View bottomButton = panel.findViewById(R.id.btn_bottom);
        topButton.setOnClickListener(new ToggleSelectClickListener(panel, topButton, bottomButton));
        bottomButton.setOnClickListener(new ScrollToggleClickListener(panel, bottomButton, topButton));
        ScrollButtonsTextWatcher scrollButtonsWatcher = new ScrollButtonsTextWatcher(panel, topButton, bottomButton);
        panel.selectableTextView.addTextChangedListener(scrollButtonsWatcher);
        panel.plainTextView.addTextChangedListener(scrollButtonsWatcher);
        panel.primaryView = panel.findViewById(R.id.tab1);
        panel.fallbackView = panel.findViewById(R.id.tab2);
        panel.primaryView.setOnClickListener(new TabClickListener(panel));
        panel.fallbackView.setOnClickListener(new Tab2ClickListener(panel));
        panel.primaryView.post(new TabInitRunnable(panel));
        View moveButton = panel.findViewById(R.id.btn_move);
        WindowManager panelWindowManager = panel.windowManager;
        int touchSlop = WindowDragHelper.touchSlop;
        // Both drag targets share panelParams and the panel's WindowManager, so dragging the move
        // button or the action container moves the same window.
        WindowDragTarget moveTarget = new WindowDragTarget(panel, moveButton, panelParams, panelWindowManager);
        moveButton.setOnTouchListener(new DragTouchListener(moveButton, moveTarget, false));
        View actionContainer = panel.findViewById(R.id.action_container);
        WindowManager panelWindowManager1 = panel.windowManager;
        WindowDragTarget actionTarget = new WindowDragTarget(panel, actionContainer, panelParams, panelWindowManager1);
        actionContainer.setOnTouchListener(new DragTouchListener(actionContainer, actionTarget, false));
        View resizeButton = panel.findViewById(R.id.btn_rezie);
        ScrollView panelScrollView = panel.scrollView;
        PanelResizeCallback resizeCallback = new PanelResizeCallback(panel);
        resizeButton.setOnTouchListener(new ResizeTouchListener(panelScrollView, resizeButton, resizeCallback));
        if (!panel.shown) {
            panel.findViewById(R.id.btn_help).performClick();
            panel.shown = true;
        }
        this.debugPanel = panel;

        this.itemViews = new HashMap();
        this.pendingSelection = false;
        View.inflate(context, R.layout.s3, this);
        setGravity(Gravity.CENTER_VERTICAL);
        this.config = debugPanelConfig;
        // A null config falls back to DebugPanelConfig(10).
        if (debugPanelConfig == null) {
            this.config = new DebugPanelConfig(10);
        }
        // Start x is 0 for a left start, else the screen width minus 52 dp. With width 1080 and 52
        // dp as 156 px, x = 924, and updateDockSide below finds 924 <= 270 false, so the menu
        // moves to the right edge with x reset to 0.
        this.posX = this.config.startLeft ? 0 : DensityUtils.screenWidth() - DensityUtils.dpToPx(52.0f);
        this.posY = this.config.startY;
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.menuView = findViewById(R.id.menu);
        this.submenuContent = findViewById(R.id.submenu_content);
        this.subMenuContainer = findViewById(R.id.sub_menu_container);
        this.mutexSubMenuContainer = (ViewGroup) findViewById(R.id.mutex_sub_menu_container);
        this.unmutexSubMenuContainer = (ViewGroup) findViewById(R.id.unmutex_sub_menu_container);
        // A positive panelWidth overrides the submenu's layout width; 0 or less keeps the inflated
        // width.
        if (this.config.panelWidth > 0) {
            ViewGroup.LayoutParams layoutParams = this.submenuContent.getLayoutParams();
            layoutParams.width = this.config.panelWidth;
            this.submenuContent.setLayoutParams(layoutParams);
        }
        DebugPanelConfig debugPanelConfig3 = this.config;
        // Built-in mutex items are added in a fixed order, each only when its flag is set,
        // followed by any config extras.
        if (debugPanelConfig3.showCatchView) {
            mainItems.add(new DebugMenuItem(getResources().getString(R.string.ale), getResources().getDrawable(R.drawable.aj4), "_catch_view", new TransparentToolAction(this, TransparentToolAction.TYPE_CATCH_VIEW)));
        }
        if (debugPanelConfig3.showLocation) {
            mainItems.add(new DebugMenuItem(getResources().getString(R.string.alr), getResources().getDrawable(R.drawable.aj8), "_location", new TransparentToolAction(this, TransparentToolAction.TYPE_LOCATION)));
        }
        if (debugPanelConfig3.showGrid) {
            mainItems.add(new DebugMenuItem(getResources().getString(R.string.all), getResources().getDrawable(R.drawable.aj6), "_grid", new TransparentToolAction(this, TransparentToolAction.TYPE_GRID)));
        }
        if (debugPanelConfig3.show3d) {
            mainItems.add(new DebugMenuItem(getResources().getString(R.string.alc), getResources().getDrawable(R.drawable.aj1), "_3d_view", new TransparentToolAction(this, TransparentToolAction.TYPE_3D)));
        }
        if (debugPanelConfig3.showViewTree) {
            mainItems.add(new DebugMenuItem(getResources().getString(R.string.aly), getResources().getDrawable(R.drawable.aj_), "_view_tree", new TransparentToolAction(this, TransparentToolAction.TYPE_VIEW_TREE)));
        }
        ArrayList extraMainItems = debugPanelConfig3.extraMainItems;
        if (extraMainItems != null && !extraMainItems.isEmpty()) {
            mainItems.addAll(extraMainItems);
        }
        for (DebugMenuItem item : (ArrayList<DebugMenuItem>) mainItems) {
            // The third argument is true for items placed in the mutex container and false for
            // those in the unmutex one.
            TabItemView itemView = new TabItemView(getContext(), this, true);
            itemView.bind(item);
            this.mutexSubMenuContainer.addView(itemView);
            this.itemViews.put(item.key, itemView);
        }
        DebugPanelConfig debugPanelConfig4 = this.config;
        ArrayList subItems = this.extraItems;
        if (debugPanelConfig4.showLogger) {
            subItems.add(new DebugMenuItem(getResources().getString(R.string.aln), getResources().getDrawable(R.drawable.aj7), "_logger", new LoggerAction(this)));
        }
        if (debugPanelConfig4.showTestHelper) {
            subItems.add(new DebugMenuItem(getResources().getString(R.string.alx), getResources().getDrawable(R.drawable.aj9), "_test_helper", new TestHelperAction(this)));
        }
        if (debugPanelConfig4.showDevOptions) {
            subItems.add(new DebugMenuItem(getResources().getString(R.string.alg), getResources().getDrawable(R.drawable.aj3), "_dev_options", new TransparentToolAction(this, TransparentToolAction.TYPE_DEV_OPTIONS)));
        }
        ArrayList extraSubItems = debugPanelConfig4.extraSubItems;
        if (extraSubItems != null && !extraSubItems.isEmpty()) {
            subItems.addAll(extraSubItems);
        }
        for (DebugMenuItem item : (ArrayList<DebugMenuItem>) subItems) {
            TabItemView itemView = new TabItemView(getContext(), this, false);
            itemView.bind(item);
            this.unmutexSubMenuContainer.addView(itemView);
            this.itemViews.put(item.key, itemView);
        }
        // Deselect pass over all mutex items, with no item to select.
        toggleSubMenuItem(null, null);
        updateDockSide();
        this.menuView.setOnClickListener(new View.OnClickListener() {
            // Shared across clicks on this listener; a click less than 300 ms after the last
            // accepted one is ignored.
            public long lastClickTime;

            @Override
            public final void onClick(View view) {
                // Ignore clicks within 300 ms of the previous one
                if (SystemClock.elapsedRealtime() - this.lastClickTime < 300L) {
                    return;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                DebugMenuView menu = DebugMenuView.this;
                // Shows the submenu when it is not VISIBLE, whether GONE or INVISIBLE, and hides
                // it otherwise.
                menu.animateToggle(menu.subMenuContainer.getVisibility() != View.VISIBLE);
            }
        });
        // Drag target for the handle: it reads the position from layoutParams, writes each move to
        // both layoutParams and posX/posY, and snaps to an edge through updateDockSide when the
        // drag ends.
        DragTouchListener dragTouchListener = new DragTouchListener(this.menuView, new WindowDragHelper.DragTarget() {
            @Override
            public final boolean isDraggable() {
                // Dragging is reported as allowed only while docked is true.
                return DebugMenuView.this.docked;
            }

            @Override
            public final int getCurrentX() {
                return DebugMenuView.this.layoutParams.x;
            }

            @Override
            public final int getCurrentY() {
                return DebugMenuView.this.layoutParams.y;
            }

            @Override
            public final void onDragStart() {
            }

            @Override
            public final void onDragEnd() {
                DebugMenuView.this.updateDockSide();
            }

            @Override
            public final void onMove(int x, int y) {
                DebugMenuView menu = DebugMenuView.this;
                menu.layoutParams.x = x;
                menu.layoutParams.y = y;
                menu.posX = x;
                menu.posY = y;
                if (menu.isAttachedToWindow()) {
                    menu.windowManager.updateViewLayout(menu, menu.layoutParams);
                }
            }

            @Override
            public final int getHeight() {
                return DebugMenuView.this.getHeight();
            }
        }, true);
        this.menuView.setOnTouchListener(dragTouchListener);
        // After the first layout pass, settings callbacks are fed: each CallbackRequest with
        // requestCode 2 gets the one shared target, with checked set from its cancelable flag just
        // before its listener runs, so each listener sees its own value.
        post(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap callbackMap = new LinkedHashMap();
                SettingsPageItems.populateSettings(callbackMap);
                LinkedHashMap extraCallbackMap = new LinkedHashMap();
                ActivityState.Target target = DebugMenuView.createTarget();
                callbackMap.putAll(extraCallbackMap);
                for (Object key : callbackMap.keySet()) {
                    for (CallbackRequest callbackRequest : (List<CallbackRequest>) callbackMap.get(key)) {
                        if (callbackRequest.requestCode == 2) {
                            target.checked = callbackRequest.cancelable;
                            callbackRequest.listener.onResult(target);
                        }
                    }
                }
            }
        });
    }

    /** Hides the menu while a tool covers the screen, and shows it again. */
    public final void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden content takes no space in the window.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Both overrides do nothing, so the view ignores RTL property changes and layout direction
     * requests; the side is set only by updateDockSide's child index and gravity.
     */
    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
    }

    @Override
    public final void setLayoutDirection(int layoutDirection) {
    }
}
