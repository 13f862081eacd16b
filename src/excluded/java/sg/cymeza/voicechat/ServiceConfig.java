/*
 * Plain mutable holder for drawable-related dependencies, such as providers, a URI-keyed image
 * cache and an executor. It sets no defaults, so every field starts null.
 */
package sg.cymeza.voicechat;

import android.content.res.Resources;

import com.facebook.common.internal.ImmutableList;

import java.util.concurrent.Executor;

public final class ServiceConfig {

    public Supplier<Boolean> flagSupplier;

    public ImmutableList<DrawableProvider> drawableProviders;

    public KeyedCache<UriKeyed, CloseableImage> cache;

    public Executor executor;

    public DrawableProvider drawableProvider;

    public MainThreadTaskQueue taskQueue;

    public Resources resources;
}
