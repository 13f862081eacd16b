package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k;

import sg.cymeza.voicechat.WrapperSmoothScroller;

/**
 * LinearLayoutManager that routes d1 through WrapperSmoothScroller and swallows exceptions in F0.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    @Override
    public final boolean f1() {
        return false;
    }

    @Override
    public final void d1(RecyclerView recyclerView, int position) {
        WrapperSmoothScroller linearSmoothScroller = new WrapperSmoothScroller(this, recyclerView.getContext());
        // The target position is stored in the scroller's z before the scroller is passed on.
        linearSmoothScroller.z = position;
        // Calls super.e1 directly, bypassing this class's own e1 override.
        super.e1(linearSmoothScroller);
    }

    @Override
    public final void e1(k smoothScroller) {
        super.e1(smoothScroller);
    }

    @Override
    public final boolean A() {
        return super.A();
    }

    @Override
    public final boolean t() {
        return super.t();
    }

    @Override
    public final void F0(RecyclerView.m recycler, RecyclerView.q state) {
        // Exceptions are swallowed without logging.
        try {
            super.F0(recycler, state);
        } catch (Exception e) {
        }
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LinearLayoutManagerWrapper() {
    }
}
