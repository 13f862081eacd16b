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
    public final void escapeText(org.jsoup.nodes.y node) {
        // Skipped for a null node. Only the first z_4 entries are touched.
        if (node != null && !this.xhtmlEscape) {
            for (int i = 0; i < node.z_4; i++) {
                node.y_3[i] = DauStatusRecorder.toLowerCaseEn(node.y_3[i]);
            }
        }
    }
}
