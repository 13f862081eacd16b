/*
 * Plays a list of animators together in an AnimatorSet, along with a silent animator as long as
 * the latest-ending child.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorSetUtil {
    public static void playSequenceWithDelays(AnimatorSet set, ArrayList items) {
        int size = items.size();
        long maxDuration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) items.get(i);
            long delay = animator.getStartDelay();
            // A child's end time is its start delay plus its duration; delays 0 and 200 ms with
            // durations 300 and 150 ms give 350 ms.
            long duration = animator.getDuration() + delay;
            maxDuration = Math.max(maxDuration, duration);
        }
        // An empty animator spanning the longest child keeps the set running until all children finish.
        ValueAnimator emptyAnimator = ValueAnimator.ofInt(0, 0);
        emptyAnimator.setDuration(maxDuration);
        // Inserted at index 0 of the caller's list, so that list is changed and grows by one; an
        // empty list yields a zero-length animator.
        items.add(0, emptyAnimator);
        set.playTogether(items);
    }
}
