/*
 * InstanceProvider whose get reads RandomHolder.RANDOM, initializing that holder, and returns
 * null.
 */
package sg.cymeza.voicechat;

import java.util.Random;

public final class RandomProvider implements InstanceProvider {
    @Override
    public final Object get() {
        Random random = RandomHolder.RANDOM;
        return null;
    }
}
