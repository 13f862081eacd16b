/*
 * Coroutine lambda that copies a received friend list into the fragment's adapter and refreshes
 * it. invoke builds a fresh instance through create, which stores the list in friendList, then
 * runs invokeSuspend at once. That body never suspends and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.component.audience.fragment.FriendsListFragment;

public final class FriendListUpdater extends SuspendLambda implements Function2 {
	
	public final FriendsListFragment fragment;
	public Object friendList;
	
	public FriendListUpdater(FriendsListFragment fragment, Continuation<? super FriendListUpdater> completion) {
		super(2, (Continuation) completion);
		this.fragment = fragment;
	}
	
	@Override
	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure($result);
		// A null list leaves the adapter untouched, while an empty list still clears it and
		// triggers a refresh.
		final List friends = (List)this.friendList;
		if (friends != null) {
			final MicListAdapter friendAdapter = this.fragment.getAdapter();
			if (friendAdapter != null) {
				ArrayList users = friendAdapter.users;
				users.clear();
				if (!FirebaseReporter.isEmptyCollection(friends)) {
					users.addAll(friends);
				}
				
				friendAdapter.refresh();
			}
		}
		
		return Unit.INSTANCE;
	}
	
	@Override
	public final Object invoke(Object first, Object second) {
		// The first argument must be a List and the second a Continuation, or the casts throw.
		return ((FriendListUpdater) (Object) this.create((List) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
	}
	
	@Override
	public final Continuation<Unit> create(Object second, Continuation<?> $completion) {
		FriendListUpdater updater = new FriendListUpdater(this.fragment, (Continuation)$completion);
		updater.friendList = second;
		return (Continuation) updater;
	}
}
