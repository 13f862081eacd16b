package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/** A set of subscriptions that are unsubscribed together; once unsubscribed, each added one is unsubscribed at once. */
public final class SubscriptionSet implements Subscription {
    public Set<Subscription> subscriptions;
    public volatile boolean unsubscribed;

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    public void add(Subscription s) {
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        s.unsubscribe();
    }

    public void remove(Subscription s) {
        if (unsubscribed) {
            return;
        }
        boolean removed;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            removed = subscriptions.remove(s);
        }
        if (removed) {
            s.unsubscribe();
        }
    }

    public void clear() {
        if (unsubscribed) {
            return;
        }
        Set<Subscription> current;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            current = subscriptions;
            subscriptions = null;
        }
        unsubscribeAll(current);
    }

    @Override
    public void unsubscribe() {
        if (unsubscribed) {
            return;
        }
        Set<Subscription> current;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            unsubscribed = true;
            current = subscriptions;
            subscriptions = null;
        }
        unsubscribeAll(current);
    }

    private static void unsubscribeAll(Set<Subscription> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Subscription s : set) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(e);
            }
        }
        Exceptions.throwIfAny(errors);
    }
}
