package sg.cymeza.voicechat;

/**
 * Adds nothing to BadgeHandler. An instance is installed as BadgeUtil.handler.
 */
public final class SubscriptListener implements BadgeHandler {
}
