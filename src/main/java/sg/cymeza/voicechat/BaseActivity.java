package sg.cymeza.voicechat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

/** Base of the app's screens: an AppCompat activity that owns view models and hands out its fragment manager. */
public class BaseActivity extends AppCompatActivity implements OwnerProvider {

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    public FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }

    public LifecycleCoroutineScope getLifecycleScope() {
        return LifecycleOwnerKt.getLifecycleScope(this);
    }

    public boolean isFinishedOrDestroyed() {
        return isFinishing() || isDestroyed();
    }
}
