/*
 * Abstract callbacks for visiting map entries and for finding, creating or removing FieldMap nodes
 * by key; subclasses supply every behaviour.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public abstract class EntryVisitor {
    public abstract boolean accepts(KeyHolder keyHolder);

    public abstract void visitEntry(Map.Entry entry);

    public abstract FieldMap findOrCreateNode(Object key);

    public abstract void remove(Object objKey);

    public abstract FieldMap findNode(Object key);

    public abstract int compareEntry(Map.Entry entry);

}
