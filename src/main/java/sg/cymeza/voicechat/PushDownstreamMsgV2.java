/*
 * Version 2 downstream push message built from the JSON in an FCM bundle. It carries the content,
 * extras and encoding type, plus the package size and fragment index, alongside the base push
 * identifiers.
 */
package sg.cymeza.voicechat;

public final class PushDownstreamMsgV2 extends TimestampedMessage {
	public final long timestamp3;
	public final int pkgSize;
	public final int pkgIndex;
	public final String content;
	public final String extras;
	public final int encodeType;

	public PushDownstreamMsgV2(long timestamp3, int pushType, int pushSubType, long pushMsgId, String content, String extras, int encodeType, int pkgSize, int pkgIndex) {
		super(1, pushMsgId, pushType, pushSubType);
		this.timestamp3 = timestamp3;
		this.pkgSize = pkgSize;
		this.pkgIndex = pkgIndex;
		this.content = content;
		this.extras = extras;
		this.encodeType = encodeType;
	}

	/**
	 * The string leaves out content and extras, so a log shows only the identifiers and package
	 * details.
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		String suffix = ", ]";
		sb.append("PushDownstreamMsgV2:[");
		sb.append(super.toString());
		sb.append("mPkgSize=");
		sb.append(this.pkgSize);
		sb.append(", mPkgIndex=");
		sb.append(this.pkgIndex);
		sb.append(", mEncodeType=");
		sb.append(this.encodeType);
		sb.append(suffix);
		return sb.toString();
	}

	/**
	 * Returns the timestamp given to the constructor; the FCM path passes the JSON timestamp, or
	 * the receipt time when the JSON has none.
	 */
	@Override
	public final long getTimestamp() {
		return this.timestamp3;
	}
}
