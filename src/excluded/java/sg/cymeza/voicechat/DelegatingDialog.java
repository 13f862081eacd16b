/*
 * Makes AppCompat features work in a plain Android Dialog. A lazily created AppCompatDelegate
 * handles the content views, view lookup, title, options menu and the create, stop and destroy
 * steps. Where both sides take part, the Dialog superclass runs its own step alongside the
 * delegate. Key events go through KeyEventDispatchHelper with a DialogKeyListener, which calls
 * back into superDispatchKeyEvent to reach the plain Dialog dispatch. The constructor gives the
 * Dialog and the delegate the same resolved theme id.
 */
package sg.cymeza.voicechat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * A Dialog that routes content, view lookup, title, menu and lifecycle calls through an
 * AppCompatDelegate.
 */
public class DelegatingDialog extends Dialog implements DialogDelegateOwner {
    /**
     * Null until the first getDelegate call, which happens in the constructor; read it through
     * getDelegate, which creates it on demand.
     */
    public AppCompatDelegate delegate;

    public final DialogKeyListener keyListener = new DialogKeyListener((androidx.appcompat.app.v) this);

    public DelegatingDialog(Context context, int i) {
        // A theme id of 0 means the one resolved from the context's theme attribute; the same id
        // is computed again below for the delegate, so Dialog and delegate agree.
        super(context, i == 0 ? defaultThemeResId(context) : i);
        AppCompatDelegate delegate = this.getDelegate();

        int themeResId = i;
        if (i == 0) {
            themeResId = defaultThemeResId(context);
        }
        delegate.setTheme(themeResId);
        delegate.onCreate(null);
    }

    // theme from the context's theme attribute, used when no theme id is given
    private static int defaultThemeResId(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.m1, outValue, true);
        return outValue.resourceId;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.addContentView(view, layoutParams);

    }

    @Override
    public final void dismiss() {
        super.dismiss();
        AppCompatDelegate delegate = this.getDelegate();
        delegate.onDestroy();

    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = this.getWindow().getDecorView();
        // The helper gets keyListener so it can fall back to Dialog.dispatchKeyEvent through
        // superDispatchKeyEvent without re-entering this override.
        return KeyEventDispatchHelper.dispatch(keyListener, decorView, this, event);

    }

    @Override
    public final <T extends View> T findViewById(int id) {
        // Lookups go through the delegate, which owns the views set through the setContentView
        // overloads.
        return this.getDelegate().findViewById(id);

    }

    @Override
    public final void invalidateOptionsMenu() {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.invalidateOptionsMenu();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate delegate = this.getDelegate();
        // The view factory is installed before super.onCreate so that views inflated during
        // creation already go through the delegate.
        delegate.installViewFactory();
        super.onCreate(savedInstanceState);
        AppCompatDelegate createdDelegate = this.getDelegate();
        createdDelegate.onCreate(savedInstanceState);

    }

    @Override
    public final void onStop() {
        super.onStop();
        AppCompatDelegate delegate = this.getDelegate();
        delegate.onStop();

    }

    @Override
    public final void setContentView(int layoutResId) {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.setContentView(layoutResId);

    }

    @Override
    public final void setContentView(View view) {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.setContentView(view);

    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.setContentView(view, layoutParams);

    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        AppCompatDelegate delegate = this.getDelegate();
        // The id is resolved to a string here because the delegate is handed the title text, not
        // the resource id.
        String title = this.getContext().getString(titleId);
        delegate.setTitle(title);

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        AppCompatDelegate delegate = this.getDelegate();
        delegate.setTitle(title);

    }

    /**
     * Exposes the plain Dialog key dispatch for DialogKeyListener.
     */
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public final AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            this.delegate = AppCompatDelegate.create(this, this);
        }
        return this.delegate;
    }

}
