package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import sg.cymeza.voicechat.common.permission.RxPermissionsFragment;

/**
 * Requests runtime permissions through a headless {@link RxPermissionsFragment} added to the
 * activity and reports the answers as Rx streams. Permissions already granted or revoked by policy
 * are answered at once without asking.
 */
public final class RxPermissionsRequester {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;
    private final RxPermissionsFragment fragment;

    public RxPermissionsRequester(Activity activity) {
        this.activity = activity;
        this.fragment = activity == null ? null : findOrAddFragment(activity);
    }

    private static RxPermissionsFragment findOrAddFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Emits true once if every permission is granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(states -> {
            for (PermissionState state : states) {
                if (!state.granted) {
                    return false;
                }
            }
            return !states.isEmpty();
        });
    }

    /** Emits the answer for each permission, in the order given. */
    public Observable<PermissionState> requestEach(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return Observable.defer(() -> requestImplementation(permissions));
    }

    private Observable<PermissionState> requestImplementation(String[] permissions) {
        List<Observable<PermissionState>> answers = new ArrayList<>(permissions.length);
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answers.add(Observable.just(new PermissionState(permission, true, false)));
            } else if (fragment == null || isRevoked(permission)) {
                answers.add(Observable.just(new PermissionState(permission, false, false)));
            } else {
                PublishSubject<PermissionState> subject = fragment.pendingRequests.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    fragment.pendingRequests.put(permission, subject);
                    toAsk.add(permission);
                }
                answers.add(subject);
            }
        }
        if (!toAsk.isEmpty()) {
            fragment.requestPermissions(toAsk.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.concat(Observable.from(answers));
    }

    private boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return activity != null
                && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }
}
