package sg.cymeza.voicechat;

import android.app.Activity;

import rx.Observable;
import rx.functions.Func1;

/**
 * After the record-permission explanation dialog: a confirmation (true) asks the system for
 * RECORD_AUDIO through the activity and emits whether it was granted; a refusal emits false.
 */
public final class ActivityPermissionFunc implements Func1<Object, Observable<Boolean>> {
    public final Activity activity;

    public ActivityPermissionFunc(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Observable<Boolean> call(Object confirmed) {
        if (!Boolean.TRUE.equals(confirmed)) {
            return Observable.just(false);
        }
        return new RxPermissionsRequester(this.activity).request("android.permission.RECORD_AUDIO");
    }
}
