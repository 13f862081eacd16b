/*
 * Iterable over CursorPosition2 elements that also reports how many it holds.
 */
package sg.cymeza.voicechat;

public interface ItemList3 extends Iterable<CursorPosition2> {
    int size();
}
