/*
 * On a back press, logs the owner's analytics API object and reports an activity resume to it,
 * passing this callback's activity wrapped in an ActivityHolder.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

public final class BackPressCallback extends AnalyticsClient.AsyncTaskBase {
	public final AnalyticsClient.Owner host;
	public final Activity activity;
	
	public BackPressCallback(AnalyticsClient.Owner owner, Activity activity) {
		owner.outer.super(true);
		this.host = owner;
		this.activity = activity;
	}
	
	@Override
	public final void handleOnBackPressed() {
		AnalyticsApi api = this.host.outer.api;
		
		LogUtil2.d(api);
		api.onActivityResumed(new ActivityHolder<Activity>(this.activity), lifecycleSnapshot);
	}
}
