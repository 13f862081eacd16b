/*
 * Swaps visibility when a transition ends: the given view becomes GONE and each listed view
 * becomes VISIBLE.
 */
package sg.cymeza.voicechat;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

public final class HideViewsTransitionListener implements Transition.TransitionListener
{
	public final View view;
	public final ArrayList views;
	
	public HideViewsTransitionListener(final View view, final ArrayList views) {
		this.view = view;
		this.views = views;
	}
	
	@Override
	public final void onTransitionCancel(final Transition transition) {
	}
	
	@Override
	public final void onTransitionEnd(final Transition transition) {
		// Unregisters itself first, so the swap runs once per transition.
		transition.removeListener((Transition.TransitionListener)this);
		this.view.setVisibility(View.GONE);
		for (int size = this.views.size(), i = 0; i < size; ++i) {
			((View) this.views.get(i)).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public final void onTransitionPause(final Transition transition) {
	}
	
	@Override
	public final void onTransitionResume(final Transition transition) {
	}
	
	@Override
	public final void onTransitionStart(final Transition transition) {
		// Removing before adding keeps exactly one registration of this listener, even if it was
		// already attached.
		transition.removeListener((Transition.TransitionListener)this);
		transition.addListener((Transition.TransitionListener)this);
	}
}
