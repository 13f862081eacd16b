/*
 * A SeekBar that hands an extra drawable to a SeekBarThumbHelper. The constructor checks the
 * theme, creates the helper and loads its attributes. The overrides then keep the helper's
 * drawable in step with the bar's state and draw its tick marks over the bar.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class ThemedSeekBar extends SeekBar {
    public final SeekBarThumbHelper thumbHelper;

    @Override // android.widget.AbsSeekBar, android.widget.ProgressBar, android.view.View
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarThumbHelper seekBarThumbHelper = this.thumbHelper;
        Drawable drawable = seekBarThumbHelper.thumb;
        // A missing or stateless drawable has no state to follow.
        if (drawable == null || !drawable.isStateful()) {
            return;
        }
        View view = seekBarThumbHelper.seekBar;
        // setState returns true only when the drawable's appearance changed, so a redraw is
        // requested only then.
        if (drawable.setState(view.getDrawableState())) {
            view.invalidateDrawable(drawable);
        }
    }

    @Override // android.widget.AbsSeekBar, android.view.View
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.thumbHelper.thumb;
        if (drawable != null) {
            // Lets the drawable skip any state-transition animation and show its current state at
            // once.
            drawable.jumpToCurrentState();
        }
    }

    @Override // android.widget.ProgressBar, android.view.View
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the base class, so the tick marks lie over the bar.
        this.thumbHelper.drawTickMarks(canvas);
    }

    public ThemedSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ThemeChecker.checkAppCompatTheme(getContext(), this);
        SeekBarThumbHelper seekBarThumbHelper = new SeekBarThumbHelper(this);
        this.thumbHelper = seekBarThumbHelper;
        seekBarThumbHelper.loadFromAttributes(attributeSet, i);
    }

    public ThemedSeekBar(Context context, AttributeSet attributeSet) {
        // Passes the R.attr.a7g theme attribute as the default style attribute.
        this(context, attributeSet, R.attr.a7g);
    }
}
