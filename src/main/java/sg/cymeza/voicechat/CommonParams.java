/*
 * Collects a request's common parameters into an insertion-ordered map, along with two string
 * suppliers whose values are read later. Builder gathers the values, and each one defaults to the
 * empty string. build passes them by position to the constructor.
 */
package sg.cymeza.voicechat;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

/**
 * Common parameters of a request.
 */
public final class CommonParams {

	public String deviceId;
	public final Function0<String> countrySupplier;
	public final Function0<String> networkSupplier;
	public final LinkedHashMap params;

	public CommonParams(String appName, String os, String osVersion, String ssid, String imei, String wifi, String pchatVersion,
			String reason, String releaseBranch, Function0 countrySupplier, Function0 networkSupplier) {

		// deviceId takes the second argument. Through Builder.build that argument is the builder's
		// os, which is always the empty string.
		this.deviceId = os;
		this.countrySupplier = countrySupplier;
		this.networkSupplier = networkSupplier;

		// Initialize the parameters map.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("app_name", appName);
		// The constructor's parameter names don't match the keys. Through build, each key gets the
		// builder field of the same name, for example osVersion under os and version under
		// version.
		map.put("os", osVersion);
		map.put("version", ssid);
		map.put("countrycode", imei);
		map.put("mcc", wifi);
		map.put("mnc", pchatVersion);
		map.put("mobile", reason);
		map.put("position", releaseBranch);
		// platform is always the literal "android". The builder's platform field is never passed
		// in.
		map.put("platform", "android");
		this.params = map;
	}

	/**
	 * Builder for the parameters
	 */
	public static final class Builder {

		public Function0<String> countrySupplier;
		public Function0<String> networkSupplier;

		public String appName = "";
		public final String os;
		public String version;
		public String countryCode;
		public String mcc;
		public String mnc;
		public String mobile;
		public String position;
		public String platform;

		public Builder() {
			// os is final and only assigned here, and no setter changes it.
			this.os = "";
			this.version = "";
			this.countryCode = "";
			this.mcc = "";
			this.mnc = "";
			this.mobile = "";
			this.position = "";
			this.platform = "";
		}

		public String osVersion = "";

		public Builder setOsversion(String osVersion) {
			this.osVersion = osVersion;
			return this;
		}

		public Builder setAppVersion(String version) {
			this.version = version;
			return this;
		}

		/**
		 * setMCC fills countryCode, while setOperator fills mcc and setNetwork fills mnc.
		 */
		public Builder setMCC(String countryCode) {
			this.countryCode = countryCode;
			return this;
		}

		public Builder setPosition(String position) {
			this.position = position;
			return this;
		}

		public Builder setDevice(String mobile) {
			this.mobile = mobile;
			return this;
		}

		public Builder setChannel(String appName) {
			this.appName = appName;
			return this;
		}

		/**
		 * setUid fills networkSupplier and setUserInfoSupplier fills countrySupplier. A supplier
		 * that is never set reaches CommonParams as null.
		 */
		public Builder setUid(Function0<String> uidSupplier) {
			this.networkSupplier = uidSupplier;
			return this;
		}

		public Builder setUserInfoSupplier(Function0<String> userInfoSupplier) {
			this.countrySupplier = userInfoSupplier;
			return this;
		}

		public Builder setOperator(String mcc) {
			this.mcc = mcc;
			return this;
		}

		public Builder setNetwork(String mnc) {
			this.mnc = mnc;
			return this;
		}

		public CommonParams build() {
			return new CommonParams(appName, os, osVersion, version, countryCode, mcc, mnc, mobile, position,
					countrySupplier, networkSupplier);
		}

	}
}
