/*
 * Drives a live room's chat panel. It binds the text input row when first needed and hands sends,
 * cursor moves and deletions to a ChatViewModel, which it looks up from the host on each use. It
 * also reacts to room bus events by resetting chat state or leaving the room. A small state
 * machine models the input panel; leaving that state drops focus, hides the keyboard and lays the
 * panel out again after 50 ms. buildIllegitmacyMsg cuts a window of chat text around one message
 * for a report. While LazyFlagHolder is enabled, most input work is skipped, the row is never
 * bound and getInputEditText yields null.
 */
package sg.dalvadex.live.component.chat;

import android.text.Editable;
import android.text.InputFilter;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.BitmapLruCache;
import sg.cymeza.voicechat.BubbleImageCache;
import sg.cymeza.voicechat.ChatEditorActionListener;
import sg.cymeza.voicechat.ChatInputRowBinding;
import sg.cymeza.voicechat.ChatInputFocusListener;
import sg.cymeza.voicechat.ChatInputWatcher;
import sg.cymeza.voicechat.ChatPanelForwarder;
import sg.cymeza.voicechat.ChatPanelStateFactory;
import sg.cymeza.voicechat.ChatPanelTouchListener;
import sg.cymeza.voicechat.ChatPanelView;
import sg.cymeza.voicechat.IChatPresenter;
import sg.cymeza.voicechat.ChatUtilsKt;
import sg.cymeza.voicechat.ChatViewModelCallback;
import sg.cymeza.voicechat.CloseableReference;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.ComponentHost;
import sg.cymeza.voicechat.KeyboardHelper;
import sg.cymeza.voicechat.LazyFlagHolder;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.LifecycleProvider2;
import sg.cymeza.voicechat.LiveReportHelper;
import sg.cymeza.voicechat.LiveVideoMsg;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MentionCursorObserver;
import sg.cymeza.voicechat.MessageUidRemover;
import sg.cymeza.voicechat.PrefixStripper;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomReportBuilder;
import sg.cymeza.voicechat.ServiceRegistry;
import sg.cymeza.voicechat.StateMachine;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.component.bus.ComponentBusEvent;
import sg.dalvadex.live.component.chat.model.IChatInteractorImpl;
import sg.dalvadex.live.component.chat.presenter.IChatPresenterImpl;
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.impeach.IllegitmacyChatMsg;
import sg.dalvadex.live.widget.ChatEditText;
import sg.dalvadex.live.widget.RoundCornerAllLinearLayout;

public abstract class BaseChatPanel extends ChatComponent<IChatPresenter> implements ChatPanelView, View.OnClickListener, ChatEditText.ChatEditTextListener, LifecycleProvider2 {
   /**
    * Set to true when onEvent handles EVENT_ON_ROOM_INIT_COMPONENT.
    */
   public boolean roomInitialized ;
   /**
    * Copied from the session state on room init, and again when the input row is first bound.
    */
   public boolean isMyRoom;
   /**
    * Refreshed from the session state on room init; setTextForbid can also set it.
    */
   public boolean isTextForbidden ;
   public boolean inputEnabled ;
   public int chatListPosition;
   /**
    * Null until ensureInputPanel binds the inflated row; after that it is kept, so later calls
    * reuse the same views.
    */
   public ChatInputRowBinding inputBinding;
   public View.OnTouchListener touchListener;
   /**
    * Created in the constructor but started only when LazyFlagHolder is off, so with the flag on
    * no state is ever entered here.
    */
   public final StateMachine<ChatPanelState> stateMachine;
   /**
    * Created by addReport or by room init, whichever runs first, and then shared; room init clears
    * its pendingText.
    */
   public ChatPanelForwarder chatInputHelper;

   /**
    * Input-panel state whose exit ends typing: focus goes first, then the keyboard, then a delayed
    * re-layout.
    */
   public final class InputPanelState  extends ChatPanelState {

      @Override
      public final void onEnter(Object arg) {
         super.onEnter(arg);
         LogFacade.info("BaseChatPanel", "onStart: ");

      }

