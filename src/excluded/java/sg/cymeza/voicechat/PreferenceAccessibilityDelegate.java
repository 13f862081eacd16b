/*
 * Lets each preference row in a RecyclerView add its own accessibility details. The per-item
 * delegate returned by z first lets superDelegate fill in the node info. It then looks up the
 * view's adapter position and, when the adapter is a preference adapter with a preference at that
 * position, hands the node to that preference. Accessibility actions go to superDelegate
 * unchanged.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

public final class PreferenceAccessibilityDelegate extends androidx.recyclerview.widget.a0 {
    public final AccessibilityDelegateShim itemDelegate;
    public final RecyclerView recyclerView;
    public final androidx.recyclerview.widget.a0.z superDelegate;

    public PreferenceAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.itemDelegate = new AccessibilityDelegateShim() {
            @Override
            public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoShim info) {
                PreferenceAccessibilityDelegate.this.superDelegate.onInitializeAccessibilityNodeInfo(view, info);
                int position = RecyclerView.K(view);
                RecyclerView recyclerView2 = PreferenceAccessibilityDelegate.this.recyclerView;
                recyclerView2.getClass();
                RecyclerView.Adapter adapter = recyclerView2.i_2;
                // Rows under any other adapter type get only the node info from superDelegate.
                if (!(adapter instanceof androidx.preference.x)) {
                    return;
                }
                Preference preference = ((androidx.preference.x) adapter).r(position);
                // No preference at that position leaves the node as superDelegate filled it.
                if (preference == null) {
                    return;
                }
                preference.o(info);
            }

            @Override
            public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
                return PreferenceAccessibilityDelegate.this.superDelegate.performAccessibilityAction(view, action, bundle);
            }
        };
        // superDelegate is set after the anonymous delegate is built. This works because that
        // delegate reads the field only when its methods run.
        this.superDelegate = y;
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateShim z() {
        return this.itemDelegate;
    }
}
