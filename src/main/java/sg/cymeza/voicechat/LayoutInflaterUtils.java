package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Utility methods for layout inflater helpers.
 */
public final class LayoutInflaterUtils {
    public static LayoutInflater from(android.content.Context context) {
        return LayoutInflater.from(context);
    }

    public static View inflateView(RecyclerView parent, int layoutRes, RecyclerView container, boolean attachToRoot) {
        // Context comes from parent, while the view is inflated into container. When attachToRoot
        // is true and container is non-null, LayoutInflater returns container, not the inflated
        // view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, container, attachToRoot);
    }
    /**
     * Appends a string, an int and another string to the builder.
     */
    public static void appendParts(StringBuilder stringBuilder, String prefix, int value, String suffix) {
        stringBuilder.append(prefix);
        stringBuilder.append(value);
        stringBuilder.append(suffix);
    }
}
