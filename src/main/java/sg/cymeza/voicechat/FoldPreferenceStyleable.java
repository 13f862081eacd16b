package sg.cymeza.voicechat;

/**
 * Attributes a FoldPreferenceCategory reads from its xml: index 0 is whether it starts
 * expanded.
 */
public final class FoldPreferenceStyleable {
    public static final int[] attrs = {R.attr.expanded};

    private FoldPreferenceStyleable() {
    }
}
