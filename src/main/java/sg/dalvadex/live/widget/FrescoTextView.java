/*
 * Text view that keeps one AttachDetachController per UserLabel. It attaches or detaches all of
 * them together with the view's window attach, window detach and temporary detach callbacks.
 * append converts the text to an Editable before appending, and onDraw logs and drops any
 * exception thrown while drawing. A static LruCache2 of bitmaps keyed by string is shared by all
 * instances.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

import sg.cymeza.voicechat.AttachDetachController;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.DimenUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LruCache2;

public class FrescoTextView extends AppCompatTextView {
    public static final LruCache2<String, Bitmap> bitmapCache = new LruCache2<>();
    /**
     * init fills this map with one controller for each of the four labels. The keys are enum
     * values, so any later put for the same label replaces the existing controller.
     */
    public final HashMap<UserLabel, AttachDetachController<?>> animatorsByLabel;

    @Override
    public final void append(CharSequence text, int start, int end) {
        CharSequence temp = getText();
        // Text set as a plain String or Spanned is not Editable. Setting it again with
        // BufferType.EDITABLE makes the cast below succeed.
        if (!(temp instanceof Editable)) {
            setText(temp, TextView.BufferType.EDITABLE);
        }
        Editable editableText = (Editable) getText();
        editableText.append(text, start, end);
        // Setting the edited text back on the view refreshes it with the appended content.
        setText(editableText);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each controller is attached after the view itself is attached.
        for (AttachDetachController<?> controller : this.animatorsByLabel.values()) {
            controller.attach();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (AttachDetachController<?> controller : this.animatorsByLabel.values()) {
            controller.detach();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            LogFacade.error("FrescoTextView", e.getMessage());
        }
    }

    @Override
    public final void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        for (AttachDetachController<?> controller : this.animatorsByLabel.values()) {
            controller.attach();
        }
    }

    @Override
    public final void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        for (AttachDetachController<?> controller : this.animatorsByLabel.values()) {
            controller.detach();
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        this.animatorsByLabel.put(UserLabel.GIFT, new AttachDetachController());
        this.animatorsByLabel.put(UserLabel.ACTIVITY, new AttachDetachController());
        this.animatorsByLabel.put(UserLabel.ROOM, new AttachDetachController());
        this.animatorsByLabel.put(UserLabel.PERSON, new AttachDetachController());
        if (attrs != null) {
            // Styled attributes are read only when the view is inflated with an attribute set. The
            // TypedArray is recycled once it has been read.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FrescoTextView);
            array.getDimension(1, DimenUtils.dpToPxSystem(18.0F));
            array.getDimension(0, DimenUtils.dpToPxSystem(20.0F));
            array.recycle();
        }
    }

    public enum UserLabel {
        ACTIVITY,
        ROOM,
        PERSON,
        GIFT
    }

    public FrescoTextView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, which creates animatorsByLabel before init
        // writes to it.
        this(context, attrs, 0);
        init(context, attrs);
    }

    public FrescoTextView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, 0);
        new Handler(Looper.getMainLooper());
        // Created here because init, called next, puts into this map.
        this.animatorsByLabel = new HashMap<>(4);
        new HashMap<>(3);
        init(context, attrs);
    }
}