      @Override
      public final void onExit() {
         LogFacade.info("BaseChatPanel", "onStop: ");
         // With LazyFlagHolder on, the input row is never bound, so there is nothing to unfocus or
         // hide.
         if(LazyFlagHolder.isEnabled()){
            LogFacade.info("BaseChatPanel", "onStop: disableResizeInput");
            return ;
         }
         BaseChatPanel panel = BaseChatPanel.this;
         // getInputEditText binds the input row first if needed, so exiting this state can inflate
         // the row.
         ChatEditText editText = panel.getInputEditText();
         if(editText != null) {
            editText.clearFocus();
         }

         KeyboardHelper.hideKeyboard(panel.view.getActivity(), editText);
         // The re-layout is posted 50 ms later instead of running inline, so it comes after the
         // hide request.
         ThreadUtils2.postDelayed(panel::resetChatPanelPosition, 50L);
      }

   }

   /**
    * Base state for the panel's machine; entering any state logs that state.
    */
   public class ChatPanelState  extends StateMachine.State2 {

      @Override
      public void onEnter(Object arg) {
         super.onEnter(arg);
         AppLog.info("BaseChatPanel", "onStateStart: " + this);
      }

   }

   public BaseChatPanel(ComponentHelp helper) {
      super(helper);
      this.stateMachine = new StateMachine<>(new ChatPanelStateFactory(this));
      if (!LazyFlagHolder.isEnabled()) {
         StateMachine.start5(this.stateMachine, InputPanelState.class);
      }
      this.roomInitialized  = false;
      this.isTextForbidden  = false;
      this.inputEnabled = true;
      this.chatListPosition = 0;
      this.touchListener = null;
   }

   public abstract CopyOnWriteArrayList getMessageList();

   @Override 
   public final IllegitmacyChatMsg buildIllegitmacyMsg(LiveVideoMsg liveVideoMsg) {
      IllegitmacyChatMsg illegitmacyChatMsg = null;
      if (liveVideoMsg == null) {
         return null;
      }
      CopyOnWriteArrayList<LiveVideoMsg> messages =  getMessageList();
      int j = -1;
      ArrayList<LiveVideoMsg> arrayList2 = new ArrayList<>();
      // Keeps only non-null messages of type -68 or 1, in list order, and finds the target by
      // reference identity, not equals.
      for (LiveVideoMsg next : messages) {
         if (next != null) {
            switch (next.type) {
               case -68:
               case 1:
                  arrayList2.add(next);
                  if (liveVideoMsg == next) {
                     j = arrayList2.size() - 1;
                     break;
                  } else {
                     break;
                  }
            }
         }
      }
      // The Pair only carries the filtered list and the index together, and is unpacked right
      // away.
      Pair create = Pair.create(arrayList2,Integer.valueOf(j));
      List list = (List) create.first;
      int intValue = ((Integer) create.second).intValue();
      int size = list.size();
      if (intValue != -1) {
         illegitmacyChatMsg = new IllegitmacyChatMsg();
         ArrayList<String> arrayList = new ArrayList<>();
         // With fewer than 10 candidates, every text is kept.
         if (size < 10) {
            for (int i = 0; i < size; i++) {
               arrayList.add(((LiveVideoMsg) list.get(i)).msg);
               if (list.get(i) == liveVideoMsg) {
                  // The index is the target's own position in the list.
                  illegitmacyChatMsg.setMChatIndex(i);
               }
            }
         }  else {
            if(intValue  >= 5) {
               // Target within 5 of the end: take the 5 before it and everything after. Example:
               // size 12, target 8 gives items 3 to 11, nine texts, with the target at index 5.
               if(size - intValue   <=  5) {
                  for(int i = intValue - 5; i < intValue; ++i) {
                     arrayList.add(((LiveVideoMsg) list.get(i)).msg);
                  }

                  while(intValue < size) {
                     arrayList.add(((LiveVideoMsg) list.get(intValue)).msg);
                     ++intValue;
                  }

                  illegitmacyChatMsg.setMChatIndex(5);
               } else {
                  // Target with more than 5 on each side: take 5 before through 5 after, 11 texts.
                  // Example: size 20, target 10 gives items 5 to 15, with the target at index 5.
                  for(int i = intValue - 5; i <= intValue + 5; ++i) {
                     arrayList.add(((LiveVideoMsg) list.get(i)).msg);
                  }
                  illegitmacyChatMsg.setMChatIndex(5);
               }
            }  else {
               // Target among the first 5: take everything before it, then it and the next 5. A
               // size of at least 10 keeps intValue + 5 in range. Example: target 2 gives items 0
               // to 7, with index 2.
               for(int i = 0; i < intValue; ++i) {
                  arrayList.add(((LiveVideoMsg) list.get(i)).msg);
               }

               for(int i = intValue; i <= intValue + 5; ++i) {
                  arrayList.add(((LiveVideoMsg) list.get(i)).msg);
               }
              illegitmacyChatMsg.setMChatIndex(intValue);
            }
         }
         illegitmacyChatMsg.setMMsgList(arrayList);
      }
      return illegitmacyChatMsg;
   }

