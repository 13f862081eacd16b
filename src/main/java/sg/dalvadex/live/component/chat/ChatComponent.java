/*
 * Base for chat components on the component bus. It declares the events they receive and passes
 * loaded messages through a subclass filter step and then an apply step. Each live instance sits
 * in ControllerRegistry's shared list between onCreate and onDestroy. Generic bus events are
 * narrowed to ComponentBusEvent and passed to an overload that subclasses replace.
 */
package sg.dalvadex.live.component.chat;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.ComponentHost;
import sg.cymeza.voicechat.ControllerRegistry;
import sg.cymeza.voicechat.Event;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.LiveVideoMsg;
import sg.cymeza.voicechat.MessageCallback;
import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.bus.ComponentBusEvent;

public abstract class ChatComponent<T extends AlbumTabPresenter> extends AbstractComponent<T, Event, ComponentHost> implements MessageCallback {

   public ChatComponent(ComponentHelp componentHelp) {
      super(componentHelp);
   }

   public abstract ArrayList filterMessages(ArrayList arrayList);

   public abstract void applyMessages(List<LiveVideoMsg> list);

   @Override
   public void onMessagesLoaded(ArrayList rawMessages) {
      ArrayList<LiveVideoMsg> filteredMessages = filterMessages(rawMessages);
      applyMessages(filteredMessages);
   }

   @Override
   public final Event[] getEvents() {
      return new ComponentBusEvent[]{
              ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED,
              ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
              ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START,
              ComponentBusEvent.EVENT_ON_ROOM_LAZY_INIT_COMPONENT_DO_NOT_USE,
              ComponentBusEvent.EVENT_INTERACTIVE_GAME_PANEL_ZOOM_MODE_CHANGE,
              ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
              ComponentBusEvent.EVENT_ON_LIVE_SESSION_END};
   }

   @Override
   public void onCreate(LifecycleProvider owner) {
      super.onCreate(owner);
      ArrayList components = ControllerRegistry.INSTANCE.components;
      // The contains check stops a repeated onCreate from adding this component twice.
      if (!components.contains(this)) {
         components.add(this);
      }
   }

   @Override
   public void onDestroy(LifecycleProvider owner) {
      super.onDestroy(owner);
      ControllerRegistry.INSTANCE.components.remove(this);
   }

   @Override
   public void onEvent(Event event, SparseArray<Object> sparse) {
      // Every delivered event must be a ComponentBusEvent, or this cast throws ClassCastException.
      onEvent((ComponentBusEvent) event, sparse);
   }

   /**
    * Does nothing by default.
    */
   public void onEvent(ComponentBusEvent event, SparseArray<Object> sparse) {
   }
}
