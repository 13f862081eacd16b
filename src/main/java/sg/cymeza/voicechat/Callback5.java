/*
 * Generic marker interface with no methods; R is not used inside it.
 */
package sg.cymeza.voicechat;

public interface Callback5<R> {}
