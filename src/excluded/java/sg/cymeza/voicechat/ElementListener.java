package sg.cymeza.voicechat;

public interface ElementListener {

    /**
     * Both callbacks receive the element together with its position.
     */
    void onElementSelected(org.jsoup.nodes.a element, int position);

    void onElementDeselected(org.jsoup.nodes.a element, int position);
}
