/*
 * RecyclerView decoration giving every item equal horizontal insets and no vertical ones,
 * converting dp to pixels on each call.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每项左右各留 10dp 间距
 */
public final class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item contributes its own inset, so in a horizontal list two neighbours end up 20dp
        // apart.
        outRect.set(ScreenUtils.dpToPx(10.0f), 0, ScreenUtils.dpToPx(10.0f), 0);
    }
}
