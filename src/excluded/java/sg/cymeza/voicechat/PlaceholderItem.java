/*
 * Final BaseItem subtype with no fields, members or overrides of its own.
 */
package sg.cymeza.voicechat;

public final class PlaceholderItem extends BaseItem {}
