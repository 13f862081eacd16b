/*
 * Key made of a tag and an int type. matches takes its arguments as (type, tag) and compares the
 * tag null-safely and the type exactly.
 */
package sg.cymeza.voicechat;

public final class TypeTagKey {
    public final String tag;
    public final int type;

    public TypeTagKey(String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

    public final boolean matches(int type, String tag) {
        String ownTag = this.tag;
        return (tag == null ? ownTag == null : tag.equals(ownTag)) && type == this.type;
    }
}
