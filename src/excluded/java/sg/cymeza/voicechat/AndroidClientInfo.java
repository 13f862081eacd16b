/*
 * Immutable record of twelve device, locale, carrier and application-build values for an Android
 * client, exposed through the ClientInfo getters. Equality reads the other object only through
 * those getters, so it can match any ClientInfo whose twelve getters return equal values. Fields
 * are compared one by one, and null equals only null. The hash mixes the same twelve fields in the
 * same fixed order, and toString prints them in that order too.
 */
package sg.cymeza.voicechat;

public final class AndroidClientInfo extends ClientInfo {
    /**
     * Boxed, so it can be null; equals and hashCode both treat null here as an ordinary value
     * rather than failing on it.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Stores each argument as given with no checks, so any of the twelve may be null; every field
     * is final and of an immutable type, so the instance never changes after construction.
     */
    public AndroidClientInfo(final Integer sdkVersion, final String model, final String hardware, final String device, final String product, final String osBuild, final String manufacturer, final String fingerprint, final String locale, final String country, final String mccMnc, final String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    /**
     * Plain field accessors; equals calls the other object's versions of these, so together they
     * define what an instance is compared against.
     */
    @Override
    public final String getManufacturer() {
        return this.manufacturer;
    }

    @Override
    public final String getMccMnc() {
        return this.mccMnc;
    }

    @Override
    public final String getModel() {
        return this.model;
    }

    @Override
    public final String getOsBuild() {
        return this.osBuild;
    }

    @Override
    public final String getProduct() {
        return this.product;
    }

    @Override
    public final boolean equals(final Object o) {
        // The same reference returns true before any getter is called.
        if (o == this) {
            return true;
        }
        // Accepts any ClientInfo, not only this class, and compares it through its getters, so the
        // result depends on what that object's getters return.
        if (!(o instanceof ClientInfo)) {
            return false;
        }
        final ClientInfo other = (ClientInfo)o;
        // Each block below follows one pattern: a null field matches only a null from the other
        // side, otherwise Integer or String equals decides; the first mismatch returns false and
        // later fields are not read.
        final Integer sdkVersion = this.sdkVersion;
        if (sdkVersion == null) {
            if (other.getSdkVersion() != null) {
                return false;
            }
        }
        else if (!sdkVersion.equals(other.getSdkVersion())) {
            return false;
        }
        final String model = this.model;
        if (model == null) {
            if (other.getModel() != null) {
                return false;
            }
        }
        else if (!model.equals(other.getModel())) {
            return false;
        }
        final String hardware = this.hardware;
        if (hardware == null) {
            if (other.getHardware() != null) {
                return false;
            }
        }
        else if (!hardware.equals(other.getHardware())) {
            return false;
        }
        final String device = this.device;
        if (device == null) {
            if (other.getDevice() != null) {
                return false;
            }
        }
        else if (!device.equals(other.getDevice())) {
            return false;
        }
        final String product = this.product;
        if (product == null) {
            if (other.getProduct() != null) {
                return false;
            }
        }
        else if (!product.equals(other.getProduct())) {
            return false;
        }
        final String osBuild = this.osBuild;
        if (osBuild == null) {
            if (other.getOsBuild() != null) {
                return false;
            }
        }
        else if (!osBuild.equals(other.getOsBuild())) {
            return false;
        }
        final String manufacturer = this.manufacturer;
        if (manufacturer == null) {
            if (other.getManufacturer() != null) {
                return false;
            }
        }
        else if (!manufacturer.equals(other.getManufacturer())) {
            return false;
        }
        final String fingerprint = this.fingerprint;
        if (fingerprint == null) {
            if (other.getFingerprint() != null) {
                return false;
            }
        }
        else if (!fingerprint.equals(other.getFingerprint())) {
            return false;
        }
        final String locale = this.locale;
        if (locale == null) {
            if (other.getLocale() != null) {
                return false;
            }
        }
        else if (!locale.equals(other.getLocale())) {
            return false;
        }
        final String country = this.country;
        if (country == null) {
            if (other.getCountry() != null) {
                return false;
            }
        }
        else if (!country.equals(other.getCountry())) {
            return false;
        }
        final String mccMnc = this.mccMnc;
        if (mccMnc == null) {
            if (other.getMccMnc() != null) {
                return false;
            }
        }
        else if (!mccMnc.equals(other.getMccMnc())) {
            return false;
        }
        // The last field has nothing after it, so its comparison is returned directly: null
        // against null gives true, and null against "x" gives false.
        final String applicationBuild = this.applicationBuild;
        final String otherApplicationBuild = other.getApplicationBuild();
        if (applicationBuild == null) {
            return otherApplicationBuild == null;
        }
        return applicationBuild.equals(otherApplicationBuild);
    }

    @Override
    public final Integer getSdkVersion() {
        return this.sdkVersion;
    }

    @Override
    public final int hashCode() {
        final Integer sdkVersion = this.sdkVersion;
        // Starts at 0 and is overwritten only when applicationBuild is non-null, so a null last
        // field contributes 0 like every other null field.
        int hashCode = 0;
        int hashCode2;
        // Each field is reduced to its own hash, or 0 for null; two AndroidClientInfo objects that
        // equals accepts therefore feed identical values into the final formula.
        if (sdkVersion == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = sdkVersion.hashCode();
        }
        final String model = this.model;
        int hashCode3;
        if (model == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = model.hashCode();
        }
        final String hardware = this.hardware;
        int hashCode4;
        if (hardware == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = hardware.hashCode();
        }
        final String device = this.device;
        int hashCode5;
        if (device == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = device.hashCode();
        }
        final String product = this.product;
        int hashCode6;
        if (product == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = product.hashCode();
        }
        final String osBuild = this.osBuild;
        int hashCode7;
        if (osBuild == null) {
            hashCode7 = 0;
        }
        else {
            hashCode7 = osBuild.hashCode();
        }
        final String manufacturer = this.manufacturer;
        int hashCode8;
        if (manufacturer == null) {
            hashCode8 = 0;
        }
        else {
            hashCode8 = manufacturer.hashCode();
        }
        final String fingerprint = this.fingerprint;
        int hashCode9;
        if (fingerprint == null) {
            hashCode9 = 0;
        }
        else {
            hashCode9 = fingerprint.hashCode();
        }
        final String locale = this.locale;
        int hashCode10;
        if (locale == null) {
            hashCode10 = 0;
        }
        else {
            hashCode10 = locale.hashCode();
        }
        final String country = this.country;
        int hashCode11;
        if (country == null) {
            hashCode11 = 0;
        }
        else {
            hashCode11 = country.hashCode();
        }
        final String mccMnc = this.mccMnc;
        int hashCode12;
        if (mccMnc == null) {
            hashCode12 = 0;
        }
        else {
            hashCode12 = mccMnc.hashCode();
        }
        final String applicationBuild = this.applicationBuild;
        if (applicationBuild != null) {
            hashCode = applicationBuild.hashCode();
        }
        // 0xF4243 is 1000003, the same multiplier. The first hash is XORed with it; then each step
        // multiplies the running value by 1000003 in wrapping int arithmetic and XORs in the next
        // field hash, so field order changes the result. With every field null, each XOR adds 0,
        // and the result is 1000003 to the twelfth power truncated to 32 bits.
        return (((((((((((hashCode2 ^ 0xF4243) * 1000003 ^ hashCode3) * 1000003 ^ hashCode4) * 1000003 ^ hashCode5) * 1000003 ^ hashCode6) * 1000003 ^ hashCode7) * 1000003 ^ hashCode8) * 1000003 ^ hashCode9) * 1000003 ^ hashCode10) * 1000003 ^ hashCode11) * 1000003 ^ hashCode12) * 1000003 ^ hashCode;
    }

    @Override
    public final String toString() {
        // Null fields print as the text null through StringBuilder.append. The last field and the
        // closing brace go through StringHelper.appendAndBuild, whose result is returned.
        final StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        return StringHelper.appendAndBuild(sb, this.applicationBuild, "}");
    }

    @Override
    public final String getLocale() {
        return this.locale;
    }

    @Override
    public final String getHardware() {
        return this.hardware;
    }

    @Override
    public final String getFingerprint() {
        return this.fingerprint;
    }

    @Override
    public final String getDevice() {
        return this.device;
    }

    @Override
    public final String getCountry() {
        return this.country;
    }

    @Override
    public final String getApplicationBuild() {
        return this.applicationBuild;
    }
}
