/*
 * Runs a deferred action chosen by kind: 0 builds a GameEntranceItem from a RelationListHolder
 * owner and an InterActEntrance target, and any other kind removes the target tab-selection
 * listener from the TabLayout owner, returning Unit.
 */
package sg.cymeza.voicechat;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.component.livegame.proto.InterActEntrance;

public final class EntranceFunction implements Function0<Object> {
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * owner and target must have the types that the chosen kind casts them to, or invoke throws
     * ClassCastException.
     */
    public EntranceFunction(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new GameEntranceItem((RelationListHolder) this.owner, (InterActEntrance) this.target);
            default:
                ((TabLayout) this.owner).removeOnTabSelectedListener((TabPageSelectionListener) this.target);
                return Unit.INSTANCE;
        }
    }
}
