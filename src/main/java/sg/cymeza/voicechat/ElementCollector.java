/*
 * Works as a node-visit listener. Each entered node that is an Element and passes the evaluator is
 * appended, in visit order, to the Elements list the caller supplies. Text and other non-element
 * nodes are skipped, and leaving a node does nothing. The list is only appended to and never
 * cleared here.
 */
package sg.cymeza.voicechat;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Collects elements that pass evaluator.matches relative to root while nodes are visited.
 */
public final class ElementCollector implements ElementListener {
    public final org.jsoup.select.Evaluator evaluator;
    public final Elements elements;
    public final Element root;

    public ElementCollector(Element element, Elements elements, org.jsoup.select.Evaluator evaluator) {
        this.root = element;
        this.elements = elements;
        this.evaluator = evaluator;
    }

    @Override
    public final void onElementDeselected(org.jsoup.nodes.Node node, int depth) {
    }

    @Override
    public final void onElementSelected(org.jsoup.nodes.Node node, int depth) {
        if (node instanceof Element) {
            Element element = (Element) node;
            if (this.evaluator.matches(this.root, element)) {
                this.elements.add(element);
            }
        }
    }
}
