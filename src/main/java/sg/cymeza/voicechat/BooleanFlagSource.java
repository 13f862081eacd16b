/*
 * Supplies a single on/off answer through isEnabled for callers to query.
 */
package sg.cymeza.voicechat;

public interface BooleanFlagSource {
  boolean isEnabled();
}
