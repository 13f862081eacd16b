/*
 * Abstract subtype of BaseList that only fixes the element type E and adds nothing.
 */
package sg.cymeza.voicechat;

public abstract class ElementBase<E> extends BaseList<E> {}
