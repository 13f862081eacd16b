/*
 * Adapts the adapter's resume callback so that a fragment becoming visible reports true to the
 * shared visibility listener.
 */
package sg.dalvadex.live.gift.newpanel.viewpager2;

public final class FragmentResumeListener extends OpenFragmentStateAdapter.ResumeCallback {
    public final OpenFragmentStateAdapter.VisibilityListener listener;

    public FragmentResumeListener(OpenFragmentStateAdapter.VisibilityListener visibilityListener) {
        this.listener = visibilityListener;
    }

     @Override
     public final void onVisible() {
        listener.updateVisibility(true);
    }
}
