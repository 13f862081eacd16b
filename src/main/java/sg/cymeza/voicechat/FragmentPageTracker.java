/*
 * Fragment lifecycle listener that feeds startup tracking in a BootMonitor. Until
 * BootStat.sBootCompleted is set, it appends each fragment's simple name to the tracker's page
 * trail on attach, pre-create, start, resume and pause. When a fragment view is created, it offers
 * the fragment class to each TabNavigationState plugin. The first plugin that reports its target
 * reached sets a static flag, stamps the end time and end point, hooks a first-draw listener on
 * the view and unregisters this listener from the activity.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;

import sg.cymeza.voicechat.apm.plugins.boot.BootStat;

public final class FragmentPageTracker extends FragmentManager.FragmentLifecycleCallbacks {
    public final Activity activity;
    public final BootMonitor tracker;

    public FragmentPageTracker(BootMonitor bootMonitor, Activity activity) {
        this.tracker = bootMonitor;
        this.activity = activity;
    }

    @Override
    public final void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        // Each event adds the fragment's simple name with a short tag: a, c, st, r or p for
        // attach, pre-create, start, resume and pause.
        if (!BootStat.sBootCompleted) {
            this.tracker.bootStat.appendPage(fragment.getClass().getSimpleName(), "r");
        }
    }

    @Override
    public final void onFragmentStarted(FragmentManager fm, Fragment fragment) {
        if (!BootStat.sBootCompleted) {
            this.tracker.bootStat.appendPage(fragment.getClass().getSimpleName(), "st");
        }
    }

    @Override
    public final void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, android.os.Bundle savedInstanceState) {
        // The flag is static on BootMonitor, so once any target has been found, no later view
        // creation is checked.
        if (BootMonitor.targetActivityFound) {
            return;
        }

        Iterator<TabNavigationState> iterator = tracker.plugins.iterator();
        while (iterator.hasNext()) {
            TabNavigationState boot = iterator.next();
            // Each plugin is given the fragment's class and is then asked whether that reaches its
            // target.
            boot.setTargetFragment(fragment.getClass());
            if (boot.isTargetReached()) {
                BootMonitor.targetActivityFound = true;
                // t0 comes from elapsedRealtime, which is monotonic and keeps counting through
                // deep sleep.
                tracker.bootStat.t0 = SystemClock.elapsedRealtime();
                tracker.bootStat.endPoint = fragment.getClass().getSimpleName();
                // The pre-draw listener lets the tracker act on the target view's first frame; the
                // unregister that follows needs activity to be a FragmentActivity, or the cast
                // throws ClassCastException.
                view.getViewTreeObserver().addOnPreDrawListener(new FirstDrawListener(tracker, view));
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public final void onFragmentPaused(FragmentManager fm, Fragment fragment) {
        if (!BootStat.sBootCompleted) {
            this.tracker.bootStat.appendPage(fragment.getClass().getSimpleName(), "p");
        }
    }

    @Override
    public final void onFragmentAttached(FragmentManager fm, Fragment fragment, android.content.Context context) {
        if (!BootStat.sBootCompleted) {
            this.tracker.bootStat.appendPage(fragment.getClass().getSimpleName(), "a");
        }
    }

    @Override
    public final void onFragmentPreCreated(FragmentManager fm, Fragment fragment, android.os.Bundle savedInstanceState) {
        if (!BootStat.sBootCompleted) {
            this.tracker.bootStat.appendPage(fragment.getClass().getSimpleName(), "c");
        }
    }
}
