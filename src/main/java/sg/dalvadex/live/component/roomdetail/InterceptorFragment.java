/*
 * A bare fragment that is kept alive across configuration changes and passes activity results
 * unchanged to the base Fragment.
 */
package sg.dalvadex.live.component.roomdetail;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class InterceptorFragment extends Fragment {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Because the fragment is retained, a rotation reuses this same instance.
        setRetainInstance(true);
    }
}
