/*
 * Copies a measurement event's name, origin, parameter bundle and timestamp into a plain mutable
 * holder, and copies them back again.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbb;
import com.google.android.gms.measurement.internal.zzbg;

public final class EventData {
	public String name;
	public String origin;
	public Bundle params;

	public long timestamp;

	public static EventData fromMeasurement(zzbg event) {
		String name = event.zza;
		String origin = event.zzc;
		zzbb zzbbVar = event.zzb;
		Bundle bundle = zzbbVar.zzb();
		long timestamp = event.zzd;

		EventData eventData = new EventData();
		eventData.name = name;
		eventData.origin = origin;
		// A missing bundle is replaced by an empty one, so params is never null after
		// fromMeasurement.
		if (bundle == null) {
			bundle = new Bundle();
		}
		eventData.params = bundle;

		eventData.timestamp = timestamp;
		return eventData;
	}

	public final zzbg toMeasurement() {
		// The bundle's top-level mappings are copied, so later changes to params don't alter the
		// parameters of the returned event.
		Bundle bundleCopy = new Bundle(this.params);
		zzbb zzbbVar2 = new zzbb(bundleCopy);

		String str = this.origin;
		long ts = this.timestamp;
		String name = this.name;
		zzbg event = new zzbg(name, zzbbVar2, str, ts);
		return event;
	}

	@Override
	public final String toString() {
		// The timestamp is left out of the text.
		String paramsStr = String.valueOf(this.params);
		String debug = "origin=" + this.origin + ",name=" + this.name + ",params=" + paramsStr;
		return debug;
	}
}
