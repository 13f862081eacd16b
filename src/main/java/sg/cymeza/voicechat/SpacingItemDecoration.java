/*
 * Gives every RecyclerView item 10dp of space on the left and right and none above or below, so
 * two neighbours in a row sit 20dp apart.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {

        rect.set(DimenUtils.dpToPx(10f), 0, DimenUtils.dpToPx(10f), 0);
    }
}
