/*
 * Gives a transition a fixed rectangle as its epicenter.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback
{
	public final Rect rect;
	
	public EpicenterRectCallback(final Rect rect) {
		this.rect = rect;
	}
	
	@Override
	public final Rect onGetEpicenter(final Transition transition) {
		final Rect rect = this.rect;
		// A null or empty rect returns null, so the transition gets no epicenter from this
		// callback.
		if (rect == null || rect.isEmpty()) {
			return null;
		}
		return this.rect;
	}
}
