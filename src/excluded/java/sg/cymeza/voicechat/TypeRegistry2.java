/*
 * Declares a lookup that tests whether a class is supported and resolves its AdapterHolder.
 */
package sg.cymeza.voicechat;

public interface TypeRegistry2 {
   boolean supports(Class<?> type);

   AdapterHolder resolveAdapter(Class<?> type);
}
