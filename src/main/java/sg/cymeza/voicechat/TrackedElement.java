/*
 * Jsoup element created with no base URI that keeps an extra list of tracked nodes. Removing a
 * child also drops it from that list, and clone returns the narrowed type.
 */
package sg.cymeza.voicechat;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

public final class TrackedElement extends Element {
    public final Elements trackedNodes;

    public TrackedElement(Tag tag, Attributes attributes) {
        super(tag, null, attributes);
        this.trackedNodes = new Elements();
    }

    @Override
    public final TrackedElement clone() {
        return (TrackedElement) super.clone();
    }

    @Override
    protected final void removeChild(Node node) {
        super.removeChild(node);
        this.trackedNodes.remove(node);
    }
}
