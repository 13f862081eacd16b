/*
 * Declares a generic abstract base type that implements ChannelStatus.
 */
package sg.cymeza.voicechat

abstract class BaseWrapper2<M> : ChannelStatus
