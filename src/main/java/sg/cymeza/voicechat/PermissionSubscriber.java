/*
 * rx subscribe action that makes the view model hold one permission request at a time. On each
 * subscription it ends the request already stored, first sending it an empty result and then
 * completing it, and only then stores a new PermissionRequest with this activity, the new
 * subscriber and the permission.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import sg.dalvadex.live.component.permission.LivePermission;

public final class PermissionSubscriber implements rx.Observable.OnSubscribe<LivePermissionResult> {

  public final Activity activity;
  public final PermissionViewModel viewModel;
  public final LivePermission permission;

  public PermissionSubscriber(final PermissionViewModel viewModel,
      final LivePermission.LivePermissionAudio permission, final Activity activity) {
    this.viewModel = viewModel;
    this.permission = permission;
    this.activity = activity;
  }

  @Override
  public final void call(final rx.Subscriber<? super LivePermissionResult> subscriber) {
    PermissionViewModel viewModel = this.viewModel;
    PermissionViewModel.PermissionRequest current = viewModel.currentRequest;
    LivePermission permission = this.permission;
    // The empty result goes out before onCompleted, since an rx observer must receive nothing
    // after completion.
    if (current != null) {
      rx.Observer<? super LivePermissionResult> observer = current.observer;
      if (observer != null) {
        // The empty map carries no grants, and the permission attached is this subscriber's, not
        // the earlier request's.
        observer.onNext(new LivePermissionResult(java.util.Collections.<String, Boolean>emptyMap(), permission));
      }
    }
    PermissionViewModel.PermissionRequest previous = viewModel.currentRequest;
    if (previous != null) {
      rx.Observer<? super LivePermissionResult> observer = previous.observer;
      if (observer != null) {
        observer.onCompleted();
      }
    }
    // Replacing the stored request last keeps the new subscriber from being completed by the steps
    // above.
    viewModel.currentRequest =
        new PermissionViewModel.PermissionRequest(this.activity, subscriber, permission);
  }
}
