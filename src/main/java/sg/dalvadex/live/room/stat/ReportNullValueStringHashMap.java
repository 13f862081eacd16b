/*
 * ConcurrentHashMap rejects null values, so put stores "" in place of null. putAll copies into a
 * temporary map only when some value is null; otherwise, or if the copy throws, it passes the
 * original map on unchanged.
 */
package sg.dalvadex.live.room.stat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReportNullValueStringHashMap extends ConcurrentHashMap<String, String> {

	private static final long serialVersionUID = 2L;

	/**
	 * Set by the constructor; the shown methods never read it.
	 */
	private String name;
	public ReportNullValueStringHashMap(String name) {
		super();
		this.name = name;
	}

	public String put(String key, String value) {
		return super.put(key, value == null ? "" : value);
	}

	public void putAll(Map<? extends String, ? extends String> m) {
		try {
			HashMap<String, String> temp = new HashMap<String, String>();
			boolean needConvertNull2Blank = false;
			for (String key : m.keySet()) {
				if (m.get(key) == null) {
					temp.put(key, "");
					needConvertNull2Blank = true;
				}
				else {
					temp.put(key, m.get(key));
				}
			}
			if(needConvertNull2Blank){
				super.putAll(temp);
				return;
			}
		}catch (Throwable e){
		}
		super.putAll(m);
	}
}
