/*
 * Mutable record of one file-system entry listed for browsing. It holds the name, absolute path,
 * kind and folder flag for every entry, a child count for directories, and a raw path, title and
 * size for files.
 */
package app.archive.model;

import com.drarezo.custom.archive.bean.FileType;

public class FileItem {

    /**
     * The path exactly as given to buildFileItem, unlike path, which holds the absolute form.
     */
    public String rawPath;
    /**
     * The raw path with its extension removed and URL-decoded; set only for files.
     */
    public String title;
    /**
     * File length in bytes; stays 0 for directories.
     */
    public long size;

    public String name;
    public String path;
    public FileType type;
    public boolean folder;
    /**
     * Number of entries in a directory; 0 when it is empty or cannot be listed.
     */
    public int childCount;

    public FileItem(String name, String path, boolean folder, FileType type) {
        this.name = name;
        this.path = path;
        this.folder = folder;
        this.type = type;
    }

    public String getRawPath() {
        return rawPath;
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public FileType getType() {
        return type;
    }

    public int getChildCount() {
        return childCount;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setRawPath(String rawPath) {
        this.rawPath = rawPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(FileType type) {
        this.type = type;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public FileItem() {
    }
}
