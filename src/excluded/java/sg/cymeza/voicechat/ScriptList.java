package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** An ordered list of script values, read by index. */
public final class ScriptList {
    public final ArrayList<ScriptValue> items;

    public ScriptList(List<ScriptValue> items) {
        this.items = new ArrayList<>(items);
    }

    public Iterator<Integer> indices() {
        ArrayList<Integer> indices = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            indices.add(i);
        }
        return indices.iterator();
    }

    public ScriptValue get(int index) {
        return items.get(index);
    }
}
