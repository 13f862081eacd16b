/*
 * Installs itself as a Window's callback and forwards each overridden Window.Callback method to
 * the callback it replaced. With no previous callback, boolean methods return false, view and
 * action-mode methods return null, and void methods do nothing. Touch events are first offered to
 * TouchMonitor, and any Throwable from that is swallowed before forwarding.
 */
package sg.cymeza.voicechat;

public final class WindowCallbackWrapper implements android.view.Window.Callback {
    /**
     * The callback the window had before this wrapper; it may be null, and each method checks it.
     */
    public final android.view.Window.Callback wrapped;

    /**
     * The old callback must be read before setCallback; otherwise wrapped would point at this
     * wrapper and every dispatch would call itself. Wrapping the same window twice chains the
     * wrappers, with the newer one outermost.
     */
    public WindowCallbackWrapper(android.view.Window window) {
        this.wrapped = window.getCallback();
        window.setCallback(this);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchGenericMotionEvent(android.view.MotionEvent motionEvent) {
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.dispatchGenericMotionEvent(motionEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchKeyEvent(android.view.KeyEvent keyEvent) {
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.dispatchKeyEvent(keyEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchKeyShortcutEvent(android.view.KeyEvent keyEvent) {
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchPopulateAccessibilityEvent(android.view.accessibility.AccessibilityEvent accessibilityEvent) {
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchTouchEvent(android.view.MotionEvent motionEvent) {
        try {
            ((sg.cymeza.voicechat.TouchMonitor.Holder) null).instance.onTouch(motionEvent);
        } catch (java.lang.Throwable unused) {
        }
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.dispatchTouchEvent(motionEvent);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchTrackballEvent(android.view.MotionEvent motionEvent) {
        // Returns false when nothing was wrapped.
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.dispatchTrackballEvent(motionEvent);
    }

    @Override // android.view.Window.Callback
    public final void onActionModeFinished(android.view.ActionMode actionMode) {
        android.view.Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onActionModeFinished(actionMode);
        }
    }

    @Override // android.view.Window.Callback
    public final void onActionModeStarted(android.view.ActionMode actionMode) {
        android.view.Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onActionModeStarted(actionMode);
        }
    }

    @Override // android.view.Window.Callback
    public final void onAttachedToWindow() {
        android.view.Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onAttachedToWindow();
        }
    }

    @Override // android.view.Window.Callback
    public final void onContentChanged() {
        android.view.Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onContentChanged();
        }
    }

    @Override // android.view.Window.Callback
    public final boolean onCreatePanelMenu(int featureId, android.view.Menu menu) {
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.onCreatePanelMenu(featureId, menu);
    }

    @Override // android.view.Window.Callback
    public final android.view.View onCreatePanelView(int featureId) {
        android.view.Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onCreatePanelView(featureId);
        }
        return null;
    }

    @Override // android.view.Window.Callback
    public final void onDetachedFromWindow() {
        android.view.Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onDetachedFromWindow();
        }
    }

    @Override // android.view.Window.Callback
    public final boolean onMenuItemSelected(int featureId, android.view.MenuItem menuItem) {
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.onMenuItemSelected(featureId, menuItem);
    }

    @Override // android.view.Window.Callback
    public final boolean onMenuOpened(int featureId, android.view.Menu menu) {
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.onMenuOpened(featureId, menu);
    }

    @Override // android.view.Window.Callback
    public final void onPanelClosed(int featureId, android.view.Menu menu) {
        android.view.Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    @Override // android.view.Window.Callback
    public final boolean onPreparePanel(int featureId, android.view.View view, android.view.Menu menu) {
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.onPreparePanel(featureId, view, menu);
    }

    @Override // android.view.Window.Callback
    public final boolean onSearchRequested() {
        // Returns false when nothing was wrapped, so no search starts.
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.onSearchRequested();
    }

    @Override // android.view.Window.Callback
    public final void onWindowAttributesChanged(android.view.WindowManager.LayoutParams layoutParams) {
        android.view.Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onWindowAttributesChanged(layoutParams);
        }
    }

    @Override // android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        android.view.Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override // android.view.Window.Callback
    public final android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
        android.view.Window.Callback callback2 = this.wrapped;
        if (callback2 != null) {
            return callback2.onWindowStartingActionMode(callback);
        }
        return null;
    }

    @Override // android.view.Window.Callback
    public final android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback, int type) {
        android.view.Window.Callback callback2 = this.wrapped;
        if (callback2 != null) {
            return callback2.onWindowStartingActionMode(callback, type);
        }
        return null;
    }

    @Override // android.view.Window.Callback
    public final boolean onSearchRequested(android.view.SearchEvent searchEvent) {
        // Returns false when nothing was wrapped; the SearchEvent is forwarded as given.
        android.view.Window.Callback callback = this.wrapped;
        return callback != null && callback.onSearchRequested(searchEvent);
    }
}
