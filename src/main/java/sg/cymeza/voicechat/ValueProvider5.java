/*
 * A single-method interface that returns a result as an untyped Object.
 */
package sg.cymeza.voicechat;

public interface ValueProvider5 {
   Object getResult();
}
