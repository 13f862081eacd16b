/*
 * Listener built from EmptyNotificationListener with argument 0, adding no members.
 */
package sg.cymeza.voicechat

class PlayerLazyInitializer : EmptyNotificationListener(0)
