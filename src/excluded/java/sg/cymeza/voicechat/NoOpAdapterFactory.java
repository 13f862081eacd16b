/*
 * Service locator that reports no services; getService always throws IllegalStateException, so
 * callers must check hasService first.
 */
package sg.cymeza.voicechat;

public final class NoOpAdapterFactory implements ServiceLocator3 {

    @Override
    public boolean hasService(Class service) {
        return false;
    }

    @Override
    public CountableSource getService(Class service) {
        throw new IllegalStateException("This should never be called.");
    }
}
