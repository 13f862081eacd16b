/*
 * Empty final class with no members, so it holds no state and has no behavior.
 */
package sg.cymeza.voicechat;

public final class NoOpHolder {}
