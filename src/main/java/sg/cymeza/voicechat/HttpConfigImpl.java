/*
 * Holds server address lists and pools of HTTP header values, and answers the IHttpConfig queries
 * from them. getRandomLbsIpList shuffles its list in place, while getRandomLinkdIpList returns its
 * list in stored order. Both return the live lists, so callers share them and can change them. The
 * four string pickers each choose a uniformly random element with a fresh Random and return ""
 * when the list is null or empty. getSwitch always returns 0 and getTags always returns "".
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import sg.cymeza.voicechat.overwall.config.IHttpConfig;
import sg.cymeza.voicechat.overwall.config.IIpPort;

public class HttpConfigImpl extends IHttpConfig {
	
	public final ArrayList<IIpPort> lbsIpList = new ArrayList<IIpPort>();
    public final ArrayList<IIpPort> linkdIpList = new ArrayList<IIpPort>();
	
	/**
	 * Unlike the IP lists, these fields are not final and may be replaced or set to null, which is
	 * why each picker checks for null first.
	 */
	public ArrayList<String> contentTypes = new ArrayList<String>();
	public ArrayList<String> userAgents = new ArrayList<String>();
	public ArrayList<String> hosts = new ArrayList<String>();
	public ArrayList<String> paths = new ArrayList<String>();
	
	@Override
	public int getSwitch() {
		return 0;
	}

	@Override
	public final ArrayList<IIpPort> getRandomLbsIpList() {
		// Shuffles the live list in place and returns it, and changes by the caller
		// are kept.
		Collections.shuffle(this.lbsIpList);
		return this.lbsIpList;
	}
	
	@Override
	public final ArrayList<IIpPort> getRandomLinkdIpList() {
		// The list comes back in the order it was filled; nothing here shuffles it.
		return this.linkdIpList;
	}

	@Override
	public final String getTags() {
		return "";
	}

	@Override
	public final String getRandomContentType() {
		if (contentTypes==null || contentTypes.isEmpty())
			return "";
		// nextInt(size) yields 0 to size-1, for example 0, 1 or 2 when there are three content
		// types, so get stays within range.
		int index = (new Random()).nextInt(contentTypes.size());
		return contentTypes.get(index);
	}

	@Override
	public final String getRandomUserAgent() {
		if (userAgents==null || userAgents.isEmpty())
			return "";
		int index = (new Random()).nextInt(userAgents.size());
		return userAgents.get(index);
	}

	@Override
	public final String getRandomHost() {
		if (hosts==null || hosts.isEmpty())
			return "";
		int index = (new Random()).nextInt(hosts.size());
		return hosts.get(index);
	}

	@Override
	public final String getRandomPath() {
		if (paths==null || paths.isEmpty())
			return "";
		int index = (new Random()).nextInt(paths.size());
		return paths.get(index);
	}
	
}
