/*
 * Callback that receives an ArrayList through onListReady.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public interface ListCallback {
    void onListReady(ArrayList arrayList);
}
