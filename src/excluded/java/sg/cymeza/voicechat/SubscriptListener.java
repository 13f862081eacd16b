package sg.cymeza.voicechat;

/**
 * Adds nothing to MarkerInterface3. An instance is installed as BadgeUtil.handler.
 */
public final class SubscriptListener implements MarkerInterface3 {
}
