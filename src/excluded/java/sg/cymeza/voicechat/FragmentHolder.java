/*
 * Keeps a host and, on dismiss, has that host's lifecycle helper release its resources.
 */
package sg.cymeza.voicechat;

public final class FragmentHolder {
    public final BaseActivityHost<?> fragment;

    public FragmentHolder(androidx.fragment.app.f.z holder) {
        this.fragment = holder;
    }

    public final void dismiss() {
        this.fragment.lifecycleHelper.releaseResources();
    }
}
