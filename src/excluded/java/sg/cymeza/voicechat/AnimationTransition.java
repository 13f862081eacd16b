/*
 * Abstract base for view transitions: it records property snapshots of views before and after a
 * scene change, creates animators for views whose values differ, and plays them. captureValues
 * fills startTransitionValues or endTransitionValues through the subclass hooks captureStartValues
 * and captureEndValues, indexing each view with putTargetValues. createAnimators then walks
 * index-aligned start/end lists, asks createAnimator for each changed pair, and records each
 * result in a per-thread running-animator map and in pendingAnimators. playTransition starts the
 * pending animators. start and end keep a nesting counter whose first and last steps notify
 * listeners. pause and resume act on registered animators whose window matches the scene root's.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.graphics.Path;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowId;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AnimationTransition implements Cloneable {
  /**
   * matchOrder refers to this same array instance, so any change to its elements shows through
   * every transition.
   */
  public static final int[] DEFAULT_ORDER = {2, 1, 3, 4};
  /**
   * Default path motion: it moves to the point given by the first two arguments and draws one
   * straight segment to the point given by the last two.
   */
  public static final FilterBase STRAIGHT_PATH =
      new FilterBase(0) {
        @Override
        public final Path createRectPath(float start, float end, float startPosition, float endPosition) {
          Path path = new Path();
          path.moveTo(start, end);
          path.lineTo(startPosition, endPosition);
          return path;
        }
      };
  /**
   * Each thread gets its own registry of running animators, shared by every transition on that
   * thread; getRunningAnimators creates it on first use.
   */
  public static final ThreadLocal<IndexedHashMap<Animator, AnimatorInfo>> RUNNING_ANIMATORS =
      new ThreadLocal<>();

  /**
   * When targetIds and targetViews are both empty, captureValues walks the whole hierarchy and
   * isValidTarget accepts every view.
   */
  public final ArrayList<Integer> targetIds = new ArrayList<>();

  public final ArrayList<View> targetViews = new ArrayList<>();
  /**
   * getMatchedTransitionValues treats startValues and endValues as index-aligned, so entry i of
   * one list pairs with entry i of the other; clone resets both to null.
   */
  public ArrayList<TransitionValues> startValues;

  public ArrayList<TransitionValues> endValues;

  /**
   * Filled by createAnimators and emptied by playTransition after it starts the registered
   * entries.
   */
  public ArrayList<Animator> pendingAnimators = new ArrayList<>();

  public Propagation propagation;

  /**
   * Stays null until the first addListener call, and removeListener sets it back to null when it
   * empties, so every notification loop checks for null first.
   */
  public ArrayList<TransitionListener> listeners = null;
  public TimeInterpolator interpolator = null;
  /**
   * The runtime class name is stored as AnimatorInfo.eventName, so duplicate detection in
   * createAnimators matches animators from transitions of the same class.
   */
  public final String name = getClass().getName();
  public final int[] matchOrder = DEFAULT_ORDER;
  public final ArrayList<Animator> currentAnimators = new ArrayList<>();
  /**
   * Creates the map lazily and stores it in the ThreadLocal, so later calls on the same thread
   * return the same instance.
   */
  public static IndexedHashMap<Animator, AnimatorInfo> getRunningAnimators() {
    IndexedHashMap<Animator, AnimatorInfo> runningAnimators = RUNNING_ANIMATORS.get();
    if (runningAnimators == null) {
      runningAnimators = new IndexedHashMap<>();
      RUNNING_ANIMATORS.set(runningAnimators);
    }
    return runningAnimators;
  }

  /**
   * Indexes one captured view four ways: by view, by id, by transition name and, inside a ListView
   * with stable ids, by item id. For a duplicate id or name the slot is set to null. For example,
   * two views with id 5 leave idViews[5] null, so neither view can be matched by that id.
   */
  public static void putTargetValues(
      ViewHolderCache transitionValues, View view, TransitionValues values) {
    transitionValues.viewInfos.put(view, values);

    int id = view.getId();
    // Negative ids, such as View.NO_ID (-1), are not indexed by id.
    if (id >= 0) {
      if (transitionValues.idViews.indexOfKey(id) >= 0) {
        // Null out duplicate entries
        transitionValues.idViews.put(id, null);
      } else {
        transitionValues.idViews.put(id, view);
      }
    }
    String name = ViewStates.nameAccess.getTransitionName(view);
    if (name != null) {
      if (transitionValues.nameViews.containsKey(name)) {
        // Null out duplicate entries
        transitionValues.nameViews.put(name, null);
      } else {
        transitionValues.nameViews.put(name, view);
      }
    }
    // The adapter is consulted only for direct children of a ListView, and only when its ids are
    // stable.
    if (view.getParent() instanceof ListView) {
      ListView listview = (ListView) view.getParent();
      if (listview.getAdapter().hasStableIds()) {
        int position = listview.getPositionForView(view);
        long itemId = listview.getItemIdAtPosition(position);
        SortedLongObjectMap<View> itemIdViews = transitionValues.viewSet;
        // gc runs first when mGarbage is set, so that the raw keys array and count searched below
        // describe the live entries.
        if (itemIdViews.mGarbage) {
          itemIdViews.gc();
        }
        long[] mKeys = itemIdViews.keys;

        int i =
            SortedArrays.binarySearch(itemIdViews.count, itemId, mKeys);
        // A first view with this item id is stored and marked as having transient state; end()
        // later clears that flag.
        if (i < 0) {
          ViewStates.impl.setHasTransientState(view, true);
          itemIdViews.put(view, itemId);
        } else {
          // A second view with the same item id clears the first view's transient state and leaves
          // a null entry, so neither view is matched by item id.
          View alreadyMatched = (View) itemIdViews.get(null, itemId);
          if (alreadyMatched != null) {
            // Set null so we can re-use this entry for quick searches rather
            // than reordering the list.
            ViewStates.impl.setHasTransientState(alreadyMatched, false);
            itemIdViews.put(null, itemId);
          }
        }
      }
    }
  }

  public void setPropagation(Propagation transitionPropagation) {
    propagation = transitionPropagation;
  }

  public void setInterpolator(TimeInterpolator timeInterpolator) {
    interpolator = timeInterpolator;
  }

  /**
   * Null restores STRAIGHT_PATH, so this setter never leaves pathMotion null.
   */
  public void setPathMotion(FilterBase pathMotion) {
    if (pathMotion == null) {
      this.pathMotion = STRAIGHT_PATH;
    } else {
      this.pathMotion = pathMotion;
    }
  }

  public FilterBase pathMotion = STRAIGHT_PATH;

  public void onStart() {}



  public abstract void captureStartValues(TransitionValues transitionValues);

  public void setStartDelay(long startDelay) {
    this.startDelay = startDelay;
  }

  public ViewHolderCache startTransitionValues = new ViewHolderCache();
  public ViewHolderCache endTransitionValues = new ViewHolderCache();
  public TransitionGroup parent = null;

  /**
   * Listeners hear onTransitionStart only on the step from 0 to 1; nested calls only raise
   * startCount. Each start must be balanced by one end().
   */
  public final void start() {
    if (startCount == 0) {
      if (listeners != null && listeners.size() > 0) {
        // The loop iterates over a shallow copy, so a listener may add or remove listeners during
        // its callback without disturbing the loop.
        ArrayList<TransitionListener> tmpListeners = (ArrayList<TransitionListener>) listeners.clone();
        int numListeners = tmpListeners.size();
        for (int i = 0; i < numListeners; ++i) {
          tmpListeners.get(i).onTransitionStart();
        }
      }
      ended = false;
    }
    ++startCount;
  }

  /**
   * Builds the toString text: class name and hex hash code, then a section for duration and for
   * start delay only when each differs from the -1 unset value, the interpolator when set, and
   * tgts( ) listing target ids first and then target views.
   */
  public String buildDescription(String prefix) {
    String result = StringBuilderUtils.newStringBuilder(prefix).append(getClass().getSimpleName())
        .append("@").append(Integer.toHexString(hashCode()))
        .append(": ").toString();
    if (duration != -1) {
      result = StringBuilderUtils.appendValue(BuilderFactory.startWith(result, "dur("), duration, ") ");
    }
    if (startDelay != -1) {
      result = StringBuilderUtils.appendValue(BuilderFactory.startWith(result, "dly("), startDelay, ") ");
    }
    if (interpolator != null) {
      result = BuilderFactory.startWith(result, "interp(").append(interpolator).append(") ").toString();
    }
    if (targetIds.size() > 0 || targetViews.size() > 0) {
      result = MiscCallbacks.joinStrings(result, "tgts(");
      if (targetIds.size() > 0) {
        for (int i = 0; i < targetIds.size(); ++i) {
          if (i > 0) {
            result = MiscCallbacks.joinStrings(result, ", ");
          }
          result = StringBuilderUtils.newStringBuilder(result).append(targetIds.get(i)).toString();
        }
      }
      if (targetViews.size() > 0) {
        for (int i = 0; i < targetViews.size(); ++i) {
          if (i > 0) {
            result = MiscCallbacks.joinStrings(result, ", ");
          }
          result =
              StringBuilderUtils.newStringBuilder(result).append(targetViews.get(i)).toString();
        }
      }
      result = MiscCallbacks.joinStrings(result, ")");
    }
    return result;
  }

  /**
   * The chosen side is cleared first, so each call replaces that snapshot instead of adding to it.
   */
  public final void captureValues(ViewGroup sceneRoot, boolean start) {
    clearCapturedValues(start);
    if (targetIds.size() > 0 || targetViews.size() > 0) {
      for (int i = 0; i < targetIds.size(); ++i) {
        int id = targetIds.get(i);
        View view = sceneRoot.findViewById(id);
        // Target ids with no matching view under sceneRoot are skipped without error.
        if (view != null) {
          TransitionValues values = new TransitionValues(view);
          if (start) {
            captureStartValues(values);
          } else {
            captureEndValues(values);
          }
          // Tagging the values with this transition is what createAnimators later checks to decide
          // whether the values belong to it.
          values.transitions.add(this);
          captureExtraValues(values);
          putTargetValues(
              start ? startTransitionValues : endTransitionValues,
              view,
              values);
        }
      }
      // Explicit target views are captured whether or not they lie under sceneRoot.
      for (int i = 0; i < targetViews.size(); ++i) {
        View view = targetViews.get(i);
        TransitionValues values = new TransitionValues(view);
        if (start) {
          captureStartValues(values);
        } else {
          captureEndValues(values);
        }
        values.transitions.add(this);
        captureExtraValues(values);
        putTargetValues(
            start ? startTransitionValues : endTransitionValues, view, values);
      }
    } else {
      captureHierarchy(sceneRoot, start);
    }
  }
  /**
   * Empties all four indexes of one side, so no lookup by view, id, name or item id can return a
   * stale entry.
   */
  public final void clearCapturedValues(boolean start) {
    if (start) {
      startTransitionValues.viewInfos.clear();
      startTransitionValues.idViews.clear();
      startTransitionValues.nameViews.clear();
      startTransitionValues.viewSet.clear();
    } else {
      endTransitionValues.viewInfos.clear();
      endTransitionValues.idViews.clear();
      endTransitionValues.nameViews.clear();
      endTransitionValues.viewSet.clear();
    }
  }


  /**
   * super.clone copies fields by reference, so the final targetIds, targetViews and
   * currentAnimators lists stay shared with the original. The per-run state is replaced so that
   * the copy never shares captured values or pending animators.
   */
  @Override
  public AnimationTransition clone() {
    AnimationTransition clone = null;
    try {
      clone = (AnimationTransition) super.clone();
      clone.pendingAnimators = new ArrayList<Animator>();
      clone.startTransitionValues = new ViewHolderCache();
      clone.endTransitionValues = new ViewHolderCache();
      clone.startValues = null;
      clone.endValues = null;
    } catch (CloneNotSupportedException e) {
      return null;
    }
    return clone;
  }

  /**
   * Null means no animation for the pair; subclasses override this, and createAnimators skips null
   * results.
   */
  public Animator createAnimator(
      ViewGroup sceneRoot,
      TransitionValues startValues,
      TransitionValues endValues) {
    return null;
  }

  /**
   * startValuesList and endValuesList must have the same size or more entries, since entry i of
   * each is read as a pair. For each pair that changed, this asks createAnimator for an animator,
   * skips it if an equivalent one is already running, and otherwise registers it in the thread's
   * running map and in pendingAnimators.
   */
  public void createAnimators(
      ViewGroup sceneRoot,
      ViewHolderCache startValues,
      ViewHolderCache endValues,
      ArrayList<TransitionValues> startValuesList,
      ArrayList<TransitionValues> endValuesList) {
    final IndexedMap runningAnimators =
        getRunningAnimators();
    int numStartValues = startValuesList.size();
    SparseIntArray startDelays = new SparseIntArray();
    nextValues:
    for (int i = 0; i < numStartValues; i++) {
      TransitionValues start = startValuesList.get(i);
      TransitionValues end = endValuesList.get(i);

      // Values captured by another transition are treated as absent for this one.
      if (start != null && !start.transitions.contains(this)) {
        start = null;
      }
      if (end != null && !end.transitions.contains(this)) {
        end = null;
      }
      if (start == null && end == null) {
        continue;
      }
      // Only bother trying to animate with values that differ between start/end
      boolean isChanged =
          start == null || end == null || areValuesEqual(start, end);
      if (isChanged) {
        Animator animator =
            createAnimator(sceneRoot, start, end);
        if (animator != null) {
          View view;
          TransitionValues infoValues = null;

          final String name = this.name;

          if (end != null) {
            String[] properties = getTransitionProperties();
            view = end.view;
            // Duplicate detection runs only when an end view exists and getTransitionProperties
            // lists properties. It builds a snapshot of those properties from the end cache and
            // abandons this pair if a running animator on this thread has the same view, class
            // name and equal snapshot.
            if (properties != null && properties.length > 0) {
              infoValues = new TransitionValues(view);
              TransitionValues oldValues =
                  endValues.viewInfos.getOrDefault(view, null);
              if (oldValues != null) {
                for (int j = 0; j < properties.length; ++j) {
                  infoValues.values.put(properties[j], oldValues.values.get(properties[j]));
                }
              }
              int numRunning = runningAnimators.count;
              for (int j = 0; j < numRunning; j++) {
                AnimatorInfo info =
                    (AnimatorInfo) runningAnimators.getOrDefault((Animator) runningAnimators.keyAt(j),
                        null);
                if (info.values != null && info.view == view &&
                    info.eventName.equals(name) &&
                    info.values.equals(infoValues)) {
                  // Transition is already animating equivalent values, skip
                  continue nextValues;
                }
              }
            }
          } else {
            view = start.view;
          }
          AnimatorInfo info = new AnimatorInfo();
          info.view = view;
          info.eventName = name;
          info.values = infoValues;
          // The window tag recorded here lets pause and resume find the animator by the scene
          // root's WindowId.
          info.windowHolder = new WindowIdTag(sceneRoot);
          info.transition = this;
          runningAnimators.put(animator, info);
          pendingAnimators.add(animator);
        }
      }
    }
    if (startDelays.size() != 0) {
      for (int i = 0; i < startDelays.size(); i++) {
        int index = startDelays.keyAt(i);
        Animator animator = pendingAnimators.get(index);
        final long delay = startDelays.valueAt(i) - Long.MAX_VALUE;
        animator.setStartDelay(animator.getStartDelay() + delay);
      }
    }
  }

  /**
   * Only the step that brings startCount back to exactly zero notifies onTransitionEnd, releases
   * item-id views and sets ended.
   */
  public final void end() {
    --startCount;
    if (startCount == 0) {
      if (listeners != null && listeners.size() > 0) {
        ArrayList<TransitionListener> tmpListeners = (ArrayList<TransitionListener>) listeners.clone();
        int numListeners = tmpListeners.size();
        for (int i = 0; i < numListeners; ++i) {
          tmpListeners.get(i).onTransitionEnd(this);
        }
      }
      // Releases the transient state that putTargetValues set on item-id-matched views on both
      // sides; null slots left by duplicates are skipped.
      for (int i = 0; i < startTransitionValues.viewSet.size(); ++i) {
        View view = startTransitionValues.viewSet.valueAt(i);
        if (view != null) {
          ViewStates.impl.setHasTransientState(view, false);
        }
      }
      for (int i = 0; i < endTransitionValues.viewSet.size(); ++i) {
        View view = endTransitionValues.viewSet.valueAt(i);
        if (view != null) {
          ViewStates.impl.setHasTransientState(view, false);
        }
      }
      ended = true;
    }
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }


  /**
   * -1 means unset for both startDelay and duration; playTransition applies a value only when it
   * is 0 or more.
   */
  public long startDelay = -1;

  public long duration = -1;

  /**
   * Finds the view in the list for its own side and returns the entry at the same index from the
   * other list. For example, a view at index 2 of startValues yields endValues.get(2), which may
   * be null. A transition with a parent defers to it.
   */
  public final TransitionValues getMatchedTransitionValues(View view, boolean viewInStart) {
    if (parent != null) {
      return parent.getMatchedTransitionValues(view, viewInStart);
    }
    ArrayList<TransitionValues> lookForValues = viewInStart ? startValues : endValues;
    if (lookForValues == null) {
      return null;
    }
    int count = lookForValues.size();
    int index = -1;
    for (int i = 0; i < count; i++) {
      TransitionValues values = lookForValues.get(i);
      // A null entry met before the view is found ends the search with null.
      if (values == null) {
        return null;
      }
      if (values.view == view) {
        index = i;
        break;
      }
    }
    return (index >= 0) ?
        (viewInStart ? endValues : startValues).get(index) :
        null;
  }

  public abstract void captureEndValues(TransitionValues transitionValues);


  /**
   * Nesting depth of start calls not yet matched by end.
   */
  public int startCount = 0;

  /**
   * Default null makes areValuesEqual compare every key of the first map and turns off duplicate
   * detection in createAnimators.
   */
  public String[] getTransitionProperties() {
    return null;
  }

  /**
   * Reads the view's snapshot from this transition's own caches, or from the parent's when a
   * parent is set.
   */
  public final TransitionValues getTransitionValues(View view, boolean start) {
    if (parent != null) {
      return parent.getTransitionValues(view, start);
    }
    return (start ? startTransitionValues : endTransitionValues).viewInfos.getOrDefault(view, null);
  }

  /**
   * Removes the specified target from the set of targets that should receive the Transition animations.
   *
   * @param target The target view to remove.
   */
  public void removeTarget(View target) {
    targetViews.remove(target);
  }

  /**
   * Whether or not the transition has been ended. Used to avoid pausing a transition
   * that has
   * already ended.
   */
  public boolean ended = false;

  /**
   * Internal utility method for checking whether a given view/id
   * is valid for this transition, where "valid" means that either
   * the Transition has no target/targetId list (the default, in which
   * case all views are accepted) or the view's id is in the list of
   * acceptable ids or the view is in the list of acceptable views.
   *
   * @param view The view for which we are checking the target status.
   */
  public final boolean isValidTarget(View view) {
    int targetId = view.getId();
    if (targetIds.size() == 0 && targetViews.size() == 0) {
      return true;
    }
    if (targetIds.contains(targetId) ||
        targetViews.contains(view)) {
      return true;
    }
    return false;
  }

  public void captureExtraValues(TransitionValues transitionValues) {}

  /**
   * Depth-first walk that captures each view whose parent is a ViewGroup and then recurses into
   * its children.
   */
  public final void captureHierarchy(View view, boolean start) {
    if (view == null) {
      return;
    }
    int id = view.getId();
    // The scene root itself is captured only when its own parent is a ViewGroup, but its children
    // are visited either way.
    if (view.getParent() instanceof ViewGroup) {
      TransitionValues values = new TransitionValues(view);
      if (start) {
        captureStartValues(values);
      } else {
        captureEndValues(values);
      }
      values.transitions.add(this);
      captureExtraValues(values);
      putTargetValues(
          start ? startTransitionValues : endTransitionValues,
          view,
          values);
    }
    if (view instanceof ViewGroup) {
      // recurse through children
      ViewGroup parent = (ViewGroup) view;
      for (int i = 0; i < parent.getChildCount(); ++i) {
        captureHierarchy(parent.getChildAt(i), start);
      }
    }
  }

  public void addTarget(View target) {
    targetViews.add(target);
  }

  public void addListener(TransitionListener listener) {
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    listeners.add(listener);
  }

  // Returns true when the captured values differ between the two snapshots.
  public boolean areValuesEqual(TransitionValues values1, TransitionValues values2) {
    // A null argument reports no difference.
    if (values1 == null || values2 == null) {
      return false;
    }
    String[] properties = getTransitionProperties();
    HashMap<String, Object> map1 = values1.values;
    HashMap<String, Object> map2 = values2.values;
    // With a property list, only the listed keys are compared.
    if (properties != null) {
      for (String name : properties) {
        Object val1 = map1.get(name);
        Object val2 = map2.get(name);
        if (val1 == null ? val2 != null : val2 == null || !val1.equals(val2)) {
          return true;
        }
      }
    } else
    {
      // Without a list, only the keys of values1 are compared. For example, {a=1} against {a=1,
      // b=2} reports no difference, because b is never checked.
      for (String name : map1.keySet()) {
        Object val1 = map1.get(name);
        Object val2 = map2.get(name);
        if (val1 == null ? val2 != null : val2 == null || !val1.equals(val2)) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean paused = false;

  /**
   * Does nothing once ended. Otherwise it pauses, on this thread, every registered animator with a
   * non-null view whose window tag equals sceneRoot's WindowId, whichever transition created it,
   * then notifies listeners and sets paused.
   */
  public void pause(View sceneRoot) {
    if (!ended) {
      IndexedMap runningAnimators = getRunningAnimators();
      int numOldAnims = runningAnimators.count;
      WindowId windowId = sceneRoot.getWindowId();
      // The loop runs from the last index down to the first over the count read before it.
      for (int i = numOldAnims - 1; i >= 0; i--) {
        AnimatorInfo info = (AnimatorInfo) runningAnimators.valueAt(i);
        if (info.view != null) {
          TransitionTag holder = info.windowHolder;
          if (holder instanceof WindowIdTag && ((WindowIdTag) holder).windowId.equals(windowId)) {
            Animator anim = (Animator) runningAnimators.keyAt(i);
            anim.pause();
          }
        }
      }
      if (listeners != null && listeners.size() > 0) {
        ArrayList<TransitionListener> tmpListeners = (ArrayList<TransitionListener>) listeners.clone();
        int numListeners = tmpListeners.size();
        for (int i = 0; i < numListeners; ++i) {
          ((TransitionListener) tmpListeners.get(i)).onTransitionPause();
        }
      }
      paused = true;
    }
  }

  /**
   * Acts only after pause. If the transition ended in between, animators and listeners are left
   * alone, but paused is still cleared.
   */
  public void resume(ViewGroup sceneRoot) {
    if (paused) {
      if (!ended) {
        IndexedMap runningAnimators = getRunningAnimators();
        int numOldAnims = runningAnimators.count;
        WindowId windowId = sceneRoot.getWindowId();
        for (int i = numOldAnims - 1; i >= 0; i--) {
          AnimatorInfo info = (AnimatorInfo) runningAnimators.valueAt(i);
          if (info.view != null) {
            TransitionTag holder = info.windowHolder;
            if (holder instanceof WindowIdTag && ((WindowIdTag) holder).windowId.equals(windowId)) {
              Animator anim = (Animator) runningAnimators.keyAt(i);
              anim.resume();
            }
          }
        }
        if (listeners != null && listeners.size() > 0) {
          ArrayList<TransitionListener> tmpListeners = (ArrayList<TransitionListener>) listeners.clone();
          int numListeners = tmpListeners.size();
          for (int i = 0; i < numListeners; ++i) {
            ((TransitionListener) tmpListeners.get(i)).onTransitionResume();
          }
        }
      }
      paused = false;
    }
  }

  /**
   * The outer start/end pair keeps the counter above zero while animators are launched. If no
   * animator starts, the closing end() returns the count to zero and onTransitionEnd fires at
   * once, when the count was 0 beforehand.
   */
  public void playTransition() {
    start();
    final IndexedHashMap<Animator, AnimatorInfo> runningAnimators = getRunningAnimators();
    for (Animator anim : pendingAnimators) {
      // Pending animators that no longer appear in the running map are skipped but are still
      // cleared below.
      if (runningAnimators.containsKey(anim)) {
        // Each launched animator adds one level to startCount, so the transition stays unended
        // while it runs.
        start();
        if (anim != null) {

          anim.addListener(new RunningAnimatorListener(this, runningAnimators));
          if (duration >= 0) {
            anim.setDuration(duration);
          }
          if (startDelay >= 0) {
            // The transition delay adds to the animator's own delay; for example, an animator
            // delay of 50 plus a startDelay of 100 gives 150.
            anim.setStartDelay(anim.getStartDelay() + startDelay);
          }
          if (interpolator != null) {
            anim.setInterpolator(interpolator);
          }
          anim.addListener(new AnimatorEndListener(this));
          anim.start();
        }
      }
    }
    pendingAnimators.clear();
    end();
  }

  /**
   * Emptying the list resets it to null, which the notification loops check for.
   */
  public void removeListener(TransitionListener listener) {
    if (listeners == null) {
      return;
    }
    listeners.remove(listener);
    if (listeners.size() == 0) {
      listeners = null;
    }
  }

  /**
   * Registry entry for one running animator. Its view, class name and property snapshot drive
   * duplicate detection in createAnimators, and its window tag drives pause and resume.
   */
  public static final class AnimatorInfo {
    public View view;

    public String eventName;

    public TransitionValues values;

    public TransitionTag windowHolder;

    public AnimationTransition transition;
  }
  /**
   * Callbacks that start, end, pause and resume deliver from copies of the listener list.
   */
  public interface TransitionListener {
    public void onTransitionStart();

    public void onTransitionEnd(AnimationTransition transition);

    public void onTransitionCancel();

    public void onTransitionPause();

    public void onTransitionResume();

  }

  public abstract static class Propagation {}

  @Override
  public final String toString() {
    return buildDescription("");
  }
}
