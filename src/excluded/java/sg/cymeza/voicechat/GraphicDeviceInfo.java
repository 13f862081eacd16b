/*
 * Immutable value holding GL and EGL version and extension strings, read through the getters that
 * AbstractGraphicDeviceInfo declares. equals accepts any AbstractGraphicDeviceInfo and compares
 * through its getters, so it can match instances of other subclasses. hashCode mixes the four
 * fields in declaration order.
 */
package sg.cymeza.voicechat;

/**
 * Holds identifiers for GL and EGL devices, and their supported extensions.
 */
public final class GraphicDeviceInfo extends AbstractGraphicDeviceInfo {
  public final String glVersion;

  public final String eglVersion;

  public final String glExtensions;

  public final String eglExtensions;

  public GraphicDeviceInfo(
      String glVersion,
      String eglVersion,
      String glExtensions,
      String eglExtensions) {
    this.glVersion = glVersion;
    this.eglVersion = eglVersion;
    this.glExtensions = glExtensions;
    this.eglExtensions = eglExtensions;
  }

  @Override
  public final String getGlVersion() {
    return glVersion;
  }

  @Override
  public final String getEglVersion() {
    return eglVersion;
  }

  @Override
  public final String getGlExtensions() {
    return glExtensions;
  }

  @Override
  public final String getEglExtensions() {
    return eglExtensions;
  }

  @Override
  public final String toString() {
    return "GraphicDeviceInfo{"
        + "glVersion=" + glVersion + ", "
        + "eglVersion=" + eglVersion + ", "
        + "glExtensions=" + glExtensions + ", "
        + "eglExtensions=" + eglExtensions
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The type test is on the abstract parent, not on this final class, and each field is compared
    // with String.equals against the other side's getter.
    if (o instanceof AbstractGraphicDeviceInfo) {
      AbstractGraphicDeviceInfo that = (AbstractGraphicDeviceInfo) o;
      return this.glVersion.equals(that.getGlVersion())
          && this.eglVersion.equals(that.getEglVersion())
          && this.glExtensions.equals(that.getGlExtensions())
          && this.eglExtensions.equals(that.getEglExtensions());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, so
    // swapping two fields' values usually changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= glVersion.hashCode();
    h$ *= 1000003;
    h$ ^= eglVersion.hashCode();
    h$ *= 1000003;
    h$ ^= glExtensions.hashCode();
    h$ *= 1000003;
    h$ ^= eglExtensions.hashCode();
    return h$;
  }

  /**
   * Mutable counterpart with the same four public, non-final fields, extending the parent's
   * Builder.
   */
  public static final class Builder extends AbstractGraphicDeviceInfo.Builder {
    public String glVersion;
    public String eglVersion;
    public String glExtensions;
    public String eglExtensions;
  }
}
