package rx.subscriptions;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import sg.cymeza.voicechat.EmptySubscriptionHolder;
import sg.cymeza.voicechat.Subscription;
import sg.cymeza.voicechat.SubscriptionSet;

/**
 * A {@link Subscription} container that adds and removes subscriptions in and out of the given
 * container, performing ref-counting against a common upstream subscription in the process.
 */
public final class RefCountSubscription implements Subscription {

    /**
     * An {@link InnerSubscription} represents a subscription that is "inside" a {@link RefCountSubscription},
     * linking it to the upstream subscription and reference-counting the upstream subscription.
     */
    public static final class InnerSubscription extends AtomicInteger implements Subscription {

        private static final long serialVersionUID = 7005765588239987643L;

        final RefCountSubscription parent;

        public InnerSubscription(RefCountSubscription parent) {
            this.parent = parent;
        }

        @Override
        public boolean isUnsubscribed() {
            return get() != 0;
        }

        @Override
        public void unsubscribe() {
            if (compareAndSet(0, 1)) {
                // Drop this child's reference; the upstream goes once the parent is unsubscribed and no child is left.
                AtomicReference<State2> s = parent.state;
                for (;;) {
                    State2 u = s.get();
                    State2 v = new State2(u.unsubscribed, u.count - 1);
                    if (s.compareAndSet(u, v)) {
                        if (v.unsubscribed && v.count == 0) {
                            parent.upstream.unsubscribe();
                        }
                        return;
                    }
                }
            }
        }
    }

    public final rx.Subscription upstream;

    public RefCountSubscription(SubscriptionSet upstream) {
        this.upstream = upstream;
    }

    /**
     * 初始状态是 new State2(false, 0)
     */
    public static final State2 EMPTY_STATE = new State2(false, 0);
    public final AtomicReference<State2> state = new AtomicReference<>(EMPTY_STATE);

    public static final class State2 {
        public final boolean unsubscribed;
        public final int count;

        public State2(boolean u, int c) {
            unsubscribed = u;
            count = c;
        }
    }

    /**
     * The returned subscription guarantees that the sub/unsub happens only once, such a <b>subscription is thread safe</b>.
     * @return a new {@link InnerSubscription}, or the empty subscription once this one is unsubscribed
     */
    public Subscription acquire() {
        AtomicReference<State2> s = state;
        for (;;) {
            State2 u = s.get();
            if (u.unsubscribed) {
                return EmptySubscriptionHolder.EMPTY_SUBSCRIPTION;
            }
            State2 v = new State2(u.unsubscribed, u.count + 1);
            if (s.compareAndSet(u, v)) {
                return new InnerSubscription(this);
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return state.get().unsubscribed;
    }

    @Override
    public void unsubscribe() {
        AtomicReference<State2> s = state;
        for (;;) {
            State2 u = s.get();
            if (u.unsubscribed) {
                return;
            }
            State2 v = new State2(true, u.count);
            if (s.compareAndSet(u, v)) {

                if (v.count == 0) {
                    upstream.unsubscribe();
                }
                return;
            }
        }
    }
}
