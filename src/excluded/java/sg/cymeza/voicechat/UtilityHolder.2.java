package sg.cymeza.voicechat;

/**
 * Final class with no members or behaviour.
 */
public final class UtilityHolder {
}
