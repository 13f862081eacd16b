/*
 * Abstract set base that only forwards its initial capacity to ArraySetBase.
 */
package sg.cymeza.voicechat;

public abstract class AbstractArraySet<E> extends ArraySetBase<E> {
   public AbstractArraySet(int capacity) {
      super(capacity);
   }
}
