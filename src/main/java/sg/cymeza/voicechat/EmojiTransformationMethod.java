/*
 * Wraps another transformation: shown text first goes through it, then has its emoji processed by
 * EmojiCompat once that library has loaded. Focus changes are forwarded to the wrapped
 * transformation.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public EmojiTransformationMethod(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override // android.text.method.TransformationMethod
    public CharSequence getTransformation(CharSequence source, View view) {
        // In the layout editor the source comes back untouched, and the delegate is skipped as
        // well.
        if (view.isInEditMode()) {
            return source;
        }
        // A null delegate is allowed; the text then goes straight to emoji processing.
        if (this.delegate != null) {
            source = this.delegate.getTransformation(source, view);
        }
        // Emoji processing runs only when the load state is LOAD_STATE_SUCCEEDED (1). Otherwise the delegate's output is
        // returned as is.
        if (source != null && EmojiCompat.get().getLoadState() == 1) {
            return EmojiCompat.get().process(source, 0, source.length());
        }
        return source;
    }

    @Override // android.text.method.TransformationMethod
    public void onFocusChanged(View view, CharSequence source, boolean focused, int direction, Rect rect) {
        if (this.delegate != null) {
            this.delegate.onFocusChanged(view, source, focused, direction, rect);
        }
    }
}
