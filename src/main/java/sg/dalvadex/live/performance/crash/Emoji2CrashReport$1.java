/*
 * Builds a string map describing a view for crash reports. It holds "text" for TextViews,
 * "toString", "parent" listing every ancestor and "child" listing direct children for ViewGroups.
 * Each section is guarded separately, so a failure leaves that entry as an empty string while the
 * others are still filled.
 */
package sg.dalvadex.live.performance.crash;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.HashMap;

import sg.cymeza.voicechat.MiscHelpers;

class Emoji2CrashReport$1 extends HashMap<String, String> {
    final View val$view;

    public Emoji2CrashReport$1(View view) {
        this.val$view = view;
        // str stays empty if getText or toString throws, yet "text" is still put.
        String str = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            try {
                str = textView.getText().toString();
            } catch (Throwable th) {
            }
            put("text", str);
        }
        put("toString", MiscHelpers.INSTANCE.safeToString(view));
        StringBuilder sb = new StringBuilder();
        String parents = "";
        try {
            // Walks from the immediate parent up to the root, one bracketed line each; a view with
            // two ancestors yields two lines, parent first.
            for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
                sb.append("[");
                sb.append(MiscHelpers.INSTANCE.safeToString(parent));
                sb.append("]\n");
            }
            // Assigned only after the loop finishes, so an exception midway discards the partial
            // text.
            parents = sb.toString();
        } catch (Throwable t) {
        }
        put("parent", parents);
        String children = "";
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            StringBuilder childrenBuilder = new StringBuilder();
            try {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    childrenBuilder.append("[");
                    // A null child is written as the literal "null" instead of going through
                    // safeToString.
                    childrenBuilder.append(childAt == null ? "null" : MiscHelpers.INSTANCE.safeToString(childAt));
                    childrenBuilder.append("]\n");
                }
                children = childrenBuilder.toString();
            } catch (Throwable t) {
            }
            put("child", children);
        }
    }
}
