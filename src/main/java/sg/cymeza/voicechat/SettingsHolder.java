/*
 * Mutable holder for one SortKeyComparator; the field starts as null.
 */
package sg.cymeza.voicechat;

public final class SettingsHolder {
    public SortKeyComparator settings;
}
