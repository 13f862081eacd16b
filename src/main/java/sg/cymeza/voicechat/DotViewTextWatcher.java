package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import sg.ixvalin.live.uicustom.widget.DotView;

/**
 * Resizes a DotView whenever the watched text changes. Only onTextChanged does any work: it sets
 * the dot size from whether the text is empty and from the dot's isNew flag, then asks the view to
 * apply that size.
 */
public final class DotViewTextWatcher implements TextWatcher
{
    public final DotView dotView;

    public DotViewTextWatcher(final DotView dotView) {
        this.dotView = dotView;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        final boolean empty = TextUtils.isEmpty(charSequence);
        final DotView dotView = this.dotView;
        // Empty text on a dot that is not new gives 8dp. Any text, or a new dot, gives 16dp. The
        // size is converted to pixels before applyDotSize runs.
        dotView.dotSize = ScreenUtils.dpToPx(empty && !dotView.isNew ? 8.0f : 16.0f);
        dotView.applyDotSize();
    }
}
