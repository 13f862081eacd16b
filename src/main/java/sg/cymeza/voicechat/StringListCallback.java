/*
 * Callback interface with two entry points, one for a typed string list and one for a raw
 * ArrayList.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public interface StringListCallback {
    void onStrings(List<String> list);

    void onItems(ArrayList list);
}
