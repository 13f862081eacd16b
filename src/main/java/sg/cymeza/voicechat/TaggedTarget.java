/*
 * Purchase callback that stores a label, an extra string and the JSON listener to report to, all
 * set once in the constructor.
 */
package sg.cymeza.voicechat;

public final class TaggedTarget implements JsPurchaseGoogleSku.PurchaseCallback {

    public final String label;
    public final JsonResultListener target;
    public final String extra;

    public TaggedTarget(String label, JsonResultListener target, String extra) {
        this.label = label;
        this.target = target;
        this.extra = extra;
    }
}
