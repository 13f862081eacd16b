package sg.dalvadex.live.room.memlist;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A() and t() always return false. Everything else is inherited from LinearLayoutManager.
 */
public final class NonScrollLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean A() {
        return false;
    }

    @Override
    public final boolean t() {
        return false;
    }

    public NonScrollLinearLayoutManager(int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }
}
