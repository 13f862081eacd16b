package sg.cymeza.voicechat;

import android.animation.AnimatorListenerAdapter;

/** Animator listener whose callbacks do nothing until a subclass overrides them. */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
