package sg.cymeza.voicechat;

/**
 * Adds a stopNestedScroll that takes a type argument.
 */
public interface NestedScrollingChildWrapper extends NestedScrollParent {
    void stopNestedScroll(int type);
}
