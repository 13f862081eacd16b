/*
 * Holds back a fragment's state restore until ServiceGlobals reports the service bound. If it is
 * already bound, onActivityCreated restores at once. Otherwise the fragment keeps the Bundle,
 * registers itself as a ReadyListener and asks for binding, and onReady later restores the Bundle
 * and unregisters. Activity results that arrive while unbound are kept in pendingResult and reach
 * dispatchPendingResult, which here only clears them. onDestroy also unregisters, so a late ready
 * callback cannot reach a destroyed fragment.
 */
package com.yy.iheima;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.core.base.BaseFragment;

public class CompatBaseFragment<T extends AlbumTabPresenter> extends BaseFragment<T> implements ServiceGlobals.ReadyListener {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Bundle savedState;

    public ActivityResult2 pendingResult;

    public static final class ActivityResult2 {
        public Intent data;
        public int resultCode;
        public int requestCode;
    }

    @Override
    public final void onReady() {
        // Unregisters before doing the work, so a single registration yields at most one restore.
        ServiceGlobals.removeServiceCallback(this);
        // Without an activity nothing is restored, and the kept Bundle stays in savedState.
        if (getActivity() != null) {
            onRestoreState(savedState);
            dispatchPendingResult();
            savedState = null;
        }
    }

    public boolean handleKey(int keyCode, KeyEvent event) {
        return false;
    }

    public void onRestoreState(Bundle savedState) {
    }

    public void dispatchPendingResult() {
        // Drops the result stored while the service was not bound
        if (pendingResult != null) {
            pendingResult = null;
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (ServiceGlobals.isBound()) {
            // Clears any Bundle left from an earlier unbound pass before the new one is restored.
            savedState = null;
            onRestoreState(savedInstanceState);
            // Posting at the front of the queue runs this before other pending main-thread work.
            // The activity check skips it if the fragment was detached in the meantime.
            mainHandler.postAtFrontOfQueue(new Runnable() {
                public void run() {
                    if (CompatBaseFragment.this.getActivity() != null) {
                        CompatBaseFragment.this.dispatchPendingResult();
                    }
                }
            });
        } else {
            savedState = savedInstanceState;
            ServiceGlobals.addServiceCallback(this);
            ServiceGlobals.ensureBound();
        }
        super.onActivityCreated(savedInstanceState);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!ServiceGlobals.isBound()) {
            // Only results received while unbound are stored. A second such result before binding
            // replaces the first.
            pendingResult = new ActivityResult2();
            pendingResult.requestCode = requestCode;
            pendingResult.resultCode = resultCode;
            pendingResult.data = data;
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        ServiceGlobals.removeServiceCallback(this);
        super.onDestroy();
    }
}
