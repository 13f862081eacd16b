package sg.cymeza.voicechat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

/**
 * Helper class to create {@link OutputConfiguration} instances.
 */
public final class SurfaceOutputConfigs {

  /**
   * Creates a new instance with the given surface.
   */
  public static OutputConfiguration createOutputConfiguration(Surface surface) {
    // Each call builds a fresh configuration; nothing is cached, so callers own the result.
    return new OutputConfiguration(surface);
  }
}
