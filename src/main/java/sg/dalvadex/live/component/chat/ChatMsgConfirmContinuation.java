/*
 * A two-argument coroutine lambda, taking a list and a callback, that stores the list as
 * ChatMsgLongClickDialog's shared uid list. invoke builds a fresh instance that carries the list
 * through create, then runs its body at once. The body never suspends and returns Unit.
 */
package sg.dalvadex.live.component.chat;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import sg.cymeza.voicechat.CoroutineCallback;
import sg.cymeza.voicechat.CoroutineLambda;

public final class ChatMsgConfirmContinuation extends CoroutineLambda implements Function2 {
    public Object pendingList;

   public ChatMsgConfirmContinuation(int arity, CoroutineCallback coroutineCallback) {

      super(arity, coroutineCallback) ;
   }


   @Override
   public final Object invokeSuspend(Object obj) {
      Object pendingList ;
      CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown before the list is stored.
      ResultKt.throwOnFailure(obj);
      pendingList = this.pendingList ;
      ChatMsgLongClickDialog.Companion.setUidList((List) pendingList);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      return ((ChatMsgConfirmContinuation) create((List) obj, (CoroutineCallback) obj2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final CoroutineCallback<Unit> create(Object obj, CoroutineCallback<?> coroutineCallback) {
      ChatMsgConfirmContinuation chatMsgConfirmContinuation = new ChatMsgConfirmContinuation(2, coroutineCallback);
      // Each call gets its own instance, so pendingList is never shared between invocations.
      chatMsgConfirmContinuation.pendingList = obj;
      return chatMsgConfirmContinuation;
   }
}
