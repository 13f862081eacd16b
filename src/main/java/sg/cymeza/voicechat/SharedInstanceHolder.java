/*
 * Provides one eagerly created instance of this SharedInstanceBase subclass through a static
 * field.
 */
package sg.cymeza.voicechat;

public final class SharedInstanceHolder extends SharedInstanceBase {
   public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
