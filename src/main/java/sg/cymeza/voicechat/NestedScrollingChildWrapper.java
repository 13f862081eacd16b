/*
 * Extends NestedScrollingChild with a stopNestedScroll overload that takes an int type.
 */
package sg.cymeza.voicechat;

public interface NestedScrollingChildWrapper extends androidx.core.view.NestedScrollingChild {
    void stopNestedScroll(int type);
}
