/*
 * Mutable width and height pair compared by value. equals and hashCode both use only the two
 * sizes, so instances with equal sizes act as the same map key.
 */
package sg.cymeza.voicechat;

import java.util.Objects;

public final class Resolution {
  public int height;

  public int width;

  public Resolution() {
    super();
  }

  // Creates the default 1280x720 resolution; the argument is not used
  public Resolution(int i) {
    this.width = 1280;
    this.height = 720;
  }

  @Override
  public final boolean equals(Object obj) {
    boolean result = true;
    boolean result2 = false;
    if (this == obj) {
      return result;
    }
    if (!(obj instanceof Resolution)) {
      return result2;
    }
    Resolution other = (Resolution) obj;
    if ((this.width != other.width) || (this.height != other.height)) {
      result = false;
    }
    return result;
  }

  @Override
  public final int hashCode() {
    // Boxes width and height into an array for Objects.hash, matching the fields that equals
    // compares.
    return Objects.hash(new Object[]{this.width, this.height});
  }
}
