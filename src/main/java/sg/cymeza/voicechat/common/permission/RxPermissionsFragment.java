/*
 * Headless fragment that turns the platform's permission-result callback into RxJava emissions. A
 * caller stores a PublishSubject in pendingRequests under each permission name and requests with
 * code 42. onRequestPermissionsResult then emits one PermissionState per permission, completes
 * that subject and removes it.
 */
package sg.cymeza.voicechat.common.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import rx.subjects.PublishSubject;

import sg.cymeza.voicechat.PermissionState;

public class RxPermissionsFragment extends Fragment {

    /**
     * Keyed by permission name, with one subject per outstanding request; an entry is removed once
     * its result has been delivered.
     */
    public final HashMap<String, PublishSubject<PermissionState>> pendingRequests = new HashMap<>();

    public RxPermissionsFragment() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != 42) {
            return;
        }

        boolean shouldShowRequestPermissionRationale[] = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        final int length = permissions.length;

        for (int i = 0; i < length; i++) {
            String permission = permissions[i];
            PublishSubject<PermissionState> subject = pendingRequests.get(permission);

            // A missing entry stops the loop, so later permissions in the same result get no
            // emission and stay pending.
            if (subject == null) {
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                break;
            }

            pendingRequests.remove(permissions[i]);

            // grantResults is read at the same index as permissions: for [CAMERA, RECORD_AUDIO]
            // with grantResults[1] == PERMISSION_GRANTED, RECORD_AUDIO is emitted with granted
            // true.
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

            subject.onNext(new PermissionState(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            subject.onCompleted();
        }
    }

}
