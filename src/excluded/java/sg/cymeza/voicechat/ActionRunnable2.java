/*
 * Runs one of three deferred actions chosen by kind, each casting target and arg to the types its
 * case expects. Kind 0 removes an encoder callback from encoderImpl.g, kind 1 stores a value in a
 * DeferredProducer exactly once, and any other kind tears down a ModelFactory by invoking its
 * enabled listeners, filtering its listener list and destroying its model. If kind is paired with
 * a target or arg of the wrong type, run fails with ClassCastException.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.EncoderImpl;

import java.util.ArrayList;
import java.util.Iterator;

import sg.dalvadex.live.room.controllers.ModelFactory;
import sg.dalvadex.live.room.controllers.SessionModelManager;

public final class ActionRunnable2 implements Runnable {
    /**
     * Only 0 and 1 have their own cases; every other value, negative ones included, runs the model
     * teardown.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public ActionRunnable2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                EncoderImpl encoderImpl = (EncoderImpl) this.target;
                EncoderCallback encoderCallback = (EncoderCallback) this.arg;
                encoderImpl.g.remove(encoderCallback);
                return;
            case 1:
                DeferredProducer deferredProducer = (DeferredProducer) this.target;
                ConfigSource configSource = (ConfigSource) this.arg;
                // UNSET is compared by identity, so once a value is stored, any later run for the
                // same producer throws below.
                if (DeferredProducer.UNSET == deferredProducer.value) {
                    FeatureStateListener featureStateListener;
                    // Taking the pending listener, clearing it and storing the value all happen
                    // under the producer's monitor, so other code synchronized on it sees the
                    // three changes together.
                    synchronized (deferredProducer) {
                        featureStateListener = deferredProducer.pendingListener;
                        deferredProducer.pendingListener = null;
                        deferredProducer.value = configSource;
                    }
                    // throws when no listener was pending
                    featureStateListener.getClass();
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            default:
                SessionModelManager sessionModelManager = (SessionModelManager) this.target;
                ModelFactory modelFactory = (ModelFactory) this.arg;
                Object obj = SessionModelManager.LOCK;
                sessionModelManager.getClass();
                ArrayList<ModelFactory.FactoryListener> arrayList = modelFactory.listeners;
                // Enabled listeners are copied out first and their callbacks invoked from the
                // copy, so the factory's own list is not being iterated while callbacks run; each
                // callback gets null as its argument.
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (!((ModelFactory.FactoryListener) next).disabled) {
                            arrayList2.add(next);
                        }
                    } else {
                        Iterator it2 = arrayList2.iterator();
                        while (it2.hasNext()) {
                            ((ModelFactory.FactoryListener) it2.next()).callback.invoke(null);
                        }
                        // The listener list is filtered in place only after every enabled callback
                        // has fired.
                        CollectionUtilsKt.filterInPlace(modelFactory.listeners, new MultiFilterFunction(2));
                        SessionModel sessionModel = modelFactory.model;
                        if (sessionModel != null) {
                            // The model is destroyed if present and the reference cleared, so a
                            // second teardown finds null and skips onDestroy.
                            sessionModel.onDestroy();
                        }
                        modelFactory.model = null;
                        return;
                    }
                }
        }
    }
}
