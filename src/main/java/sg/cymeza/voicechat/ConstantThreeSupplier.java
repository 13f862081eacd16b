/*
 * A ValueSupplier whose get returns the boxed Integer 3 on every call.
 */
package sg.cymeza.voicechat;

public final class ConstantThreeSupplier implements ValueSupplier {
        @Override
        public final Object get() {
            return 3;
        }
    }
