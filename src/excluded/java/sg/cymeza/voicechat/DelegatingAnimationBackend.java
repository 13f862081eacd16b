/*
 * Adapts a FrameDrawable delegate that may be null, forwarding each FrameDrawable and ValueSource2
 * method to it. When the delegate is null, the setters and clear do nothing and the getters return
 * fixed fallbacks: 0 for count, item and size, -1 for frame count and frame index, and false for
 * draw.
 */
package sg.cymeza.voicechat;

public class DelegatingAnimationBackend<T extends sg.cymeza.voicechat.FrameDrawable> implements sg.cymeza.voicechat.FrameDrawable {
    /**
     * Set once in the constructor and possibly null, which is why every method below reads it into
     * a local and checks it before calling through.
     */
    public final T delegate;

    public DelegatingAnimationBackend(T t) {
        this.delegate = t;
    }

    @Override // sg.cymeza.voicechat.FrameDrawable
    public final void clear() {
        T t = this.delegate;
        if (t != null) {
            t.clear();
        }
    }

    @Override // sg.cymeza.voicechat.FrameDrawable
    public boolean draw(int i, android.graphics.Canvas canvas, android.graphics.drawable.Drawable drawable) {
        T t = this.delegate;
        return t != null && t.draw(i, canvas, drawable);
    }

    @Override // sg.cymeza.voicechat.ValueSource2
    public int getCount() {
        // Assigning T to ValueSource2 compiles only because FrameDrawable is a subtype of
        // ValueSource2; the same widening is used in getItemAt and getSize.
        sg.cymeza.voicechat.ValueSource2 t = this.delegate;
        if (t == null) {
            return 0;
        }
        return t.getCount();
    }

    @Override // sg.cymeza.voicechat.FrameDrawable
    public final int getFrameCount() {
        T t = this.delegate;
        if (t == null) {
            // -1 marks the absence of a delegate, so it stays distinct from a delegate that
            // reports 0 frames.
            return -1;
        }
        return t.getFrameCount();
    }

    @Override // sg.cymeza.voicechat.FrameDrawable
    public final int getFrameIndex() {
        T t = this.delegate;
        if (t == null) {
            return -1;
        }
        return t.getFrameIndex();
    }

    @Override // sg.cymeza.voicechat.ValueSource2
    public final int getItemAt(int i) {
        sg.cymeza.voicechat.ValueSource2 t = this.delegate;
        if (t == null) {
            return 0;
        }
        return t.getItemAt(i);
    }

    @Override // sg.cymeza.voicechat.ValueSource2
    public final int getSize() {
        sg.cymeza.voicechat.ValueSource2 t = this.delegate;
        if (t == null) {
            return 0;
        }
        return t.getSize();
    }

    @Override // sg.cymeza.voicechat.FrameDrawable
    public final void setAlpha(int i) {
        T t = this.delegate;
        if (t != null) {
            t.setAlpha(i);
        }
    }

    @Override // sg.cymeza.voicechat.FrameDrawable
    public final void setBounds(android.graphics.Rect rect) {
        T t = this.delegate;
        if (t != null) {
            t.setBounds(rect);
        }
    }

    @Override // sg.cymeza.voicechat.FrameDrawable
    public final void setColorFilter(android.graphics.ColorFilter colorFilter) {
        T t = this.delegate;
        if (t != null) {
            t.setColorFilter(colorFilter);
        }
    }
}
