package sg.dalvadex.live.filesync.model;

import java.util.ArrayList;
import java.util.List;

/** A folder of images, with the image ids grouped into day sections. */
public class ImageFolderDTO {
    private String folderName;
    private String absolutePath;
    private List<String> imageIds = new ArrayList<>();
    private List<Long> imageIdsForSection = new ArrayList<>();
    private List<Long> sections = new ArrayList<>();
    private List<String> sectionNames = new ArrayList<>();
    private int sectionCount;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public List<String> getImageIds() {
        return imageIds;
    }

    public List<Long> getImageIdsForSection() {
        return imageIdsForSection;
    }

    public List<Long> getSections() {
        return sections;
    }

    public List<String> getSectionNames() {
        return sectionNames;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }
}
