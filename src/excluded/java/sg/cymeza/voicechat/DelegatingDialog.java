package sg.cymeza.voicechat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateImpl;

/**
 * A Dialog that routes content, view lookup, title, menu and lifecycle calls through an
 * AppCompatDelegateImpl.
 */
public class DelegatingDialog extends Dialog implements DialogDelegateOwner {
    public AppCompatDelegateImpl delegate;

    public final DialogKeyListener keyListener = new DialogKeyListener((androidx.appcompat.app.v) this);

    public DelegatingDialog(Context context, int i) {
        // A theme id of 0 is replaced by the context's theme attribute, both here and for the
        // delegate below.
        super(context, i == 0 ? defaultThemeResId(context) : i);
        AppCompatDelegate delegate = this.getDelegate();

        int themeResId = i;
        if (i == 0) {
            themeResId = defaultThemeResId(context);
        }
        ((AppCompatDelegateImpl) delegate).a0 = themeResId;
        delegate.f();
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
        delegate.x(view, layoutParams);

    }

    @Override
    public final void dismiss() {
        super.dismiss();
        AppCompatDelegate delegate = this.getDelegate();
        delegate.g();

    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = this.getWindow().getDecorView();
        return KeyEventDispatchHelper.dispatch(keyListener, decorView, this, event);

    }

    @Override
    public final <T extends View> T findViewById(int id) {
        // Views are looked up through the delegate, not the platform window.
        return this.getDelegate().v(id);

    }

    @Override
    public final void invalidateOptionsMenu() {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.d();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.c();
        super.onCreate(savedInstanceState);
        AppCompatDelegate createdDelegate = this.getDelegate();
        createdDelegate.f();

    }

    @Override
    public final void onStop() {
        super.onStop();
        AppCompatDelegate delegate = this.getDelegate();
        delegate.i();

    }

    @Override
    public final void setContentView(int layoutResId) {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.l(layoutResId);

    }

    @Override
    public final void setContentView(View view) {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.m(view);

    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        AppCompatDelegate delegate = this.getDelegate();
        delegate.n(view, layoutParams);

    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        AppCompatDelegate delegate = this.getDelegate();
        // The delegate takes text, so the id is resolved to a string first.
        String title = this.getContext().getString(titleId);
        delegate.p(title);

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        AppCompatDelegate delegate = this.getDelegate();
        delegate.p(title);

    }

    /**
     * Reaches Dialog's own dispatch, skipping the override above.
     */
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Created lazily on first use and then reused. The constructor's first call creates it.
     */
    public final AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            this.delegate = new AppCompatDelegateImpl(getContext(), getWindow(), this, this);
        }
        return this.delegate;
    }

}
