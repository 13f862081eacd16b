package sg.cymeza.voicechat;

public final class FragmentCallback implements ContextReadyCallback {

    /**
     * 宿主 Activity
     */
    public final androidx.fragment.app.FragmentActivity fragment;

    /**
     * 构造器
     */
    public FragmentCallback(androidx.fragment.app.FragmentActivity fragment) {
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
