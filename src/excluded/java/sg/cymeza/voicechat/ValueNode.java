package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.List;

/**
 * A ValueNode is one that holds a single value; it has no children.
 */
abstract public class ValueNode extends org.jsoup.nodes.a {
    public static final List<org.jsoup.nodes.a> EmptyNodes = Collections.emptyList();
    /**
     * Holds either a plain String or an attributes object; once ensureAttributes runs, it stays
     * attributes.
     */
    public Object value;

    /**
     * Without attributes, only the node's own name key returns the value; every other key returns
     * an empty string.
     */
    public final String v(String key) {
        ParcelUtils2.requireNonNull(key);
        if (value instanceof org.jsoup.nodes.y)
            return super.v(key);
        else if (key.equals(m())) // return the value for this
            return (String) value;
        else
            return "";
    }

    public final String z(String key) {
        ensureAttributes();
        return super.z(key);
    }

    public final void u(String key, String value) {
        // Only a #doctype key on a node without attributes updates the plain value; any other key
        // converts to attributes first.
        if (this.value instanceof org.jsoup.nodes.y || !key.equals("#doctype")) {
            ensureAttributes();
            super.u(key, value);
        } else // update the simple value in place (on Doctype)
            this.value = value;
    }

    public final org.jsoup.nodes.a f() {
        return this;
    }

    /**
     * A value node never has children, so the count is always zero.
     */
    public final int c() {
        return 0;
    }

    public final org.jsoup.nodes.a e(org.jsoup.nodes.a parent) {
        ValueNode el = (ValueNode) super.e(parent);
        if (value instanceof org.jsoup.nodes.y)
            el.value = ((org.jsoup.nodes.y) value).clone();
        return el;
    }

    public final List<org.jsoup.nodes.a> g() {
        return EmptyNodes;
    }

    public final boolean i(String key) {
        ensureAttributes();
        return super.i(key);
    }

    public final boolean j() {
        return value instanceof org.jsoup.nodes.y;
    }

    public final String b() {
        org.jsoup.nodes.a parent = this.z;
        // Defers to the parent; a node with no parent returns an empty string.
        return parent != null ? parent.b() : "";
    }

    /** Causes ValueNode to hold attributes; moves the value to an attribute keyed by the node name. */
    public final void ensureAttributes() {
        Object val = value;
        if (!(val instanceof org.jsoup.nodes.y)) {
            org.jsoup.nodes.y attributes = new org.jsoup.nodes.y();
            // The old string moves to an attribute keyed by m(), so its value survives the switch.
            value = attributes;
            if (val != null) // hadn't been attributes, so move the string value to be an
                // attribute
                attributes.k(m(), (String) val);
        }
    }

    /** Gets this node's value when it does not hold attributes  */
    public final String getOwnValue() {
        return v(m());
    }

    /** Gets/creates this node's attributes  */
    public final org.jsoup.nodes.y a() {
        ensureAttributes();
        return (org.jsoup.nodes.y) value;
    }
}
