/*
 * Fragment that only passes null to the AbstractFragment constructor.
 */
package sg.cymeza.voicechat;

public final class NullParamFragment extends AbstractFragment {

    public NullParamFragment() {
        super(null);
    }
}
