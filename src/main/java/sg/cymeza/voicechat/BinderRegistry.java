package sg.cymeza.voicechat;

import android.content.Intent;
import android.util.LruCache;
import android.util.SparseArray;

public final class BinderRegistry {

	public Listener listener;
	public final RouterInfo helper = new RouterInfo();
	public final LruCache<String, Runnable> binderCache;
	public SRouterConfig config;

	public BinderRegistry() {
		new SparseArray<>();
		// Holds up to 66 binders and evicts the least recently used class beyond that.
		binderCache = new LruCache<>(66);
		SRouterConfig defaultConfig = new SRouterConfig();
		// The default config has debug, logging and auto-binding of activities and fragments all off.
		defaultConfig.enableLog = false;
		defaultConfig.isDebug = false;
		defaultConfig.enableAutoBindActivity = false;
		defaultConfig.enableAutoBindFragment = false;
		config = defaultConfig;
	}

	public static RouteRequest build(String path) {
		RouteRequest request = new RouteRequest();
		request.intent = new Intent();
		request.path = path;
		request.target = Holder.INSTANCE.findRoute(path);
		return request;
	}

	public final void bind(Object target) {
		String clsName = target.getClass().getName();
		Runnable binder = this.binderCache.get(clsName);
		// Any exception from loading or from run is swallowed. A failed load caches nothing, so it
		// is retried on every bind of that class.
		try {
			if (binder == null) {
				// Binders are generated classes named after the target plus "$$SBinder".
				binder = (Runnable) Class.forName(clsName + "$$SBinder").newInstance();
				this.binderCache.put(clsName, binder);
			}

			binder.run();
		} catch (Exception e) {
			// Targets without a binder are skipped.
		}
	}

	/**
	 * The class registered for path (case-insensitive). The route tables of all Provider services
	 * are merged into helper on the first lookup.
	 */
	public final synchronized Class<?> findRoute(String path) {
		if (this.helper.routerMap.isEmpty()) {
			Provider provider;
			for (int i = 0; (provider = ServiceRegistry2.createService(Provider.class, i)) != null; i++) {
				this.helper.routerMap.putAll(provider.provide().routerMap);
			}
		}
		return (Class<?>) this.helper.routerMap.get(path.toLowerCase());
	}

	public interface Listener {

	}

	public static final class Holder {

		/**
		 * Single shared registry, created when Holder is first accessed.
		 */
		public static final BinderRegistry INSTANCE = new BinderRegistry();
	}
}
