/*
 * Serves one of two roles, depending on which constructor built it. With a delegate, the cache
 * methods forward to that ImageMemoryCache and report hits, misses and puts to a CacheStatsTracker
 * held in request. With a SavePasswordRequest in request, deliverResult sends a save-password call
 * over the identity service binder. The second constructor sets only request and leaves delegate
 * null.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;

public final class SavePasswordClientCallback implements ImageMemoryCache, ResultCallback13 {
	public final Object request;
	public Object delegate;

	public SavePasswordClientCallback(Object customerService, Object credentialRequest) {
		this.request = credentialRequest;
		this.delegate = customerService;
	}

	@Override
	public final int getKind(CacheKeyPredicate predicate) {
		return ((ImageMemoryCache) this.delegate).getKind(predicate);
	}

	@Override
	public final boolean matches(UriRelease uriRelease) {
		return ((ImageMemoryCache) this.delegate).matches(uriRelease);
	}

	@Override
	public final void deliverResult(com.google.android.gms.common.api.z.v clientSpec, Object result) {
		IdentityServiceProxy serviceProxy = (IdentityServiceProxy) ((IdentityApiClient) clientSpec).e();
		SavePasswordCallbackStub savePasswordCallbackStub = new SavePasswordCallbackStub((FailureCallback) result);
		SavePasswordRequest obj = (SavePasswordRequest) this.request;
		NullChecks.checkNotNull(obj);
		// The callback binder is written before the request parcelable, and parcel contents must
		// be read back in write order, so swapping these two writes would corrupt the call.
		Parcel newRequestParcel = serviceProxy.newRequestParcel();
		int i = ParcelHelper.initMarker;
		newRequestParcel.writeStrongBinder(savePasswordCallbackStub);
		ParcelHelper.writeParcelable(newRequestParcel, obj);
		serviceProxy.transact(newRequestParcel, 2);
	}

	public SavePasswordClientCallback(MainLooperController mainLooperController) {
		this.request = mainLooperController;
	}

	@Override
	public final ClosableRef interceptRequest(UriKeyed uriKeyed) {
		ClosableRef w = ((ImageMemoryCache) this.delegate).interceptRequest(uriKeyed);
		// A null from the delegate counts as a miss for this key; anything else counts as a hit.
		if (w == null) {
			((CacheStatsTracker) this.request).recordMiss();
		} else {
			((CacheStatsTracker) this.request).recordHit(uriKeyed);
		}
		return w;
	}

	/**
	 * The put is recorded before delegating, so it is counted even if the delegate call throws.
	 */
	@Override
	public final ClosableRef interceptResponse(UriKeyed uriKeyed, ClosableRef closableRef) {
		((CacheStatsTracker) this.request).recordPut();
		return ((ImageMemoryCache) this.delegate).interceptResponse(uriKeyed, closableRef);
	}
}
