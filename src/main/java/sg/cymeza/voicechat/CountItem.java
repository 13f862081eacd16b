package sg.cymeza.voicechat;

/**
 * getCount returns the constructor value, never anything derived from frameDrawable.
 */
public final class CountItem extends DelegatingAnimationBackend {
    public final int itemCount;

    public CountItem(FrameDrawable frameDrawable, int i) {
        super(frameDrawable);
        this.itemCount = i;
    }

    @Override
    public final int getCount() {
        return this.itemCount;
    }
}
