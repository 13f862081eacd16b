/*
 * Moves the photo adapter's single selection to the given position, refreshes both affected rows,
 * and reports the new position to the optional listener.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PhotoSelectTask implements Function0 {
    public final PhotoAdapter adapter;
    public final int position;

    public PhotoSelectTask(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PhotoAdapter adapter = this.adapter;
        // deselect the previous item, then select this one
        adapter.getPhotos().get(adapter.getSelectedIndex()).selected = false;
        // The old index is refreshed before setSelectedIndex changes it, and the current index
        // must be valid or get throws. Selecting the same position again ends with it still
        // selected.
        adapter.notifyItemChanged(adapter.getSelectedIndex());
        int position = this.position;
        adapter.setSelectedIndex(position);
        adapter.getPhotos().get(position).selected = true;
        adapter.notifyItemChanged(position);
        Function1 onSelected = adapter.getOnSelected();
        if (onSelected != null) {
            onSelected.invoke(Integer.valueOf(position));
        }
        return Unit.INSTANCE;
    }
}
