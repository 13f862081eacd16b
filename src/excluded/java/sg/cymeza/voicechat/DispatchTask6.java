/*
 * Runnable carrying one of three deferred jobs, chosen by the type each constructor fixes. Type 0
 * stores a string on a measurement object and calls p only when it replaced a different non-null
 * value. Type 1 appends a runnable to the b object's s_2 list between its Q and S calls. Any other
 * type builds a split-install session-state bundle and passes it to the installer's listener
 * registry. The fields are typed Object, so run casts them back in each branch.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import java.util.ArrayList;

public final class DispatchTask6 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    // Constructor
    public DispatchTask6(com.google.android.gms.measurement.internal.b measurement, Runnable runnable) {
        this.type = 1;
        this.target = measurement;
        this.arg = runnable;
    }

    public DispatchTask6(com.google.android.gms.measurement.internal.u measurement, String string) {
        this.type = 0;
        this.target = measurement;
        this.arg = string;
    }

    /**
     * This constructor stores the installer in arg and the request in target, the reverse of the
     * other two; the default branch reads them that way.
     */
    public DispatchTask6(LocalSplitInstaller installer, SplitInstallRequest splitInstallRequest) {
        this.type = 2;
        this.arg = installer;
        this.target = splitInstallRequest;
    }

    @Override
    public void run() {
        int t = this.type;
        int flag = 0;
        switch (t) {
            case 0: {
                com.google.android.gms.measurement.internal.u u = (com.google.android.gms.measurement.internal.u) this.target;
                String s = (String) this.arg;
                com.google.android.gms.measurement.internal.x x1 = u.getMeasurementInternal();
                String previous = x1.s;
                // Examples: previous null with new "x" stores without calling p, and "x" to "x"
                // also skips it, while "x" to "y" calls p after the store.
                if (previous == null || previous.equals(s)) {
                    flag = 0;
                } else {
                    flag = 1;
                }
                x1.s = s;
                if (flag != 0) {
                    u.getMeasurementInternal().p();
                }
                break;
            }
            case 1: {
                ((com.google.android.gms.measurement.internal.b) this.target).Q();
                com.google.android.gms.measurement.internal.b measurement2 = (com.google.android.gms.measurement.internal.b) this.target;
                Runnable runnable1 = (Runnable) this.arg;
                measurement2.b().d();
                // The list is created on first use, so the add below never sees null.
                if (measurement2.s_2 == null) {
                    measurement2.s_2 = new ArrayList();
                }
                measurement2.s_2.add(runnable1);
                ((com.google.android.gms.measurement.internal.b) this.target).S();
                break;
            }
            default: {
                LocalSplitInstaller installer = (LocalSplitInstaller) this.arg;
                SplitInstallRequest splitInstallRequest1 = (SplitInstallRequest) this.target;
                SplitInstallListenerRegistry splitInstallListenerRegistry = installer.listenerRegistry;
                ArrayList moduleNames = splitInstallRequest1.moduleNames;
                ArrayList languages = LocalSplitInstaller.toLanguageNames(splitInstallRequest1.languages);
                // The session fields are fixed: id 0, status 5, error 0 and zero byte counts, so
                // each request yields the same state apart from its module and language lists.
                Bundle bundle = new Bundle();
                bundle.putInt("session_id", 0);
                bundle.putInt("status", 5);
                bundle.putInt("error_code", 0);
                // Empty module or language lists are left out of the bundle instead of being
                // stored as empty lists.
                if (!moduleNames.isEmpty()) {
                    bundle.putStringArrayList("module_names", new ArrayList<>(moduleNames));
                }
                if (!languages.isEmpty()) {
                    bundle.putStringArrayList("languages", new ArrayList<>(languages));
                }
                bundle.putLong("total_bytes_to_download", 0L);
                bundle.putLong("bytes_downloaded", 0L);
                splitInstallListenerRegistry.notifyListeners(SplitInstallSessionStateBase.fromBundle(bundle));
                break;
            }
        }
    }
}
