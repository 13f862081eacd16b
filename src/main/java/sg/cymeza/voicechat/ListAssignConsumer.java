/*
 * Callback that stores a received list of integer ids in the presenter's selectedIds, replacing
 * the previous list reference.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class ListAssignConsumer implements Callback7 {
    public final UserCardPresenter presenter;

    public ListAssignConsumer(UserCardPresenter userCardPresenter) {
        this.presenter = userCardPresenter;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object obj) {
        List<Integer> list = (List<Integer>) obj;
        this.presenter.selectedIds = list;
    }
}
