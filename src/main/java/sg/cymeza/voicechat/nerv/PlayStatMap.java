/*
 * Holds a session id with a map of PlayStat entries keyed by string. The constructor keeps the
 * caller's map reference without copying it, so getStats returns that same map and later edits to
 * it show through here.
 */
package sg.cymeza.voicechat.nerv;

import java.util.HashMap;

public final class PlayStatMap {
	/*package*/ final int mSessionid;

	/*package*/ final HashMap<String, PlayStat> mStats;

	public PlayStatMap(
			int sessionid,
			HashMap<String, PlayStat> stats) {
		this.mSessionid = sessionid;
		this.mStats = stats;
	}

	public int getSessionid() {
		return mSessionid;
	}

	public HashMap<String, PlayStat> getStats() {
		return mStats;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PlayStatMap{");
		sb.append("mSessionid=").append(mSessionid).append(",");
		sb.append("mStats=").append(mStats);
		sb.append("}");
		return sb.toString();
	}

}
