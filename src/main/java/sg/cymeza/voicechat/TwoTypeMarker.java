/*
 * Generic empty interface with two type parameters and no methods.
 */
package sg.cymeza.voicechat;

public interface TwoTypeMarker<T1, T2> {}
