/*
 * Module whose get returns a new SystemClock2 on each call; SingletonHolder holds one shared
 * factory that is created when the holder is first used.
 */
package sg.cymeza.voicechat;

public final class SystemClockFactory implements Module {

    public static final class SingletonHolder {
        public static final SystemClockFactory INSTANCE = new SystemClockFactory();
    }

    @Override
    public final Object get() {
        return new SystemClock2();
    }
}
