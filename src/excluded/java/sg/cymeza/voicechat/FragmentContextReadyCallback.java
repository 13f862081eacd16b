package sg.cymeza.voicechat;

public final class FragmentContextReadyCallback implements ContextReadyCallback {

    /**
     * 宿主 Activity
     */
    public final androidx.fragment.app.FragmentActivity fragment;

    /**
     * 构造器
     */
    public FragmentContextReadyCallback(androidx.fragment.app.FragmentActivity fragment) {
        this.fragment = fragment;
    }

    /**
     * 将宿主挂接到其 Fragment 管理器
     */
    @Override
    public final void onReady() {
        BaseActivityHost host = this.fragment.e.z;
        host.lifecycleHelper.attachController(host, host, null);
    }
}
