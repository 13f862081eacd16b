package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;
import org.junit.Test;

/** Rule test: nothing in the tree walks an ElementListener yet, so jsoup's traversal drives it here. */
public class ElementCollectorTest {

    @Test
    public void matchesComeInDocumentOrderParentFirst() {
        Element body = Jsoup.parse("<div id=outer><div id=inner></div></div><div id=last></div>").body();
        Elements found = new Elements();
        ElementCollector collector = new ElementCollector(body, found, new Evaluator.Tag("div"));
        NodeTraversor.traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                collector.onElementSelected(node, depth);
            }

            @Override
            public void tail(Node node, int depth) {
                collector.onElementDeselected(node, depth);
            }
        }, body);

        assertEquals("outer", found.first().id());
        assertEquals("[outer, inner, last]", found.eachAttr("id").toString());
    }
}
