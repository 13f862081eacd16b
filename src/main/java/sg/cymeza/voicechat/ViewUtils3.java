package sg.cymeza.voicechat;

import android.util.SparseBooleanArray;

/** Keeps, per seat uid, whether that seat's views publish their visibility (as VisibilityAwareView does). */
public final class ViewUtils3 {

    private static final SparseBooleanArray visibilityAware = new SparseBooleanArray();

    private ViewUtils3() {
    }

    public static void setVisibilityAware(int uid, boolean aware) {
        synchronized (visibilityAware) {
            boolean old = visibilityAware.get(uid, !aware);
            visibilityAware.put(uid, aware);
            if (old != aware) {
                LogFacade.info("ViewUtils3", "setVisibilityAware uid=" + uid + " aware=" + aware);
            }
        }
    }
}
