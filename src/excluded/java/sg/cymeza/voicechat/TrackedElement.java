package sg.cymeza.voicechat;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class TrackedElement extends Element {
    public final Elements trackedNodes;

    public TrackedElement(ElementTag tag, org.jsoup.nodes.y attributes) {
        super(tag, null, attributes);
        Elements elements = new Elements();
        this.trackedNodes = elements;
    }

    @Override
    public final Element L_2() {
        return (TrackedElement) super.L_2();
    }

    @Override
    public final Object clone() {
        return (TrackedElement) super.L_2();
    }

    @Override
    public final org.jsoup.nodes.a d_3() {
        return (TrackedElement) super.L_2();
    }

    @Override
    public final void B(org.jsoup.nodes.a node) {
        super.B(node);
        // After the base call, the node is also dropped from trackedNodes.
        this.trackedNodes.remove(node);
    }
}
