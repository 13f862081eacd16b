package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Window helpers for immersive dialogs, and the application context. */
public final class WindowBackgroundUtils {
    public static final Context context = AppContext2.getContext();

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private WindowBackgroundUtils() {
    }

    /** Keeps the dialog window unfocusable while it is shown, so it does not bring the system bars back. */
    public static void enterImmersive(Window window) {
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void applyImmersiveFlags(Window window) {
        enterImmersive(window);
    }

    public static void hideSystemBars(Window window) {
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | IMMERSIVE_FLAGS);
        }
    }

    public static void applyTransparentBars(Window window) {
        hideSystemBars(window);
    }

    public static int getSystemUiVisibility(Window window) {
        return window == null ? 0 : window.getDecorView().getSystemUiVisibility();
    }

    public static int readSystemUi(Window window) {
        return getSystemUiVisibility(window);
    }

    public static void setSystemUiVisibility(Window window, int visibility) {
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }

    public static void syncSystemUi(Window window, int visibility) {
        setSystemUiVisibility(window, visibility);
    }

    public static void setTransparentBackground(Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static void setFullScreen(Window window) {
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public static void setNavigationBarColor(Window window, int color) {
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }

    /** The window's background colour when it is a plain colour, otherwise black. */
    public static int getBackgroundColor(Window window) {
        if (window != null) {
            Drawable background = window.getDecorView().getBackground();
            if (background instanceof ColorDrawable) {
                return ((ColorDrawable) background).getColor();
            }
        }
        return Color.BLACK;
    }
}
