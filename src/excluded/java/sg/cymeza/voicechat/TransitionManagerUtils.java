/*
 * Tracks transitions per scene root. At the next pre-draw pass it pairs a pending transition's
 * captured start and end view values, then builds and plays its animators. getRunningTransitions
 * keeps a per-thread, weakly held map from each scene root to the transitions running on it.
 * pendingViews lists the roots still waiting for their pre-draw callback. PreDrawListener acts as
 * both a pre-draw and an attach-state listener on one root; whichever callback fires first
 * unregisters both, so the work runs at most once per registration.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TransitionManagerUtils {

    /**
     * Each thread gets its own map through the ThreadLocal. The map is reachable only weakly, so
     * it can be collected when nothing else holds it, and getRunningTransitions rebuilds it on
     * demand.
     */
    public static final ThreadLocal<WeakReference<SimpleArrayMap<ViewGroup, ArrayList<AnimationTransition>>>> runningTransitions;

    /**
     * Scene roots registered for a pre-draw callback but not yet handled. onPreDraw acts only if
     * it can remove its root from here. This is a plain static list with no locking.
     */
    public static final ArrayList<ViewGroup> pendingViews;

    static {
        new DefaultTransition();
        runningTransitions = new ThreadLocal<>();
        pendingViews = new ArrayList<>();
    }

    /**
     * Returns this thread's map. It creates and stores a new one when no reference was stored yet
     * or the earlier map was garbage collected.
     */
    public static SimpleArrayMap<ViewGroup, ArrayList<AnimationTransition>> getRunningTransitions() {
        SimpleArrayMap<ViewGroup, ArrayList<AnimationTransition>> arrayMap;
        WeakReference<SimpleArrayMap<ViewGroup, ArrayList<AnimationTransition>>> reference = runningTransitions.get();
        if (reference != null) {
            arrayMap = reference.get();
            if (arrayMap != null) {
                return arrayMap;
            }
        }
        // Reached when either the reference or the map it pointed to is missing. Any transitions
        // recorded in a collected map are no longer tracked.
        arrayMap = new SimpleArrayMap<>();
        runningTransitions.set(new WeakReference<>(arrayMap));
        return arrayMap;
    }

    /**
     * Bound to one scene root and one transition. Both fields must be set before the listener
     * fires, since every callback dereferences them.
     */
    public static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public ViewGroup sceneRoot;
        public AnimationTransition transition;

        @Override
        public final boolean onPreDraw() {
            // The listener unregisters itself from both callbacks first, so this body runs at most
            // once for this registration, even when it returns early.
            this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            this.sceneRoot.removeOnAttachStateChangeListener(this);
            // If the root is no longer pending, for example because the detach callback removed
            // it, nothing starts. Returning true lets the current frame draw.
            if (!TransitionManagerUtils.pendingViews.remove(this.sceneRoot)) {
                return true;
            } else {
                // The map is this thread's, and the end listener below keeps using this same map
                // object to find the root's list.
                final SimpleArrayMap<ViewGroup, ArrayList<AnimationTransition>> runningMap = TransitionManagerUtils.getRunningTransitions();
                ArrayList<AnimationTransition> currentTransitions = (ArrayList<AnimationTransition>) runningMap.getOrDefault(this.sceneRoot, null);
                ArrayList<AnimationTransition> previousTransitions = null;
                // The first transition on a root creates its list. Otherwise a snapshot of the
                // earlier transitions is taken before the new one is added, so only those older
                // ones are passed to resume2 below.
                if (currentTransitions == null) {
                    currentTransitions = new ArrayList<>();
                    runningMap.put(this.sceneRoot, currentTransitions);
                } else if (currentTransitions.size() > 0) {
                    previousTransitions = new ArrayList<>(currentTransitions);
                }

                // The end listener removes the transition from the root's list when it ends, then
                // removes itself so it fires only once.
                currentTransitions.add(this.transition);
                this.transition.addListener(new TransitionListener() {
                    @Override
                    public final void onTransitionEnd(AnimationTransition endedTransition) {
                        ((ArrayList) runningMap.getOrDefault(PreDrawListener.this.sceneRoot, null)).remove(endedTransition);
                        endedTransition.removeListener(this);
                    }
                });
                // Values are captured on the root after the new transition is registered and
                // before the older transitions are passed to resume2.
                this.transition.captureValues(this.sceneRoot, false);
                if (previousTransitions != null) {
                    for (AnimationTransition previous : previousTransitions) {
                        previous.resume2(this.sceneRoot);
                    }
                }

                // Both lists are rebuilt from scratch on each run and stay parallel. Index i in
                // each describes the same pairing, with null on any side that has no match.
                this.transition.startValues = new ArrayList<>();
                this.transition.endValues = new ArrayList<>();
                ViewHolderCache startCache = this.transition.startTransitionValues;
                ViewHolderCache endCache = this.transition.endTransitionValues;
                // startMap and endMap are built from the captured view-to-values maps. Entries are
                // removed as pairs are found, so whatever remains after the strategies is
                // unmatched.
                MapBase startMap = new SimpleArrayMap(startCache.viewInfos);
                MapBase endMap = new SimpleArrayMap(endCache.viewInfos);

                // order lists the matching strategies to apply, in sequence. A value outside 1 to
                // 4 is skipped. A pair found by an earlier strategy is gone from startMap and
                // endMap, so a later strategy finds no values for it and cannot pair it again.
                for (int orderIndex = 0; orderIndex < this.transition.order.length; ++orderIndex) {
                    switch (this.transition.order[orderIndex]) {
                        case 1:
                            // Match by view instance.
                            for (int i = startMap.count - 1; i >= 0; --i) {
                                // The loop runs backward because removeAt(i) shrinks the map, and
                                // going down keeps the unvisited indexes valid. endMap.remove runs
                                // before the end view is checked, so a same-instance end entry
                                // leaves endMap even when no pair is recorded.
                                View startView = (View) startMap.keyAt(i);
                                if (startView != null && this.transition.isValidTarget(startView)) {
                                    TransitionValues endValue = (TransitionValues) endMap.remove(startView);
                                    if (endValue != null && this.transition.isValidTarget(endValue.view)) {
                                        TransitionValues startValue = (TransitionValues) startMap.removeAt(i);
                                        this.transition.startValues.add(startValue);
                                        this.transition.endValues.add(endValue);
                                    }
                                }
                            }
                            break;
                        case 2:
                            // Match by name.
                            MapBase startNames = startCache.nameViews;
                            // Pairs start and end views that share a key in nameViews. A pair is
                            // recorded only if both views still have values in startMap and
                            // endMap.
                            int nameCount = startNames.count;

                            for (int i = 0; i < nameCount; ++i) {
                                View startView = (View) startNames.valueAt(i);
                                if (startView != null && this.transition.isValidTarget(startView)) {
                                    Object name = startNames.keyAt(i);
                                    View endView = (View) endCache.nameViews.getOrDefault(name, null);
                                    if (endView != null && this.transition.isValidTarget(endView)) {
                                        TransitionValues startValue = (TransitionValues) startMap.getOrDefault(startView, null);
                                        TransitionValues endValue = (TransitionValues) endMap.getOrDefault(endView, null);
                                        if (startValue != null && endValue != null) {
                                            this.transition.startValues.add(startValue);
                                            this.transition.endValues.add(endValue);
                                            startMap.remove(startView);
                                            endMap.remove(endView);
                                        }
                                    }
                                }
                            }
                            break;
                        case 3:
                            // Match by view id.
                            SparseArray<View> startIds = startCache.idViews;
                            SparseArray<View> endIds = endCache.idViews;
                            int size = startIds.size();

                            for (int i = 0; i < size; ++i) {
                                View startView = startIds.valueAt(i);
                                if (startView != null && this.transition.isValidTarget(startView)) {
                                    View endView = endIds.get(startIds.keyAt(i));
                                    if (endView != null && this.transition.isValidTarget(endView)) {
                                        TransitionValues startValue = (TransitionValues) startMap.getOrDefault(startView, null);
                                        TransitionValues endValue = (TransitionValues) endMap.getOrDefault(endView, null);
                                        if (startValue != null && endValue != null) {
                                            this.transition.startValues.add(startValue);
                                            this.transition.endValues.add(endValue);
                                            startMap.remove(startView);
                                            endMap.remove(endView);
                                        }
                                    }
                                }
                            }
                            break;
                        case 4:
                            // Match by long item id.
                            LongKeyedArray<View> startItems = startCache.viewSet;
                            int itemCount = startItems.size();

                            for (int i = 0; i < itemCount; ++i) {
                                View startView = startItems.valueAt(i);
                                if (startView != null && this.transition.isValidTarget(startView)) {
                                    long itemId = startItems.keyAt(i);
                                    View endView = (View) endCache.viewSet.get(null, itemId);
                                    if (endView != null && this.transition.isValidTarget(endView)) {
                                        TransitionValues startValue = (TransitionValues) startMap.getOrDefault(startView, null);
                                        TransitionValues endValue = (TransitionValues) endMap.getOrDefault(endView, null);
                                        if (startValue != null && endValue != null) {
                                            this.transition.startValues.add(startValue);
                                            this.transition.endValues.add(endValue);
                                            startMap.remove(startView);
                                            endMap.remove(endView);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }

                // Leftover start entries that are valid targets are paired with null on the end
                // side. Example: views A and B captured at start and B and C at end, with B
                // matched by instance, give (A, null) here and (null, C) in the next loop.
                for (int i = 0; i < startMap.count; ++i) {
                    TransitionValues startValue = (TransitionValues) startMap.valueAt(i);
                    if (this.transition.isValidTarget(startValue.view)) {
                        this.transition.startValues.add(startValue);
                        this.transition.endValues.add(null);
                    }
                }

                // Leftover end entries get a null start, which keeps both lists the same length.
                for (int i = 0; i < endMap.count; ++i) {
                    TransitionValues endValue = (TransitionValues) endMap.valueAt(i);
                    if (this.transition.isValidTarget(endValue.view)) {
                        this.transition.endValues.add(endValue);
                        this.transition.startValues.add(null);
                    }
                }

                // Checks every running animator against the new end values before new animators
                // are created.
                MapBase runningAnimators = AnimationTransition.getRunningAnimators();
                int animatorCount = runningAnimators.count;
                ViewMatrixTransformer boundsImpl = ViewBoundsUtils.impl;
                WindowId windowId = this.sceneRoot.getWindowId();

                // The loop runs from last to first because runningAnimators.remove may shrink the
                // map during the walk.
                for (int i = animatorCount - 1; i >= 0; --i) {
                    Animator animator = (Animator) runningAnimators.keyAt(i);
                    if (animator != null) {
                        AnimationTransition.AnimatorInfo info = (AnimationTransition.AnimatorInfo) runningAnimators.getOrDefault(animator, null);
                        if (info != null) {
                            View view = info.view;
                            if (view != null) {
                                TransitionTag tag = info.windowHolder;
                                // Only animators whose stored holder is a WindowHolder for this
                                // root's window are considered.
                                if (tag instanceof WindowHolder && ((WindowHolder) tag).windowId.equals(windowId)) {
                                    TransitionValues startValue = this.transition.getTransitionValues(view, true);
                                    TransitionValues endValue = this.transition.getMatchedTransitionValues(view, true);
                                    // If neither lookup finds the view, the raw end value captured
                                    // for it is used instead. With no value at all, the animator
                                    // is left alone.
                                    if (startValue == null && endValue == null) {
                                        endValue = (TransitionValues) this.transition.endTransitionValues.viewInfos.getOrDefault(view, null);
                                        if (endValue == null) {
                                            continue;
                                        }
                                    }

                                    // When areValuesEqual reports the animator's recorded values
                                    // equal to the new end value, an animator that never started
                                    // is dropped from the map. One that is running or started is
                                    // cancelled instead.
                                    if (info.transition.areValuesEqual(info.values, endValue)) {
                                        if (!animator.isRunning() && !animator.isStarted()) {
                                            runningAnimators.remove(animator);
                                        } else {
                                            animator.cancel();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Animators are built from both captured caches and the paired lists only after
                // conflicting animators are handled, then played.
                this.transition.createAnimators(this.sceneRoot, this.transition.startTransitionValues, this.transition.endTransitionValues, this.transition.startValues, this.transition.endValues);
                this.transition.playTransition();

                return true;
            }
        }

        @Override
        public final void onViewAttachedToWindow(View view) {
        }

        @Override
        public final void onViewDetachedFromWindow(View view) {
            // If the root leaves its window before drawing, both callbacks are removed and the
            // root is dropped from pendingViews, so the pending transition never starts.
            // Transitions already running on the root are passed to resume2, and the pending
            // transition's captured values are cleared.
            this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            this.sceneRoot.removeOnAttachStateChangeListener(this);
            TransitionManagerUtils.pendingViews.remove(this.sceneRoot);
            ArrayList<AnimationTransition> transitions = (ArrayList<AnimationTransition>) TransitionManagerUtils.getRunningTransitions().getOrDefault(this.sceneRoot, null);
            if (transitions != null && transitions.size() > 0) {
                for (AnimationTransition running : transitions) {
                    running.resume2(this.sceneRoot);
                }
            }

            this.transition.clearCapturedValues(true);
        }
    }
}
