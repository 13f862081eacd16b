/*
 * View binding for an empty-state layout. bind looks up the icon, retry button and text by ID
 * under the given root, which must be a ConstraintLayout, and wraps them with that root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeTextView;

public final class EmptyViewBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView emptyIcon;
    public final ShapeTextView retryButton;
    public final TextView emptyText;

    public EmptyViewBinding(ConstraintLayout root, ImageView icon, ShapeTextView retry, TextView text) {
        this.rootView = root;
        this.emptyIcon = icon;
        this.retryButton = retry;
        this.emptyText = text;
    }

    public static EmptyViewBinding bind(View view) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even when every child exists.
        ConstraintLayout cl = (ConstraintLayout) view;
        // id follows the view being looked up, so the failure message names the first missing one.
        int id = R.id.ivEmpty;
        ImageView emptyIcon = (ImageView) LiveReportHelper.findChildViewById(R.id.ivEmpty, view);
        if (emptyIcon != null) {
            id = R.id.retryBtn;
            ShapeTextView retryButton = (ShapeTextView) LiveReportHelper.findChildViewById(R.id.retryBtn, view);
            if (retryButton != null) {
                id = R.id.tvEmpty;
                TextView emptyText = (TextView) LiveReportHelper.findChildViewById(R.id.tvEmpty, view);
                if (emptyText != null) {
                    return new EmptyViewBinding(cl, emptyIcon, retryButton, emptyText);
                }
            }
        }
        // Reached when any lookup returns null. For example, a missing retry button leaves id at
        // R.id.retryBtn, and the message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
