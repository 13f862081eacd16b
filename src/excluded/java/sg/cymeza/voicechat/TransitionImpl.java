/*
 * Implements the fragment transition operations on the platform android.transition classes,
 * treating each opaque Object as a Transition or TransitionSet. Transitions built or cloned here
 * are passed back into the target, epicenter and listener methods. The target methods walk
 * TransitionSets recursively and change only leaf transitions, and they skip any leaf that picks
 * its targets by id, name or type.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TransitionImpl extends FragmentTransitionImpl {
    @Override
    public final boolean canHandle(Object o) {
        return o instanceof Transition;
    }

    @Override
    public final Object cloneTransition(Object o) {
        // Returns a separate copy, so later target edits do not reach the caller's original; null
        // gives null.
        return o != null ? ((Transition) o).clone() : null;
    }

    @Override
    public final Object wrapTransitionInSet(Object o) {
        if (o == null) {
            return null;
        }
        final TransitionSet set = new TransitionSet();
        set.addTransition((Transition) o);
        return set;
    }

    @Override
    public final void addTarget(View view, Object o) {
        ((Transition) o).addTarget(view);
    }

    @Override
    public final void beginDelayedTransition(ViewGroup viewGroup, Object o) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) o);
    }

    @Override
    public final Object mergeTransitionsInSequence(Object o, Object o2, Object o3) {
        Transition transition = (Transition) o;
        Transition transition2 = (Transition) o2;
        Transition transition3 = (Transition) o3;
        // With both present they are chained in a set with ordering 1 (sequential), so o2 starts
        // after o ends; with one missing, the other is used alone.
        if (transition != null && transition2 != null) {
            transition = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        }
        else if (transition == null) {
            if (transition2 != null) {
                transition = transition2;
            }
            else {
                transition = null;
            }
        }
        // o3 joins the result in a default set, whose members run together; e.g. a, b, c gives
        // set{sequence(a, b), c}, while null, null, c gives set{c}.
        if (transition3 != null) {
            final TransitionSet set = new TransitionSet();
            if (transition != null) {
                set.addTransition(transition);
            }
            set.addTransition(transition3);
            return set;
        }
        return transition;
    }

    @Override
    public final Object mergeTransitionsTogether(Object o, Object o2) {
        final TransitionSet set = new TransitionSet();
        if (o != null) {
            set.addTransition((Transition) o);
        }
        // o may be null and is then skipped, but o2 is added without a check.
        set.addTransition((Transition) o2);
        return set;
    }

    @Override
    public final void scheduleHideFragmentView(Object o, View view, ArrayList<View> list) {
        ((Transition) o).addListener(new HideViewsTransitionListener(view, list));
    }

    @Override
    public final void scheduleRemoveTargets(Object o, Object o2, ArrayList list, Object o3, ArrayList list2) {
        ((Transition) o).addListener(new ScheduleRemoveTargetsListener(this, o2, list, o3, list2));
    }

    @Override
    public final void setEpicenter(View view, Object o) {
        // A null view leaves any existing epicenter callback untouched.
        if (view != null) {
            final Transition transition = (Transition) o;
            final Rect rect = new Rect();
            // The rect is filled once here, and the callback keeps that snapshot.
            getBoundsOnScreen(view, rect);
            transition.setEpicenterCallback(new RectEpicenterCallback(rect));
        }
    }

    @Override
    public final void setEpicenterRect(Object o, Rect rect) {
        ((Transition) o).setEpicenterCallback(new EpicenterRectCallback(rect));
    }

    @Override
    public final void setListenerForTransitionEnd(Object o, androidx.fragment.app.e e) {
        ((Transition) o).addListener(new TransitionEndListener(e));
    }

    @Override
    public final void setSharedElementTargets(Object o, View view, ArrayList<View> list) {
        final TransitionSet set = (TransitionSet) o;
        final List<View> targets = set.getTargets();
        // Targets are rebuilt from scratch: each listed view goes through
        // captureTransitioningViews, and the anchor view is added last.
        targets.clear();
        for (int i = list.size(), j = 0; j < i; ++j) {
            captureTransitioningViews(list.get(j), targets);
        }
        targets.add(view);
        // The anchor is also appended to the caller's own list before addTargets passes that list
        // down to the set's untargeted children.
        list.add(view);
        addTargets(set, list);
    }

    @Override
    public final void swapSharedElementTargets(Object o, ArrayList<View> list, ArrayList<View> list2) {
        final TransitionSet set = (TransitionSet) o;
        // A null set is ignored; otherwise the set's own targets become list2, and replaceTargets
        // swaps list for list2 in its children.
        if (set != null) {
            set.getTargets().clear();
            set.getTargets().addAll(list2);
            this.replaceTargets(set, list, list2);
        }
    }

    /**
     * True when the transition selects targets by id, name or type; both target helpers leave such
     * a transition unchanged.
     */
    public static boolean hasWildcardTargets(final Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }

    /**
     * Recurses through nested sets; a leaf changes only when its targets match list in size and
     * contain all of it, e.g. targets {A, B} with list [B, A] and list2 [C] end as {C}.
     */
    public final void replaceTargets(Object o, ArrayList<View> list, ArrayList<View> list2) {
        final Transition transition = (Transition) o;
        if (transition instanceof TransitionSet) {
            final TransitionSet set = (TransitionSet) transition;
            for (int transitionCount = set.getTransitionCount(), i = 0; i < transitionCount; ++i) {
                this.replaceTargets(set.getTransitionAt(i), list, list2);
            }
        }
        else if (!hasWildcardTargets(transition)) {
            final List<View> targets = transition.getTargets();
            if (targets != null && targets.size() == list.size() && targets.containsAll(list)) {
                // New targets are added before the old ones are removed; a null list2 adds
                // nothing, so the matching targets are only removed.
                for (int size = (list2 != null) ? list2.size() : 0, j = 0; j < size; ++j) {
                    transition.addTarget(list2.get(j));
                }
                for (int k = list.size() - 1; k >= 0; --k) {
                    transition.removeTarget((View)list.get(k));
                }
            }
        }
    }

    @Override
    public final void addTargets(Object o, ArrayList<View> list) {
        final Transition transition = (Transition) o;
        if (transition == null) {
            return;
        }
        // The labelled block lets a TransitionSet recurse into each child and return, while a
        // plain transition falls through to the checks below.
        singleTransition: {
            if (!(transition instanceof TransitionSet)) {
                break singleTransition;
            }
            final TransitionSet set = (TransitionSet) transition;
            for (int transitionCount = set.getTransitionCount(), i = 0; i < transitionCount; ++i) {
                this.addTargets(set.getTransitionAt(i), list);
            }
            return;
        }
        // A leaf that already has id, name, type or view targets keeps them, so only untargeted
        // leaves receive the list.
        if (hasWildcardTargets(transition) || !isNullOrEmpty(transition.getTargets())) {
            return;
        }
        for (int size = list.size(), j = 0; j < size; ++j) {
            transition.addTarget(list.get(j));
        }
    }
}
