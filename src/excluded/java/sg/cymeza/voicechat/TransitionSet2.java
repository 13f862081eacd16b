/*
 * Groups child transitions and drives them as one. Settings made on the group (duration,
 * interpolator, path motion, propagation, targets, pause and resume) are pushed down to every
 * current child, and changeFlags records which of them must also reach children added later.
 * playTransition attaches one shared TransitionSetListener to each child. The first child start
 * starts the group, and the group ends only after every child has reported its end, counted down
 * through pendingCount. With sequential true all children play at once; with it false each child
 * is started by NextTransitionStarter when the one before it ends.
 */
package sg.cymeza.voicechat;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionSet2 extends AnimationTransition {
    /**
     * Number of children that have not yet ended in the current run. playTransition sets it to the
     * child count, and TransitionSetListener decrements it.
     */
    public int pendingCount;
    public ArrayList<AnimationTransition> children = new ArrayList<>();
    /**
     * When true, playTransition starts all children together and createAnimators gives every child
     * the group's start delay. When false, children run one after another and only the first gets
     * the delay.
     */
    public boolean sequential = true;
    /**
     * Guards against calling start() once per child, so only the first child start starts the
     * group.
     */
    public boolean started = false;
    // bits for settings that are passed on to added children
    public int changeFlags = 0;

    /**
     * One instance is shared by all children of a run, and playTransition assigns owner right
     * after constructing it.
     */
    public static final class TransitionSetListener extends TransitionListenerAdapter {
        public TransitionSet2 owner;

        @Override
        public final void onTransitionEnd(AnimationTransition transition) {
            TransitionSet2 transitionSet = this.owner;
            // Example: with three children pendingCount goes 3, 2, 1, 0, and only the last end
            // ends the group.
            int i = transitionSet.pendingCount - 1;
            transitionSet.pendingCount = i;
            if (i == 0) {
                // Clearing started lets a later run start the group again.
                transitionSet.started = false;
                transitionSet.end();
            }
            // Detaching keeps the child from holding this listener into the next playTransition,
            // which attaches a fresh one.
            transition.removeListener(this);
        }

        @Override
        public final void onTransitionStart() {
            TransitionSet2 transitionSet = this.owner;
            if (!transitionSet.started) {
                transitionSet.start();
                transitionSet.started = true;
            }
        }
    }

    @Override
    public final String buildDescription(String str) {
        // Each child adds a line whose prefix is two spaces longer, and nested sets indent again,
        // giving a tree. Example: prefix "" yields the group line, then each child's line starting
        // with two spaces.
        String buildDescription = super.buildDescription(str);
        for (int i = 0; i < this.children.size(); i++) {
            StringBuilder sbConcat = ConfigFetchContinuation2.concat(buildDescription, "\n");
            sbConcat.append(this.children.get(i).buildDescription(str + "  "));
            buildDescription = sbConcat.toString();
        }
        return buildDescription;
    }

    @Override
    public final void playTransition() {
        // With no children the group still reports start and end, so its listeners are not left
        // waiting.
        if (this.children.isEmpty()) {
            start();
            end();
            return;
        }
        TransitionSetListener transitionSetListener = new TransitionSetListener();
        transitionSetListener.owner = this;
        // Listeners are attached before any child plays, so an end reported at once is still
        // counted.
        Iterator<AnimationTransition> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().addListener(transitionSetListener);
        }
        // This must be set before any child plays, because the listener counts down from it.
        this.pendingCount = this.children.size();
        if (this.sequential) {
            Iterator<AnimationTransition> it2 = this.children.iterator();
            while (it2.hasNext()) {
                it2.next().playTransition();
            }
            return;
        }
        // Child i-1 ending plays child i, so only the first child is played directly here.
        for (int i = 1; i < this.children.size(); i++) {
            this.children.get(i - 1).addListener(new NextTransitionStarter(this.children.get(i)));
        }
        AnimationTransition animationTransition = this.children.get(0);
        if (animationTransition != null) {
            animationTransition.playTransition();
        }
    }

    public final void addChildTransition(AnimationTransition animationTransition) {
        this.children.add(animationTransition);
        animationTransition.parent = this;
        // A negative group duration is not pushed, so the child keeps its own.
        long j = this.duration;
        if (j >= 0) {
            animationTransition.setDuration(j);
        }
        // Each bit replays a setting already made on the group. Example: after setInterpolator(x)
        // sets bit 1, a child added later also gets x.
        if ((this.changeFlags & 1) != 0) {
            animationTransition.setInterpolator(this.interpolator);
        }
        if ((this.changeFlags & 2) != 0) {
            animationTransition.onStart();
        }
        if ((this.changeFlags & 4) != 0) {
            animationTransition.setPathMotion(this.pathMotion);
        }
        if ((this.changeFlags & 8) != 0) {
            animationTransition.setPropagation(this.propagation);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        // Values are captured only when the group itself targets the view, and then only by
        // children that also target it. Each such child is recorded in targetedTransitions.
        if (isValidTarget(transitionValues.view)) {
            Iterator<AnimationTransition> it = this.children.iterator();
            while (it.hasNext()) {
                AnimationTransition next = it.next();
                if (next.isValidTarget(transitionValues.view)) {
                    next.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(next);
                }
            }
        }
    }

    @Override
    public final void captureExtraValues(TransitionValues transitionValues) {
        // Unlike start and end capture, extra values go to every child without a target check.
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).captureExtraValues(transitionValues);
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            Iterator<AnimationTransition> it = this.children.iterator();
            while (it.hasNext()) {
                AnimationTransition next = it.next();
                if (next.isValidTarget(transitionValues.view)) {
                    next.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(next);
                }
            }
        }
    }

    @Override
    public final void createAnimators(ViewGroup viewGroup, ViewHolderCache viewHolderCache, ViewHolderCache viewHolderCache2, ArrayList<TransitionValues> arrayList, ArrayList<TransitionValues> arrayList2) {
        // Example: a group delay of 100 and a child delay of 50 give the child 150, while a child
        // without a delay gets 100. A group delay of 0 or less changes nothing.
        long j = this.startDelay;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            AnimationTransition animationTransition = this.children.get(i);
            // In a chain only the first child waits for the group delay, because later children
            // start when the previous one ends.
            if (j > 0 && (this.sequential || i == 0)) {
                long j3 = animationTransition.startDelay;
                if (j3 > 0) {
                    animationTransition.setStartDelay(j3 + j);
                } else {
                    animationTransition.setStartDelay(j);
                }
            }
            animationTransition.createAnimators(viewGroup, viewHolderCache, viewHolderCache2, arrayList, arrayList2);
        }
    }

    @Override
    public final void pause2(View view) {
        super.pause2(view);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).pause2(view);
        }
    }

    @Override
    public final void removeListener(AnimationTransition.TransitionListener transitionListener) {
        super.removeListener(transitionListener);
    }

    @Override
    public final AnimationTransition clone() {
        // A fresh list filled with clones of each child, each reparented to the copy, keeps the
        // copy from sharing its list or children with this group.
        TransitionSet2 transitionSet2 = (TransitionSet2) super.clone();
        transitionSet2.children = new ArrayList<>();
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            AnimationTransition animationTransitionClone = this.children.get(i).clone();
            transitionSet2.children.add(animationTransitionClone);
            animationTransitionClone.parent = transitionSet2;
        }
        return transitionSet2;
    }

    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
        // A negative duration is stored on the group but not passed down.
        if (duration >= 0) {
            ArrayList<AnimationTransition> arrayList = this.children;
            // children can be null if this runs before the field initializer, for example from a
            // superclass constructor.
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    this.children.get(i).setDuration(duration);
                }
            }
        }
    }

    @Override
    public final void addListener(AnimationTransition.TransitionListener transitionListener) {
        super.addListener(transitionListener);
    }

    @Override
    public final void addTarget(View view) {
        // Children receive the target first, then the group records it in its own target list.
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).addTarget(view);
        }
        this.targetViews.add(view);
    }

    @Override
    public final void removeTarget(View view) {
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).removeTarget(view);
        }
        this.targetViews.remove(view);
    }

    @Override
    public final void setPropagation(AnimationTransition.Propagation propagation) {
        this.propagation = propagation;
        // The flag makes addChildTransition give this propagation to children added later.
        this.changeFlags |= 8;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).setPropagation(propagation);
        }
    }

    @Override
    public final void setPathMotion(FilterBase filterBase) {
        super.setPathMotion(filterBase);
        this.changeFlags |= 4;
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                this.children.get(i).setPathMotion(filterBase);
            }
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator timeInterpolator) {
        this.changeFlags |= 1;
        ArrayList<AnimationTransition> arrayList = this.children;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                this.children.get(i).setInterpolator(timeInterpolator);
            }
        }
        // The group's own field is set only after every child has the interpolator.
        this.interpolator = timeInterpolator;
    }

    @Override
    public final void onStart() {
        this.changeFlags |= 2;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).onStart();
        }
    }

    @Override
    public final void setStartDelay(long j) {
        // Only the group stores the delay. It reaches the children in createAnimators, added to
        // their own delays.
        this.startDelay = j;
    }

    @Override
    public final void resume2(ViewGroup viewGroup) {
        // Resume goes to the group first, then to each child, in the same order as pause2.
        super.resume2(viewGroup);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).resume2(viewGroup);
        }
    }
}
