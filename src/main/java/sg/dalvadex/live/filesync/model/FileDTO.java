package sg.dalvadex.live.filesync.model;

import java.util.ArrayList;
import java.util.List;

/** A file or folder entry of the file-sync server; a folder may carry its children. */
public class FileDTO extends BaseDTO {
    private String name;
    private String path;
    private String absolutePath;
    private String rootPath;
    private boolean folder;
    private long size;
    private String updateTime;
    private String mimeType;
    private int fileCount;
    private List<FileDTO> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public List<FileDTO> getChildren() {
        return children;
    }

    public void setChildren(List<FileDTO> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        return "FileDTO{name=" + name + ", path=" + path + ", absolutePath=" + absolutePath + ", folder=" + folder
                + ", size=" + size + ", updateTime=" + updateTime + ", mimeType=" + mimeType + ", fileCount=" + fileCount + "}";
    }
}
