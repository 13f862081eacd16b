/*
 * Caches the active network info and keeps it current through a network callback and a
 * connectivity broadcast receiver, both registered in the static initializer. The cache is a
 * SoftReference, so getActiveNetworkInfoCached queries the system again whenever the reference is
 * empty or has been reclaimed. A one-minute ticker channel and a monitor job started at the end of
 * static setup run alongside. Two helpers classify a network subtype number against fixed sets of
 * values.
 */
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

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.TickerChannelsKt;
import kotlinx.coroutines.channels.TickerMode;

public final class NetworkUtils2 {
	public static final kotlinx.coroutines.Job monitorJob;
	/**
	 * Null means nothing is cached; the next getActiveNetworkInfoCached call queries the system.
	 */
	public static SoftReference<NetworkInfo> cachedNetworkInfo;
	public static final ReceiveChannel<Unit> eventChannel;
	public static final BroadcastReceiver networkChangeReceiver;

	public static void updateCachedNetworkInfo(ConnectivityManager connectivityManager) {
		// Clearing first means a null manager, a failing call or no active network all leave the
		// cache empty rather than stale.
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
		// Returns true for a fixed set of subtype values; 17 is added only on API 25 and above.
		if (subtype == 3 || subtype == 8 || subtype == 5 || subtype == 6 || subtype == 12) {
			return true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			return subtype == 17;
		}
		return false;
	}

	public static boolean isWifiType(int subtype) {
		// Returns true for a fixed set of subtype values; 16 is added only on API 25 and above.
		if (subtype == 4 || subtype == 2 || subtype == 1) {
			return true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			return subtype == 16;
		}
		return false;
	}

	public static NetworkInfo getActiveNetworkInfoCached() {
		try {
			// The reference is read once into a local so a concurrent reset between the null check
			// and get() cannot cause a failure.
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
			// The return value comes from a second system query, not from the freshly cached
			// object, so the caller gets a fresh result even if caching failed.
			return connectivityManager.getActiveNetworkInfo();
		} catch (Throwable ignored) {
			// Any failure, including a missing connectivity service, gives null instead of an
			// exception.
			return null;
		}
	}

	static {
		networkChangeReceiver = new BroadcastReceiver() {
			@Override
			public final void onReceive(Context context, Intent intent) {
				LogFacade.info("NetworkUtils", "onReceive  network changed");
				// Passing null only clears the cache; the next read refills it from the system.
				NetworkUtils2.updateCachedNetworkInfo((ConnectivityManager)null);
			}
		};
		// Every connectivity broadcast and network callback already clears the cache, so the ticker
		// only bounds how stale a missed change can leave it: once a minute, starting at once.
		eventChannel = TickerChannelsKt.ticker(60_000L, 0L, EmptyCoroutineContext.INSTANCE, TickerMode.FIXED_PERIOD);

		// If either registration fails, the error is logged and static setup continues, so the
		// ticker and monitor job still start.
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
		// This runs after the try block, so the monitor job is launched whether or not listener
		// registration succeeded.
		monitorJob = CoroutineBuilders.launchWithDefaults(CoroutineUtilsKt2.createScope(DispatcherHolder.dispatcher()), null, null,
				(scope, continuation) -> TickerChannelWorkerKt.runTickerChannel(continuation), 3);
	}

	/** Clears and refills the cached network info whenever the system reports a network change. */
	static final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
		/**
		 * Kept so each callback can refresh the cache without looking up the service again.
		 */
		private final ConnectivityManager connectivityManager;

		ConnectivityCallback(ConnectivityManager connectivityManager) {
			this.connectivityManager = connectivityManager;
		}

		@Override
		public void onAvailable(android.net.Network network) {
			// Each of the three callbacks refreshes the cache immediately instead of only clearing
			// it.
			updateCachedNetworkInfo(connectivityManager);
		}

		@Override
		public void onLost(android.net.Network network) {
			updateCachedNetworkInfo(connectivityManager);
		}

		@Override
		public void onCapabilitiesChanged(android.net.Network network, android.net.NetworkCapabilities capabilities) {
			updateCachedNetworkInfo(connectivityManager);
		}
	}
}
