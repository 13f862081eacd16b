/*
 * Function0 that, each time it is invoked, reads the first and last visible item positions from
 * the LinearLayoutManager, passes them to the listener and returns Unit.
 */
package sg.cymeza.voicechat;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VisibleItemRangeReporter implements Function0 {
    public final LinearLayoutManager layoutManager;
    public final Function2 listener;

    public VisibleItemRangeReporter(LinearLayoutManager layoutManager, Function2 listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        Function2 listener = this.listener;
        // Positions are boxed to Integer for the generic Function2, and LinearLayoutManager
        // reports RecyclerView.NO_POSITION (-1) when no item is visible.
        Integer firstVisible = layoutManager.findFirstVisibleItemPosition();
        Integer lastVisible = layoutManager.findLastVisibleItemPosition();
        listener.invoke(firstVisible, lastVisible);
        return Unit.INSTANCE;
    }
}
