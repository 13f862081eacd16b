/*
 * One shared read-only empty string list; any attempt to add to it throws.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EmptyStringList {

  public static final List<String> EMPTY = Collections.unmodifiableList(new ArrayList<String>());
}
