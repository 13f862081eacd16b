/*
 * Abstract base that owns a HashSet of items, created empty; each subclass must supply clone().
 */
package sg.cymeza.voicechat;

import java.util.HashSet;

public abstract class CopyableSet<C> {

  public final HashSet items;

  public CopyableSet() {
    items = new HashSet<>();
  }

  @Override
  public abstract CopyableSet<C> clone();

}
