package app.mail.core.model.item;

/** The data of a row of a folder tree. */
public interface TreeItem {
    boolean hasChildren();
}
