/*
 * List that adds itemAt, asList and copy, where copy returns another ChainedList.
 */
package sg.cymeza.voicechat;

import java.util.List;

public interface ChainedList extends List {
  Object itemAt(int position);

  List asList();

  ChainedList copy();
}
