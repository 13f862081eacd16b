package sg.cymeza.voicechat;

public final class EscapeMode {
    public static final EscapeMode NONE = new EscapeMode(false, false);
    public static final EscapeMode ALL = new EscapeMode(true, true);
    public final boolean xhtmlEscape;
    public final boolean prettyPrint;

    /**
     * Argument order is prettyPrint then xhtmlEscape, the reverse of the field order.
     */
    public EscapeMode(boolean prettyPrint, boolean xhtmlEscape) {
        this.prettyPrint = prettyPrint;
        this.xhtmlEscape = xhtmlEscape;
    }

    // Lower-cases every entry of the node unless case is preserved.
    public final void escapeText(org.jsoup.nodes.Attributes node) {
        // Skipped for a null node. Only the node's own size() entries are touched: Attributes keeps
        // its keys private, so its normalize() does the English-locale lower-casing of each key.
        if (node != null && !this.xhtmlEscape) {
            node.normalize();
        }
    }
}
