package com.branoro.filepicker.model;

/**
 * One file as the media store lists it: its row id, path, size and modification time.
 */
public class FileInfo {
    public int id;
    public String data;
    public long size;
    public long modified;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    @Override
    public String toString() {
        return "FileInfo{id=" + id + ", data=" + data + ", size=" + size + ", modified=" + modified + "}";
    }
}
