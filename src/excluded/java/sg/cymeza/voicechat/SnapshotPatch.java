/*
 * Builds a new session state from an existing one by applying a patch. Each boxed override field
 * replaces the matching value of the input state only when it is non-null. The two int fields are
 * written into every result, whatever the input state holds. A null input is first replaced by an
 * all-zero state with empty lists, so the rest of transform always works on a real state.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

// ___修改InstallSession属性
public final class SnapshotPatch implements StaTransformer {
    /**
     * Null means keep the input state's mode; any non-null value replaces it.
     */
    public final Integer overrideMode;
    public final int defaultMode;
    public final int defaultFlags;
    public final Long overrideStartTime;
    public final Long overrideEndTime;
    public final List overrideItems;
    public final List overrideExtras;

    public SnapshotPatch(int defaultMode, int defaultFlags, Integer overrideMode, Long overrideStartTime, Long overrideEndTime, ArrayList overrideItems, ArrayList overrideExtras) {
        this.overrideMode = overrideMode;
        this.defaultMode = defaultMode;
        this.defaultFlags = defaultFlags;
        this.overrideStartTime = overrideStartTime;
        this.overrideEndTime = overrideEndTime;
        this.overrideItems = overrideItems;
        this.overrideExtras = overrideExtras;
    }

    // _____转换状态
    @Override // sg.cymeza.voicechat.StaTransformer
    public final SplitInstallSessionStateBase transform(SplitInstallSessionStateBase state) {
        int counter = InstallSession.counter;
        // With no prior state, the overrides apply on top of zeros and empty lists. For example,
        // an overrideMode of 2 alone gives mode 2 with start and end 0.
        if (state == null) {
            state = SplitInstallSessionStateBase.create(0, 0, 0, 0L, 0L, new ArrayList(), new ArrayList());
        }
        Integer overrideMode = this.overrideMode;
        int mode = overrideMode == null ? state.mode() : overrideMode;
        Long overrideStartTime = this.overrideStartTime;
        long startTime = overrideStartTime == null ? state.startTime() : overrideStartTime;
        Long overrideEndTime = this.overrideEndTime;
        long endTime = overrideEndTime == null ? state.endTime() : overrideEndTime;
        List overrideItems = this.overrideItems;
        List items = overrideItems == null ? state.items() : overrideItems;
        List overrideExtras = this.overrideExtras;
        // defaultMode and defaultFlags are not conditional. They become the second and third
        // create arguments on every call, unlike the boxed overrides, which fall back to the input
        // state.
        return SplitInstallSessionStateBase.create(mode, this.defaultMode, this.defaultFlags, startTime, endTime, items, overrideExtras == null ? state.extras() : overrideExtras);
    }
}
