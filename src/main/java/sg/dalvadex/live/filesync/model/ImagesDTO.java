package sg.dalvadex.live.filesync.model;

import java.util.List;

/** All image ids on the device, grouped into day sections. */
public class ImagesDTO extends BaseDTO {
    private List<String> imageIds;
    private List<Long> imageIdsForSection;
    private int sectionCount;
    private List<String> sectionNames;
    private List<Long> sections;

    public List<String> getImageIds() {
        return imageIds;
    }

    public void setImageIds(List<String> imageIds) {
        this.imageIds = imageIds;
    }

    public List<Long> getImageIdsForSection() {
        return imageIdsForSection;
    }

    public void setImageIdsForSection(List<Long> imageIdsForSection) {
        this.imageIdsForSection = imageIdsForSection;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public List<String> getSectionNames() {
        return sectionNames;
    }

    public void setSectionNames(List<String> sectionNames) {
        this.sectionNames = sectionNames;
    }

    public List<Long> getSections() {
        return sections;
    }

    public void setSections(List<Long> sections) {
        this.sections = sections;
    }
}
