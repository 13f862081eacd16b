package sg.cymeza.voicechat;

public final class TypeTagKey {
    public final String tag;
    public final int type;

    public TypeTagKey(String tag, int i) {
        this.tag = tag;
        this.type = i;
    }

    /**
     * Argument order is (type, tag), the reverse of the constructor; tags are compared
     * null-safely.
     */
    public final boolean matches(int i, String str) {
        String str2 = this.tag;
        return (str == null ? str2 == null : str.equals(str2)) && i == this.type;
    }
}
