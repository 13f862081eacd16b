/*
 * Fragment transition adapter for AnimationTransition objects. It merges exit, enter and
 * shared-element transitions into TransitionSet2 trees and walks those trees recursively to add or
 * swap view targets. It attaches listeners that change view visibility or remove targets when a
 * transition finishes, and it starts a delayed transition on a scene root. Every Object parameter
 * is cast to AnimationTransition or TransitionSet2, so passing anything for which canHandle
 * returns false throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;
import androidx.core.view.ViewCompat;

public class SetTransitionImpl extends FragmentTransitionImpl {
   @Override
   public final Object mergeTransitionsInSequence(Object exitObj, Object enterObj, Object sharedObj) {
      AnimationTransition exit = (AnimationTransition)exitObj;
      AnimationTransition enter = (AnimationTransition)enterObj;
      AnimationTransition shared = (AnimationTransition)sharedObj;
      AnimationTransition merged;
      if (exit != null && enter != null) {
         TransitionSet2 set = new TransitionSet2();
         set.addChildTransition(exit);
         set.addChildTransition(enter);
         // The sequential flag is cleared only on the exit+enter set; the outer set made for a
         // shared transition keeps the TransitionSet2 default.
         set.sequential = false;
         merged = set;
      } else if (exit != null) {
         merged = exit;
      } else if (enter != null) {
         merged = enter;
      } else {
         merged = null;
      }

      if (shared != null) {
         TransitionSet2 together = new TransitionSet2();
         if (merged != null) {
            together.addChildTransition(merged);
         }

         together.addChildTransition(shared);
         return together;
      } else {
         return merged;
      }
   }

   @Override
   public final Object mergeTransitionsTogether(Object first, Object second) {
      TransitionSet2 set = new TransitionSet2();
      if (first != null) {
         set.addChildTransition((AnimationTransition)first);
      }

      set.addChildTransition((AnimationTransition)second);
      return set;
   }

   @Override
   public final void scheduleHideFragmentView(Object transition, View fragmentView, ArrayList<View> exitingViews) {
      ((AnimationTransition)transition).addListener(new VisibilityTransitionListener(fragmentView, exitingViews));
   }

   @Override
   public final void scheduleRemoveTargets(Object transition, Object enterTransition, ArrayList enteringViews, Object exitTransition, ArrayList exitingViews) {
      ((AnimationTransition)transition).addListener(new TargetRemovalListener(this, enterTransition, enteringViews, exitTransition, exitingViews));
   }

   @Override
   public final void setEpicenterView(View view, Object transitionObj) {
      if (view != null) {
         AnimationTransition transition = (AnimationTransition)transitionObj;
         Rect bounds = new Rect();
         FragmentTransitionImpl.getBoundsOnScreen(view, bounds);
         transition.setPropagation(new BoundsPropagation());
      }

   }

   @Override
   public final void setEpicenterBounds(Object transitionObj, Rect rect) {
      AnimationTransition transition = (AnimationTransition)transitionObj;
      AnimationTransition.Propagation listener = new EmptyTransitionListener();
      transition.setPropagation(listener);
   }

   @Override
   public final void setSharedElementTargets(Object transitionObj, View nonExistentView, ArrayList<View> sharedViews) {
      TransitionSet2 transition = (TransitionSet2)transitionObj;
      ArrayList<View> targets = transition.targetViews;
      targets.clear();
      int size = sharedViews.size();

      for(int i = 0; i < size; ++i) {
         FragmentTransitionImpl.captureTransitioningViews(sharedViews.get(i), targets);
      }

      targets.add(nonExistentView);
      sharedViews.add(nonExistentView);
      this.addTargets(transition, sharedViews);
   }

   @Override
   public final void swapSharedElementTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
      TransitionSet2 transition = (TransitionSet2)transitionObj;
      if (transition != null) {
         ArrayList<View> targets = transition.targetViews;
         targets.clear();
         targets.addAll(newTargets);
         this.replaceTargets(transition, oldTargets, newTargets);
      }
   }

   @Override
   public final Object wrapTransitionInSet(Object transitionObj) {
      if (transitionObj == null) {
         return null;
      } else {
         TransitionSet2 set = new TransitionSet2();
         set.addChildTransition((AnimationTransition)transitionObj);
         return set;
      }
   }

   /**
    * Recurses into every child of a set. A leaf is changed only when it has no id targets and its
    * targetViews hold the same elements as oldTargets. The size check plus containsAll means order
    * is ignored.
    */
   public final void replaceTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
      AnimationTransition transition = (AnimationTransition)transitionObj;
      boolean isSet = transition instanceof TransitionSet2;
      int start = 0;
      int count;
      if (isSet) {
         TransitionSet2 set = (TransitionSet2)transition;
         count = set.children.size();

         for(int i = 0; i < count; ++i) {
            AnimationTransition child;
            if (i >= 0 && i < set.children.size()) {
               child = (AnimationTransition)set.children.get(i);
            } else {
               child = null;
            }

            this.replaceTargets(child, oldTargets, newTargets);
         }
      } else if (FragmentTransitionImpl.isListEmpty(transition.targetIds) && FragmentTransitionImpl.isListEmpty(null) && FragmentTransitionImpl.isListEmpty(null)) {
         ArrayList<View> targets = transition.targetViews;
         if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
            if (newTargets != null) {
               int newCount = newTargets.size();

               // Example: leaf targets [A, B], oldTargets [B, A], newTargets [C] gives
               // addTarget(C), then removeTarget(A) and removeTarget(B). All new targets are added
               // before any old one is removed. A null newTargets only removes the old ones.
               for(count = start; count < newCount; ++count) {
                  transition.addTarget(newTargets.get(count));
               }
            }

            count = oldTargets.size();

            // Old targets are removed from the end of oldTargets back to the start.
            while(true) {
               --count;
               if (count < 0) {
                  break;
               }

               transition.removeTarget(oldTargets.get(count));
            }
         }
      }

   }

   @Override
   public final Object cloneTransition(Object transitionObj) {
      if (transitionObj != null) {
         return ((AnimationTransition)transitionObj).clone();
      } else {
         return null;
      }
   }

   @Override
   public final boolean canHandle(Object transitionObj) {
      return transitionObj instanceof AnimationTransition;
   }

   @Override
   public final void beginDelayedTransition(ViewGroup sceneRoot, Object transitionObj) {
      AnimationTransition transition = (AnimationTransition)transitionObj;
      ArrayList<ViewGroup> pendingViews = TransitionManagerUtils.pendingViews;
      if (!pendingViews.contains(sceneRoot)) {
         WeakHashMap animators = ViewCompat.animatorMap;
         if (ViewCompat.Impl.isLaidOut(sceneRoot)) {
            pendingViews.add(sceneRoot);
            AnimationTransition clone = transition.clone();

            ArrayList<AnimationTransition> running = (ArrayList<AnimationTransition>)TransitionManagerUtils.getRunningTransitions().getOrDefault(sceneRoot, null);
            if (running != null && running.size() > 0) {
               for (AnimationTransition runningTransition : running) {
                  runningTransition.pause(sceneRoot);
               }
            }

            if (clone != null) {
               // Start values must be captured now, before the caller changes the hierarchy, or
               // the clone would see only the end state.
               clone.captureHierarchy(sceneRoot, true);
            }

            if ((TransitionScene)sceneRoot.getTag(R.id.transition_current_scene) != null) {
               throw null;
            }

            // The current-scene tag is cleared so the root no longer points at an earlier scene.
            sceneRoot.setTag(R.id.transition_current_scene, null);
            if (clone != null) {
               // One listener serves both callbacks, so the clone can act on the next pre-draw or
               // on the root's attach state.
               TransitionManagerUtils.PreDrawListener listener = new TransitionManagerUtils.PreDrawListener();
               listener.transition = clone;
               listener.sceneRoot = sceneRoot;
               sceneRoot.addOnAttachStateChangeListener(listener);
               sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
            }
         }
      }

   }

   @Override
   public final void addTargets(Object transitionObj, ArrayList<View> views) {
      AnimationTransition transition = (AnimationTransition)transitionObj;
      if (transition == null) {
         return;
      }

      int i;
      int count;
      if (transition instanceof TransitionSet2) {
         TransitionSet2 set = (TransitionSet2)transition;
         count = set.children.size();

         for(i = 0; i < count; ++i) {
            AnimationTransition child;
            if (i >= 0 && i < set.children.size()) {
               child = (AnimationTransition)set.children.get(i);
            } else {
               child = null;
            }

            this.addTargets(child, views);
         }
      } else if (FragmentTransitionImpl.isListEmpty(transition.targetIds) && FragmentTransitionImpl.isListEmpty(null) && FragmentTransitionImpl.isListEmpty(null) && FragmentTransitionImpl.isListEmpty(transition.targetViews)) {
         count = views.size();

         for(i = 0; i < count; ++i) {
            transition.addTarget(views.get(i));
         }
      }

   }

   @Override
   public final void addTarget(View view, Object transitionObj) {
      ((AnimationTransition)transitionObj).addTarget(view);
   }
}
