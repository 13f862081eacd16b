/*
 * Abstract chat component that, while attached, registers itself in the ServiceRegistry under the
 * MessageItemView key and removes that entry on detach. Its event list is empty, and onEvent only
 * casts the incoming marker to ComponentChatBus.
 */
package sg.dalvadex.live.imchat.component;

import android.util.SparseArray;

import sg.cymeza.voicechat.ImMessageCallback;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.ServiceRegistry;
import sg.cymeza.voicechat.Event;
import sg.cymeza.voicechat.Marker11;
import sg.cymeza.voicechat.MessageItemView;
import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.imchat.bus.ComponentChatBus;

public abstract class IBaseVideoPicViewerComponent extends AbstractComponent implements MessageItemView, ImMessageCallback {
	public IBaseVideoPicViewerComponent(ComponentHelp help) {
		super(help);
	}

	@Override
	public final void attachParams(ServiceRegistry holder) {
		holder.register(MessageItemView.class, this);
	}

	@Override
	public final void detachParams(ServiceRegistry holder) {
		holder.remove(MessageItemView.class);
	}

	@Override
	public final Event[] getEvents() {
		return new ComponentChatBus[]{};
	}

	@Override
	public final void onEvent(Marker11 event, SparseArray data) {
		ComponentChatBus message = (ComponentChatBus) event;
	}
}
