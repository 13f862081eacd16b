/*
 * Callbacks fired when a jsoup node at a given position is selected or deselected.
 */
package sg.cymeza.voicechat;

public interface ElementListener {

    void onElementSelected(org.jsoup.nodes.Node element, int position);

    void onElementDeselected(org.jsoup.nodes.Node element, int position);
}
