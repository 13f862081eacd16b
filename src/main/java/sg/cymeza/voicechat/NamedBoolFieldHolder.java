/*
 * Adds nothing to CountryItem; its constructor passes its three arguments straight on to super.
 */
package sg.cymeza.voicechat;

public final class NamedBoolFieldHolder extends CountryItem {
    public NamedBoolFieldHolder(Object obj, String str, boolean z) {
        super(obj, str, z);
    }
}
