/*
 * View binding for a layout whose root is a ConstraintLayout holding a FrameLayout with id
 * fragmentContainer. inflate builds it with rootType 0. getRoot casts the stored root to
 * ConstraintLayout for type 0 and to YYNormalImageView for any other type.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;

public final class FragmentContainerBinding implements ViewBinding3 {

    public final int rootType;

    public final View rootView;
    public final View fragmentContainer;

    public FragmentContainerBinding(View rootView, View fragmentContainer, int rootType) {
        this.rootType = rootType;
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    public static FragmentContainerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller must attach the returned root.
        View view = inflater.inflate(R.layout.am, null, false);
        FrameLayout fragmentContainer = (FrameLayout) LiveReportHelper.findChildViewById(R.id.fragmentContainer, view);
        if (fragmentContainer == null) {
            // Fails at once, naming the resource, when the layout has no container view.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(
                            view.getResources().getResourceName(R.id.fragmentContainer)));
        }
        return new FragmentContainerBinding((ConstraintLayout) view, fragmentContainer, 0);
    }

    @Override 
    public final View getRoot() {
        return rootType != 0 ? (YYNormalImageView) rootView : (ConstraintLayout) rootView;
    }
}
