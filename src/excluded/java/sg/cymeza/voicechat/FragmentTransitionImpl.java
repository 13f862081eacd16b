/*
 * Abstract base for subclasses that implement a set of operations on untyped Object values, views
 * and view lists. It also has a few static helpers: one maps a view's bounds to screen
 * coordinates, one treats a null list as empty, and one collects a view and its qualifying
 * descendants without duplicating entries already listed. The only instance method with a body, i,
 * runs its callback at once.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.e;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import androidx.core.view.ViewCompat;

public abstract class FragmentTransitionImpl {
    // Maps the view's bounds through every ancestor's scroll and matrix into screen coordinates
    public static void getBoundsOnScreen(View view, Rect rect) {
        WeakHashMap<View, ViewAnimator> viewMap = ViewCompat.z_4;
        // Returns with rect untouched when ViewCompat.a.y rejects the view, so the caller keeps
        // whatever rect held before.
        if (!ViewCompat.a.y(view)) {
            return;
        }
        RectF f = new RectF();
        f.set(0, 0, view.getWidth(), view.getHeight());
        view.getMatrix().mapRect(f);
        f.offset(view.getLeft(), view.getTop());
        View parentView;
        // Each ancestor first undoes its scroll, then applies its matrix and moves by its own
        // position. E.g. with identity matrices, a 100x50 view at left 10, top 20 gives
        // (10,20,110,70). A parent scrolled down 30 at left 5, top 0 makes it (15,-10,115,40), and
        // a root at screen (0,100) then gives (15,90,115,140).
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parentView.getParent()) {
            parentView = (View) parent;
            f.offset(-parentView.getScrollX(), -parentView.getScrollY());
            parentView.getMatrix().mapRect(f);
            f.offset(parentView.getLeft(), parentView.getTop());
        }
        int[] xy = new int[2];
        view.getRootView().getLocationOnScreen(xy);
        f.offset(xy[0], xy[1]);
        rect.set(
            Math.round(f.left), 
            Math.round(f.top), 
            Math.round(f.right), 
            Math.round(f.bottom));
    }

    public abstract void e(Object p0, View p1, ArrayList<View> p2);

    public abstract void x(ViewGroup p0, Object p1);

    public abstract boolean v(Object p0);

    public abstract Object l(Object p0);

    public abstract Object c(Object p0, Object p1, Object p2);

    public abstract Object d(Object p0, Object p1);

    /**
     * Runs the callback at once on the calling thread and ignores obj.
     */
    public void i(Object obj, e callback) {
        callback.run();
    }

    public abstract void g(View p0, Object p1);

    public abstract void h(Object p0, Rect p1);

    public abstract void f(Object p0, Object p1, ArrayList p2, Object p3, ArrayList p4);

    public abstract Object u(Object p0);

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    // Adds the view and the direct children of collected groups that are not yet listed and have a lookup value
    public static void captureTransitioningViews(View view, List list) {
        // Only the entries present on entry, indexes 0 to size-1, are searched for duplicates,
        // both for the view itself and for each child; if the view is already among them nothing
        // is added.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) == view) {
                return;
            }
        }
        WeakHashMap<View, ViewAnimator> viewMap = ViewCompat.z_4;
        if (ViewCompat.c.a(view) != null) {
            list.add(view);
        }
        // The bound list.size() is re-read on each pass, so views appended here are expanded in
        // turn and the walk goes down the tree breadth first. A view whose ViewCompat.c.a value is
        // null is not added, so its subtree is never visited.
        for (int i = size; i < list.size(); i++) {
            View current = (View) list.get(i);
            if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;
                int childCount = group.getChildCount();
                for (int i1 = 0; i1 < childCount; i1++) {
                    View child = group.getChildAt(i1);
                    boolean present = false;
                    for (int i2 = 0; i2 < size; i2++) {
                        if (list.get(i2) == child) {
                            present = true;
                            break;
                        }
                    }
                    if (!present && ViewCompat.c.a(child) != null) {
                        list.add(child);
                    }
                }
            }
        }
    }

    public abstract void y(Object p0, ArrayList<View> p1);

    public abstract void j(Object p0, View p1, ArrayList<View> p2);

    public abstract void z(View p0, Object p1);

    public abstract void k(Object p0, ArrayList<View> p1, ArrayList<View> p2);
}
