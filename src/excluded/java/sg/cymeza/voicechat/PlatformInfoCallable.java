/*
 * Each call builds a new NamedFunction called internal.platform and registers one entry,
 * getVersion, backed by a ConstantEvaluator; INSTANCE holds no state, so it can be shared.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

/**
 * Creates the "internal.platform" object with a getVersion function.
 */
public final class PlatformInfoCallable implements Callable {
    public static final PlatformInfoCallable INSTANCE = new PlatformInfoCallable();

    @Override
    public final Object call() {
        FunctionBase2 platformObject = new NamedFunction("internal.platform");
        platformObject.functions.put("getVersion", new ConstantEvaluator("getVersion"));
        return platformObject;
    }
}
