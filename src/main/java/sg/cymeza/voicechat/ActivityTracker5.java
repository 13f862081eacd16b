/*
 * Tracks CompatBaseActivity instances in creation order through weak references, so the list does
 * not keep a destroyed activity alive. As lifecycle callbacks, it adds an activity on create and
 * removes it on destroy, and ignores every other lifecycle event. finishActivitiesAfter walks the
 * same list to close each activity tracked after a named one.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityTracker5 implements Application.ActivityLifecycleCallbacks {
	public static ActivityTracker5 instance;
	public final ArrayList<WeakReference<CompatBaseActivity>> activityRefs = new ArrayList<>();

	/**
	 * Double-checked locking creates the single shared instance on first call.
	 */
	public static ActivityTracker5 getInstance() {
		if (instance == null) {
			synchronized (ActivityTracker5.class) {
				if (instance == null) {
					instance = new ActivityTracker5();
				}
			}
		}
		return instance;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		if (activity instanceof CompatBaseActivity) {
			ArrayList<WeakReference<CompatBaseActivity>> arrayList = this.activityRefs;
			// Matching is by identity, so an activity reported as created twice is added only
			// once; cleared references are skipped, not removed.
			Iterator<WeakReference<CompatBaseActivity>> it = arrayList.iterator();
			boolean z = false;
			while (true) {
				if (!it.hasNext()) {
					break;
				}
				WeakReference<CompatBaseActivity> next = it.next();
				if (next != null) {
					CompatBaseActivity compatBaseActivity = next.get();
					if (compatBaseActivity != null && compatBaseActivity == activity) {
						z = true;
						break;
					}
				}
			}
			if (!z) {
				arrayList.add(new WeakReference<>((CompatBaseActivity) activity));
			}
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		ArrayList<WeakReference<CompatBaseActivity>> arrayList = this.activityRefs;
		Iterator<WeakReference<CompatBaseActivity>> it = arrayList.iterator();
		while (it.hasNext()) {
			WeakReference<CompatBaseActivity> next = it.next();
			if (next != null) {
				Activity activity2 = (Activity) next.get();
				if (activity2 != null && activity2 == activity) {
					// Returns right after removing, so the iterator is never advanced over the
					// modified list, which would throw ConcurrentModificationException.
					arrayList.remove(next);
					return;
				}
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	/**
	 * Finds the first tracked activity whose class name equals str, finishes every live activity
	 * tracked after it, and returns whether a match was found. For [A, B, C] and B's class name,
	 * only C is finished and true is returned. A null or empty name returns false without
	 * finishing anything.
	 */
	public boolean finishActivitiesAfter(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		Iterator<WeakReference<CompatBaseActivity>> it = this.activityRefs.iterator();
		boolean z = false;
		while (it.hasNext()) {
			WeakReference<CompatBaseActivity> next = it.next();
			if (next != null) {
				CompatBaseActivity compatBaseActivity = next.get();
				if (compatBaseActivity != null) {
					if (z) {
						compatBaseActivity.finish();
					} else if (str.equals(compatBaseActivity.getClass().getName())) {
						z = true;
					}
				}
			}
		}
		return z;
	}
}
