/*
 * GridLayoutManager that keeps the Recycler from its latest layout pass in a public field so other
 * code can reach it.
 */
package sg.dalvadex.live.gift.newpanel.viewpager2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ManualGridLayoutManager extends GridLayoutManager {
    public RecyclerView.Recycler recycler;
    
    public ManualGridLayoutManager(int spanCount) {
        // A vertical grid with spanCount columns, built without a Context.
        super(null, spanCount);
    }
    
    public ManualGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Set before delegating, so the field always holds the Recycler of the current pass.
        this.recycler = recycler;
        super.onLayoutChildren(recycler, state);
    }
}
