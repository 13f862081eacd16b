/*
 * Declares no members, so implementing it adds a type and no behavior.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface24 {}
