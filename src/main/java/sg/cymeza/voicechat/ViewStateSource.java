/*
 * Read-only source of a view's enabled and visible flags and its index.
 */
package sg.cymeza.voicechat;

public interface ViewStateSource {

    boolean isEnabled();

    boolean isVisible();

    int getIndex();
}
