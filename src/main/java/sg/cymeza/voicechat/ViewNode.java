/*
 * Abstract tree node with no children by default; getChildren returns an immutable empty list.
 */
package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.List;

public abstract class ViewNode {

    public List<ViewNode> getChildren() {
        return Collections.emptyList();
    }
}
