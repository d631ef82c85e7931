/*
 * Mutable pair of a name and a path; the fields are public, so the getters and setters are not the
 * only access.
 */
package app.archive.util;

public class FileNamePair {
    public String name;
    public String path;
    public FileNamePair(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }
}
