/*
 * Holds an EMPTY DefaultsSpec: an anonymous AbstractDefaults that overrides nothing.
 */
package sg.cymeza.voicechat;

public final class Defaults4 {
   public static final DefaultsSpec EMPTY = new AbstractDefaults() {
   };
}
