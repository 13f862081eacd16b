/*
 * Empty marker interface that declares no methods or constants.
 */
package sg.cymeza.voicechat;

public interface Marker39 {}
