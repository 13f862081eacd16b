/*
 * Defines how to get the list of BooleanProvider attributes for a given ViewPosition.
 */
package sg.cymeza.voicechat;

import java.util.List;

public interface AttributeProvider {
  List<BooleanProvider> getAttrs(ViewPosition position);
}
