package sg.cymeza.voicechat;

import java.util.List;

public interface ListChangeListener extends ListProvider<MultiRoomAtmosphere> {
    /**
     * The call carries the insert position together with the items placed there.
     */
    void onItemsInserted(int position, List<MultiRoomAtmosphere> items);
}
