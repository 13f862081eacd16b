/*
 * Indexed iterator over a zzag list, starting at the given index; the list size is fixed at
 * construction and elements are read by position.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.common.zzag;

public final class IndexedSourceList extends IndexedIterator {
   public final zzag source;

   public IndexedSourceList(final zzag source, final int index) {
      super(source.size(), index);
      this.source = source;
   }

   @Override
   public final Object getElement(final int index) {
      return this.source.get(index);
   }
}
