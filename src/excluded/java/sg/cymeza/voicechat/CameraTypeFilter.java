/*
 * Narrows a list of camera infos to those whose lens facing equals the type given at construction,
 * keeping input order. createHolder always returns the shared DEFAULT holder.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class CameraTypeFilter implements sg.cymeza.voicechat.FrameHolderFactory {

  public final int requiredType;

  @Override
  public final sg.cymeza.voicechat.CameraFilterKey createHolder() {
    return sg.cymeza.voicechat.FrameHolderFactory.DEFAULT;
  }

  @Override
  public final ArrayList toArrayList(List cameraInfos) {
    ArrayList filtered = new ArrayList<>();
    for (CameraInfo cameraInfo : (List<CameraInfo>) cameraInfos) {
      // Each element is checked to be a CameraInfo2 before its lens facing is compared, including
      // elements that would not match.
      Preconditions2.checkArgument("The camera info doesn't contain internal implementation.", cameraInfo instanceof CameraInfo2);
      if (cameraInfo.getLensFacing() == requiredType) {
        filtered.add(cameraInfo);
      }
    }
    return filtered;

  }


  public CameraTypeFilter(int requiredType) {
    super();
    this.requiredType = requiredType;
  }
}
