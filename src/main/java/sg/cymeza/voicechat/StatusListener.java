/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package sg.cymeza.voicechat;

public interface StatusListener {}
