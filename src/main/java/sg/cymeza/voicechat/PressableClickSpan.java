/*
 * Clickable text span that draws in one of two colors depending on a pressed flag set through
 * setPressed; both states draw without underline or fake bold.
 */
package sg.cymeza.voicechat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class PressableClickSpan extends ClickableSpan {
    public final int normalColor;
    public final int pressedBackgroundColor;
    public final int pressedColor;
    public boolean pressed;

    public PressableClickSpan(int normalColor, int pressedColor) {
        super();
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        // The pressed background is fixed at 0, the same background value used when not pressed.
        this.pressedBackgroundColor = 0;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        LogFacade.debug("vcb", "updateDrawState:" + this.pressed + " clickSpan:" + this);
        // setPressed only stores the flag; new colors appear only on the next call to this method.
        if (this.pressed) {
            textPaint.setColor(this.pressedColor);
            textPaint.bgColor = this.pressedBackgroundColor;
        } else {
            textPaint.setColor(this.normalColor);
            textPaint.bgColor = 0;
        }
        textPaint.setFakeBoldText(false);
        textPaint.setUnderlineText(false);
    }

    public final void setPressed(boolean press) {
        LogFacade.debug("vcb", "press:" + press);
        this.pressed = press;
    }
}
