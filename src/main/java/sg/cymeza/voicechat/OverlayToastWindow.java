/*
 * Inflates a message view and prepares window layout parameters for showing it as a sub-panel
 * above an application window. The message text view is looked up inside the inflated layout. The
 * window wraps its content, is translucent, and accepts neither focus nor touches, so input goes
 * to the window beneath it.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The toast to be shown on overlaying window.
 */
public final class OverlayToastWindow {

    public final Context context;
    public final WindowManager.LayoutParams layoutParams;
    public final TextView messageView;
    public final View view;

    /**
     * A reusable rectangle and two x/y coordinate pairs, each allocated once per instance.
     */
    public final Rect bounds = new Rect();
    public final int[] windowLocation = new int[2];
    public final int[] screenLocation = new int[2];

    public OverlayToastWindow(Context context) {
        layoutParams = new WindowManager.LayoutParams();
        this.context = context;
        // The layout is inflated with a null parent, so the root's own layout params are not
        // applied. The window size comes from layoutParams instead.
        view = LayoutInflater.from(context).inflate(R.layout.a1, null);

        messageView = (TextView) view.findViewById(R.id.message);

        layoutParams.setTitle(OverlayToastWindow.class.getSimpleName());

        layoutParams.packageName = context.getPackageName();
        // A sub-panel window sits above a parent application window, so a token for that parent
        // has to be set on these params before the view is added.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.h;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

}
