/*
 * An enum with no constants that only marks a ComponentBus type.
 */
package sg.dalvadex.live.imchat.bus;

import sg.cymeza.voicechat.ComponentBus;

public enum ComponentChatBus implements ComponentBus {}
