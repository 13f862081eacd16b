/*
 * Orders SelectableUserInfo entries so unselected ones come before selected ones.
 */
package sg.cymeza.voicechat;

public final class FlagComparator implements java.util.Comparator {
    @Override // java.util.Comparator
    public final int compare(java.lang.Object obj, java.lang.Object obj2) {
        sg.cymeza.voicechat.SelectableUserInfo first = (sg.cymeza.voicechat.SelectableUserInfo) obj;
        sg.cymeza.voicechat.SelectableUserInfo second = (sg.cymeza.voicechat.SelectableUserInfo) obj2;
        // Subtracting the 0/1 flags gives -1, 0 or 1; equal flags compare as 0.
        return (first.selected ? 1 : 0) - (second.selected ? 1 : 0);
    }
}