   @Override
   public final void attachParams(ServiceRegistry serviceRegistry) {
      // Makes this panel findable as ChatPanelView through the registry until detachParams removes
      // it.
      serviceRegistry.register(ChatPanelView.class, this);
   }

   @Override
   public final void showRedPoint() {
      LogFacade.info("BaseChatPanel", "canRoomImAddRedPoint: not support!");
   }

   @Override
   public final void deleteEventListener(final int i) {
      // Nothing happens once the host is destroyed; otherwise the index is handed to a
      // PrefixStripper, which runs against the view model.
      if (this.view.isDestroyed()) {
         return;
      }
      withViewModel(new PrefixStripper(this, i));
   }

   /**
    * Overridable hook that only logs here; InputPanelState.onExit and refreshChatPanel both call
    * it.
    */
   public void resetChatPanelPosition() {
      LogFacade.debug("BaseChatPanel", "resetChatPanelPosition");
   }

   @Override
   public final void detachParams(ServiceRegistry serviceRegistry) {
      serviceRegistry.remove(ChatPanelView.class);
   }

   @Override
   public final void addReport(RoomReportBuilder report) {
      // Created the same way as in onEvent; whichever runs first makes the shared forwarder.
      if (this.chatInputHelper == null) {
         this.chatInputHelper = new ChatPanelForwarder(this);
      }
      this.chatInputHelper.forwardMessage(report);
   }

   /**
    * Unlike getInputEditText, this getter and the next one never bind the row, so both return null
    * until it is bound.
    */
   @Override
   public final ConstraintLayout getRootLayout() {
      if (this.inputBinding != null) {
         return this.inputBinding.root;
      }
      return null;
   }

   @Override
   public final ChatEditText getInputView() {
      if (this.inputBinding != null) {
         return this.inputBinding.editText;
      }
      return null;
   }

