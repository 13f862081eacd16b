package sg.dalvadex.live.filesync.model;

import java.util.List;

/** The videos found on the device, grouped into day sections. */
public class VideosDTO extends BaseDTO {
    private List<VideoDTO> videoList;
    private int sectionCount;
    private List<Long> sections;
    private List<String> sectionNames;
    private List<Long> videoForSection;
    private String absolutePath;

    public List<VideoDTO> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoDTO> videoList) {
        this.videoList = videoList;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public List<Long> getSections() {
        return sections;
    }

    public void setSections(List<Long> sections) {
        this.sections = sections;
    }

    public List<String> getSectionNames() {
        return sectionNames;
    }

    public void setSectionNames(List<String> sectionNames) {
        this.sectionNames = sectionNames;
    }

    public List<Long> getVideoForSection() {
        return videoForSection;
    }

    public void setVideoForSection(List<Long> videoForSection) {
        this.videoForSection = videoForSection;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
