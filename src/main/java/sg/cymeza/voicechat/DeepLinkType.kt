package sg.cymeza.voicechat

/**
 * Base of EnterTimelineActivityDeepLinkType, which declares its own members; nothing calls a member of it.
 */
abstract class DeepLinkType
