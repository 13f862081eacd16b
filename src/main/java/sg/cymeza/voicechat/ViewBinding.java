/*
 * View binding for a blocked-user screen. bind checks that five child views exist under the root:
 * back, done icon, content root, description and title. It keeps only the back view and the root,
 * which must be an EatTouchConstraintLayout; getRoot returns that root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.widget.EatTouchConstraintLayout;

public final class ViewBinding implements ViewBinding3 {

    public final EatTouchConstraintLayout rootView;

    public final ImageView backView;

    public ViewBinding(EatTouchConstraintLayout rootView, ImageView backView) {
        this.rootView = rootView;
        this.backView = backView;
    }

    public static ViewBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so the exception names the first view that was
        // missing.
        id = R.id.been_block_back;
        ImageView backView = (ImageView) LiveReportHelper.findChildViewById(R.id.been_block_back, rootView);
        // The lookups are nested; the first null skips the rest and falls through to the throw.
        if (backView != null) {
            id = R.id.been_block_icon_done;
            ImageView doneIcon = (ImageView) LiveReportHelper.findChildViewById(R.id.been_block_icon_done, rootView);
            if (doneIcon != null) {
                id = R.id.been_block_root;
                ConstraintLayout contentRoot = (ConstraintLayout) LiveReportHelper.findChildViewById(R.id.been_block_root, rootView);
                if (contentRoot != null) {
                    id = R.id.user_been_block_des;
                    TextView blockRule = (TextView) LiveReportHelper.findChildViewById(R.id.user_been_block_des, rootView);
                    if (blockRule != null) {
                        id = R.id.user_been_block_title;
                        TextView blockTitle = (TextView) LiveReportHelper.findChildViewById(R.id.user_been_block_title, rootView);
                        if (blockTitle != null) {
                            // The other three views are only checked for presence, then dropped.
                            // The root cast throws ClassCastException if the layout's root is of
                            // another type.
                            return new ViewBinding((EatTouchConstraintLayout) rootView, backView);
                        }
                    }
                }
            }
        }
        // For example, a missing title leaves id at R.id.user_been_block_title, and
        // getResourceName turns it into its full package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