   /**
    * Inflates the input row on first use, binds it (its send button, field and their listeners),
    * then focuses its text field and raises the soft keyboard. A ViewStub leaves the hierarchy
    * once inflated, so later calls find null.
    */
   @Override
   public final void showKeyboard() {
      // Inflating here only adds the views; getInputEditText then binds the inflated row.
      ViewStub viewStub = (ViewStub) this.view.findViewById(R.id.vsInputPanel);
      if (viewStub != null) {
         viewStub.inflate();
      }
      ChatEditText editText = getInputEditText();
      if (editText != null) {
         editText.requestFocus();
         // Focus is requested before showSoftInput, because showSoftInput acts on a view that has
         // focus.
         InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            imm.showSoftInput(editText, 0);
         }
      }
   }

   @Override
   public void onDestroy(LifecycleProvider owner) {
      super.onDestroy(owner);

      BitmapLruCache cache = BubbleImageCache.imageCache;
      LinkedHashMap map;
      // The map is copied under the cache's lock and the references are closed afterwards, so no
      // close runs while the lock is held.
      synchronized (cache) {
         map = new LinkedHashMap<>(cache.map);
      }
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         ((CloseableReference) entry.getValue()).close();
      }
      // -1 evicts every entry
      cache.trimToSize(-1);
      this.touchListener = null;
   }

   @Override
   public void onEvent(ComponentBusEvent event, SparseArray<Object> sparseArray) {
      // Only three events act here. Room init resets state and enters the room UI; room switch
      // leaves the room and arms the presenter's chat intercept; session end only leaves the room.
      // Any other event from getEvents is ignored.
      if (event != ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
         if (event != ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START) {
            if (event != ComponentBusEvent.EVENT_ON_LIVE_SESSION_END) {
               return;
            }
            ChatViewModel chatViewModel = (ChatViewModel) ChatUtilsKt.createChatViewModel(this.view);
            if (chatViewModel != null) {
               chatViewModel.onExitRoom();
            } else {
               AppLog.error("BaseChatPanel", "withViewModel cannot find ChatViewModel!");
            }
         } else {
            ChatViewModel chatViewModel2 = (ChatViewModel) ChatUtilsKt.createChatViewModel(this.view);
            if (chatViewModel2 != null) {
               chatViewModel2.onExitRoom();
            } else {
               AppLog.error("BaseChatPanel", "withViewModel cannot find ChatViewModel!");
            }
            if (this.presenter != null) {
               ((IChatPresenter) this.presenter).armChatIntercept();
            }
         }
      } else {
         UserInfoHelper.safeInfo.getUidOrZero();
         if (this.chatInputHelper == null) {
            this.chatInputHelper = new ChatPanelForwarder(this);
         }
         ChatPanelForwarder chatInputHelper2 = this.chatInputHelper;
         // Clears any text the forwarder is holding before the new room starts.
         chatInputHelper2.pendingText = null;
         this.isTextForbidden = false;
         this.roomInitialized  = true;
         this.isTextForbidden = RoomHelper.getSessionState().isTextForbid();
         this.isMyRoom = RoomHelper.getSessionState().isMyRoom();

         // The field is cleared only if the row is already bound, since this path never binds it.
         if (!LazyFlagHolder.isEnabled()) {
            ChatInputRowBinding chatInputBinding = this.inputBinding;
            if (chatInputBinding != null) {
               chatInputBinding.editText.setText("");
            }
         }
         ChatViewModel chatViewModel3 = (ChatViewModel) ChatUtilsKt.createChatViewModel(this.view);
         if (chatViewModel3 != null) {
            LogFacade.info("ChatViewModel", "onRoomUiEnter: ");
            chatViewModel3.onRoomUiEnter();
         } else {
            AppLog.error("BaseChatPanel", "withViewModel cannot find ChatViewModel!");
         }
      }
   }

   /** Drops every message the panel holds. */
   @Override
   public void clearMessages() {
      CopyOnWriteArrayList messages = getMessageList();
      if (messages != null) {
         messages.clear();
      }
   }

   /** Lays the panel out again at its default position. */
   @Override
   public void refreshChatPanel() {
      resetChatPanelPosition();
   }

   /** The panel lives in the activity's own layout, so a separate container is not used. */
   @Override
   public void bindContainer(ViewGroup container) {
   }

   /** Releasing the panel with the room drops its messages. */
   @Override
   public void release() {
      clearMessages();
   }

   public void onMessageAdded(final LiveVideoMsg liveVideoMsg) {
   }

   public void onPanelHidden() {
   }

   @Override
   public final void onClick(View view) {
      // Only the send button is handled; clicks on other views are ignored.
      if (view.getId() == R.id.btnLiveVideoIbSend) {
         LogFacade.info("BaseChatPanel", "onClick: btnLiveVideoIbSend.click");
         sendMessage();
      }
   }

   @Override
   public final void selectionChangeListener(int i, int selEnd) {
      if (this.view.isDestroyed()) {
         return;
      }
      // Only the selection start goes to the observer; selEnd is not used.
      withViewModel(new MentionCursorObserver(this, i));
   }

   public final void setInputLengthLimit() {
      ChatEditText inputEditText = getInputEditText();
      if (inputEditText != null) {
         // setFilters replaces any filters already set, which leaves a single 100-character limit.
         // Calling this binds the row if needed.
         inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
      }
   }

   @Override
   public final void setTextForbid(boolean isTextForbidden) {
      this.isTextForbidden = isTextForbidden;
   }

   public final void setTouchListener(View.OnTouchListener onTouchListener) {
      this.touchListener = onTouchListener;
   }

   public void setUidRemover(MessageUidRemover messageUidRemover) {
   }

   @Override
   public final void setUpListeners() {
      // The presenter starts with interceptPending set, and it and the interactor are linked to
      // each other before the presenter is published.
      IChatPresenterImpl chatPresenterImpl = new IChatPresenterImpl(this);
      chatPresenterImpl.interceptPending = true;
      IChatInteractorImpl iChatImpl = new IChatInteractorImpl(getLifecycle(), null);
      iChatImpl.model = chatPresenterImpl;
      chatPresenterImpl.mode = iChatImpl;
      presenter = chatPresenterImpl;
   }

   /**
    * Works only when the runtime object is a ChatPanelPortrait; any other subclass throws
    * ClassCastException here.
    */
   @Override
   public final void addMessage(LiveVideoMsg msg) {
      ((ChatPanelPortrait) this).appendMessage(msg);
   }


   /**
    * Looks the view model up on each call. If none is found, the callback never runs and only an
    * error is logged, so the caller gets no signal.
    */
   public final void withViewModel(ChatViewModelCallback<ChatViewModel> callback) {
      ChatViewModel vm = (ChatViewModel) ChatUtilsKt.createChatViewModel(this.view);
      if (vm != null) {
         callback.onChatViewModelReady(vm);
      } else {
         AppLog.error("BaseChatPanel", "withViewModel cannot find ChatViewModel!");
      }
   }

   /**
    * The keyboard is hidden and the field cleared only when clickSend reports success; on failure
    * the typed text stays.
    */
   public final void sendMessage() {
      ChatEditText editText = getInputEditText();
      if (editText != null) {
         LogFacade.info("BaseChatPanel", "doSendMsg: content=" + editText.getText());
         ChatViewModel viewModel = (ChatViewModel) ChatUtilsKt.createChatViewModel(this.view);
         if (viewModel != null) {
            Editable content = editText.getText();
            boolean success = viewModel.clickSend(content);
            if (success) {
               ComponentHost host = this.view ;
               host.hideKeyboard();
               editText.setText("");
            }
         } else {
            AppLog.error("BaseChatPanel", "withViewModel cannot find ChatViewModel!");
         }
      }
   }

   /**
    * Binds the input row at most once: it does nothing while LazyFlagHolder is on or once
    * inputBinding is set.
    */
   public final void ensureInputPanel() {
      if (LazyFlagHolder.isEnabled()) {
         LogFacade.info("BaseChatPanel", "ensureChatInputUI: disableResizeInput!");
         return;
      }
      if (this.inputBinding != null) {
         return;
      }
      this.isMyRoom = RoomHelper.getSessionState().isMyRoom();
      ComponentHost root = this.view ;

      // Reuses a row that is already inflated, for example by showKeyboard; otherwise it inflates
      // the stub.
      View inputPanel = root.findViewById(R.id.inputPanel);
      if (inputPanel == null) {
         inputPanel =((ViewStub) root.findViewById(R.id.vsInputPanel)).inflate() ;
      }
      // id always names the lookup in progress, so after a failed lookup the exception reports the
      // view that was missing.
      int id = R.id.btnLiveVideoIbSend;
      ImageView sendButton = (ImageView) LiveReportHelper.findChildViewById(id, inputPanel);
      if (sendButton != null) {
         id = R.id.chatInputRoot;
         RoundCornerAllLinearLayout roundLayout = (RoundCornerAllLinearLayout) LiveReportHelper.findChildViewById(id, inputPanel);
         if (roundLayout != null) {
            id = R.id.etLiveVideoChat;
            ChatEditText editText = (ChatEditText) LiveReportHelper.findChildViewById(id, inputPanel);
            if (editText != null) {
               ConstraintLayout root2 = (ConstraintLayout) inputPanel;
               inputBinding = new ChatInputRowBinding(root2, sendButton, roundLayout, editText);
               ConstraintLayout root3 = root2;
               root3.setOnTouchListener(new ChatPanelTouchListener(this));

               // The panel itself handles send clicks and listens to the text field; each other
               // listener gets a reference to this panel.
               inputBinding.sendButton.setOnClickListener(this);
               inputBinding.editText.setOnEditorActionListener(new ChatEditorActionListener(this));
               inputBinding.editText.listener = this;
               inputBinding.editText.setOnFocusChangeListener(new ChatInputFocusListener(this));

               inputBinding.editText.addTextChangedListener(new ChatInputWatcher(this));

               ImageView imageView3 = inputBinding.sendButton;
               imageView3.setSelected(false);
               return;
            }
         }
      }
      String resourceName = inputPanel.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + resourceName);
   }




   /**
    * Binds the row as a side effect, and returns null when LazyFlagHolder blocks binding.
    */
   public final ChatEditText getInputEditText() {
      ensureInputPanel();
      return inputBinding != null ? inputBinding.editText : null;
   }



   public final MultiChatListView getChatListView() {
      // Looked up on every call; no reference is kept.
      return (MultiChatListView) this.view.findViewById(R.id.flChatListView);
   }

}
