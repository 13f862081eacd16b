/*
 * Empty implementation of SessionStatManager.SessionIdSource that adds no members.
 */
package sg.cymeza.voicechat;

public final class SessionIdSourceImpl implements sg.cymeza.voicechat.sdk.network.stat.SessionStatManager.SessionIdSource {}
