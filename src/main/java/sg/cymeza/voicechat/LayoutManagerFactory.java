/*
 * Lazily yields one of two values chosen by intValue, and that mode fixes what first and second
 * must hold.
 */
package sg.cymeza.voicechat;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.micconnect.multiV2.PanelModelTabFragment;

public final class LayoutManagerFactory implements Function0 {
    public final Object first;
    public final Object second;
    public final int intValue;
    
    public LayoutManagerFactory(int intValue, Object first, Object second) {
        this.intValue = intValue;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object invoke() {
        int intValue = this.intValue;
        Object second = this.second;
        // Nonzero mode: second must be a BaseGridRecycleView, and its singleCount becomes the span
        // count, so 3 gives a three-column grid.
        if (intValue != 0) {
            BaseGridRecycleView view = (BaseGridRecycleView) second;
            return new GridLayoutManager(view.getContext(), view.singleCount);
        }
        
        // Zero mode: first must be a PanelModelTabFragment and second a RowItemBinding, otherwise
        // the casts throw ClassCastException.
        return PanelModelTabFragment.onOpenModelClicked((PanelModelTabFragment) this.first, (RowItemBinding) second);
    }
}
