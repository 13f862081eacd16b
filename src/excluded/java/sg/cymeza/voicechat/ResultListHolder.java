/*
 * Callback that passes its list to ResultLists.process when a Status arrives, then drops the list.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ResultListHolder implements ResultCallback4 {
    public ArrayList items;

    public ResultListHolder(int i) {
        // Passing 1 leaves items null, so process is then handed null.
        if (i != 1) {
            this.items = new ArrayList();
        }
    }

    @Override
    public final void onResult(Object obj) {
        Status status = (Status) obj;
        ResultLists.process(this.items);
        this.items = null;
    }
}
