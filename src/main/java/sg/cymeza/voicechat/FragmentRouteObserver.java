/*
 * Fragment lifecycle callback that binds each newly created fragment through the given
 * BinderRegistry, then logs the binding under the SimpleRouter tag only when
 * MicControllerFactory.initialized is set.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentRouteObserver extends FragmentManager.FragmentLifecycleCallbacks {
	public final BinderRegistry router;

	public FragmentRouteObserver(BinderRegistry router) {
		this.router = router;
	}

	@Override
	public final void onFragmentCreated(FragmentManager fm, @NonNull Fragment fragment, android.os.Bundle savedInstanceState) {
		router.bind(fragment);
		final String msg = "autoBindFragment done: " + fragment;
		if (MicControllerFactory.initialized) {
			Log.i("SimpleRouter", msg);
		}
	}
}
