package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import java.lang.ref.SoftReference;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.TickerMode;

/**
 * Holds the active NetworkInfo in a SoftReference, a ticker channel, and connectivity listeners
 * registered during class initialisation.
 */
public final class NetworkUtils2 {
	public static final kotlinx.coroutines.Job monitorJob;
	public static SoftReference<NetworkInfo> cachedNetworkInfo;
	public static final ChannelImpl eventChannel;
	public static final BroadcastReceiver networkChangeReceiver;

	public static void updateCachedNetworkInfo(ConnectivityManager connectivityManager) {
		// Cleared first, so a failed lookup or a null manager leaves no old value behind. The
		// broadcast receiver relies on this.
		cachedNetworkInfo = null;

		if (connectivityManager != null) {
			NetworkInfo netInfo = null;
			try {
				netInfo = connectivityManager.getActiveNetworkInfo();
			} catch (Exception ignored) {
			}
			if (netInfo != null) {
				cachedNetworkInfo = new SoftReference<>(netInfo);
			}
		}
	}

	public static boolean isCellularType(int subtype) {
		if (subtype == 3 || subtype == 8 || subtype == 5 || subtype == 6 || subtype == 12) {
			return true;
		}
		// Subtype 17 counts only on API 25 and above.
		if (Build.VERSION.SDK_INT >= 25) {
			return subtype == 17;
		}
		return false;
	}

	public static boolean isWifiType(int subtype) {
		if (subtype == 4 || subtype == 2 || subtype == 1) {
			return true;
		}
		// Subtype 16 counts only on API 25 and above.
		if (Build.VERSION.SDK_INT >= 25) {
			return subtype == 16;
		}
		return false;
	}

	/**
	 * Returns the cached info while its referent is alive. Otherwise it refills the cache and
	 * queries again. Any Throwable, including a null manager, gives null.
	 */
	public static NetworkInfo getActiveNetworkInfoCached() {
		try {
			SoftReference<NetworkInfo> softReferenceNetwork = cachedNetworkInfo;
			NetworkInfo netInfo = null;
			if (softReferenceNetwork != null) {
				netInfo = softReferenceNetwork.get();
			}
			if (netInfo != null) {
				return netInfo;
			}

			cachedNetworkInfo = null;
			ConnectivityManager connectivityManager =
					(ConnectivityManager) AppContext2.getSystemService("connectivity");
			updateCachedNetworkInfo(connectivityManager);
			// This is a second query, not a read of the cache just filled.
			return connectivityManager.getActiveNetworkInfo();
		} catch (Throwable ignored) {
			return null;
		}
	}

	static {
		// Fixed-period ticker channel producing at the configured interval.
		long tickerIntervalMs = ((Number) b86.y(new IntervalSupplier(1)).getValue()).longValue();
		kotlin.coroutines.v baseContext = kotlin.coroutines.v.z;
		TickerMode mode = TickerMode.FIXED_PERIOD;
		// A negative interval makes class initialisation fail, so every later use of NetworkUtils2
		// throws.
		if (tickerIntervalMs < 0L) {
			String message = "Expected non-negative delay, but has " + tickerIntervalMs + " ms";
			throw new IllegalArgumentException(message.toString());
		}
		ImmediateDispatcher tickerDispatcher = DispatcherRegistry.tickerDispatcher;
		CoroutineContext tickerContext = CoroutineContext.Element.z.x(baseContext, tickerDispatcher);
		TickerLoop tickerLoop = new TickerLoop(mode, tickerIntervalMs, 0L, null);
		BufferOverflow overflow = BufferOverflow.SUSPEND;
		CoroutineStart start = CoroutineStart.DEFAULT;
		TickerChannel channel = ChannelFactory.create(0, overflow, 4);
		CoroutineContext mergedContext = ContextMerger.merge(kotlin.coroutines.v.z, tickerContext, true);
		BackgroundDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
		CoroutineContext producerContext =
				mergedContext != defaultDispatcher && mergedContext.get(kotlin.coroutines.x.f) == null
						? mergedContext.plus(defaultDispatcher)
						: mergedContext;
		ChannelImpl producer = new ChannelImpl<>(producerContext, channel);
		start.invoke(tickerLoop, producer, producer);
		eventChannel = producer;

		// Registration failures are only logged, and initialisation continues.
		try {
			ConnectivityManager connectivityManager =
					(ConnectivityManager) AppContext2.getSystemService("connectivity");
			connectivityManager.registerNetworkCallback(
					new NetworkRequest.Builder().build(),
					new ConnectivityCallback(connectivityManager));

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			intentFilter.addAction("android.net.wifi.STATE_CHANGE");
			BroadcastUtils.registerLegacy(NetworkUtils2.networkChangeReceiver, intentFilter, null, null);
		} catch (Throwable throwable) {
			ErrorLogger2.logError("registerListener failed: ", throwable.getMessage(), "NetworkUtils");
		}
		CancellableJob previousJob = NetworkUtils2.monitorJob;
		if (previousJob != null) {
			previousJob.cancel(null);
		}

		monitorJob = CoroutineBuilders.launchWithDefaults(CoroutineUtilsKt2.createScope(DispatcherHolder.dispatcher()), null, null, new TickerChannelWorker(2, null), 3);
		networkChangeReceiver = new BroadcastReceiver() {
			@Override
			public final void onReceive(Context context, Intent intent) {
				LogFacade.info("NetworkUtils", "onReceive  network changed");
				// Passing null just clears the cache, so the next getActiveNetworkInfoCached
				// reloads it.
				NetworkUtils2.updateCachedNetworkInfo((ConnectivityManager)null);
			}
		};
	}
}
