/*
 * Base for handlers of one protocol type RES. Subclasses implement onReceive, and getResClazz
 * resolves the subclass's type argument by reflection on its first call and reuses that result
 * afterwards.
 */
package sg.evreria.proto.lite.compatJ;

import sg.cymeza.voicechat.ReflectUtil;
import sg.cymeza.voicechat.svcapi.IProtocol;

public abstract class PushReceiver<RES extends IProtocol> {
    /**
     * Left null until getResClazz first runs, then holds the resolved class for later calls.
     */
    private Class mResClass;

    public abstract void onReceive(RES res);

    /**
     * A null result from the resolver is not cached, so the next call repeats the lookup.
     */
    public Class<RES> getResClazz() {
        if (mResClass == null) {
            // resolve the concrete RES type argument of the subclass
            mResClass = ReflectUtil.getGenericTypeClass(this.getClass());
        }
        return mResClass;
    }
}
