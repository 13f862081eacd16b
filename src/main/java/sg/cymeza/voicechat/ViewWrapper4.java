/*
 * Wraps a pair of views as a binding whose root depends on which constructor built it.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewWrapper4 implements ViewBinding3 {
    // Selects which view getRoot returns: 1 for the frame, 0 for the recycler view
    public final int variant;
    public final ViewGroup frameView;
    public final RecyclerView segmentsRecyclerView;

    public ViewWrapper4(FrameLayout frameView, RecyclerView segmentsRecyclerView) {
        variant = 1;
        this.frameView = frameView;
        this.segmentsRecyclerView = segmentsRecyclerView;
    }

    /**
     * Here the second argument, a RecyclerView, lands in frameView, but with variant 0 getRoot
     * returns the first argument.
     */
    public ViewWrapper4(RecyclerView segmentsRecyclerView, RecyclerView frameView) {
        variant = 0;
        this.segmentsRecyclerView = segmentsRecyclerView;
        this.frameView = frameView;
    }

    @Override
    public final View getRoot() {
        if (variant != 0) {
            // The cast holds because only the first constructor sets variant 1, and that
            // constructor stores a FrameLayout.
            return (FrameLayout) frameView;
        }
        return segmentsRecyclerView;
    }
}
