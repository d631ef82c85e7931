package com.drarezo.mail.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.melletix.k9.mail.Folder;

import java.util.ArrayList;
import java.util.List;

/**
 * A search over the mail kept on the device: the accounts and folders it looks in, conditions
 * that all must hold (and) and conditions of which one must hold (or); a manual search is one the
 * user typed, which may also go to the server with the remote condition.
 */
public class LocalSearch implements SearchSpecification, Parcelable {
    /** A search goes through a Parcel whole, as the serializable value it is. */
    public static final Creator<LocalSearch> CREATOR = new Creator<LocalSearch>() {
        @Override
        public LocalSearch createFromParcel(Parcel source) {
            return (LocalSearch) source.readSerializable();
        }

        @Override
        public LocalSearch[] newArray(int size) {
            return new LocalSearch[size];
        }
    };

    /** The name of the virtual folder of flagged mail. */
    public static final String FLAGGED_FOLDER = "K9Mail-FLAGGED";

    private String name;
    private int tag;
    private boolean manualSearch;
    private Folder.SearchCondition remoteSearchCondition = Folder.SearchCondition.NONE;
    private final List<String> accountUuids = new ArrayList<>();
    private final List<String> folderNames = new ArrayList<>();
    private final List<SearchCondition> allOf = new ArrayList<>();
    private final List<SearchCondition> anyOf = new ArrayList<>();

    public LocalSearch() {
    }

    public LocalSearch(String name) {
        this.name = name;
    }

    /** The flagged mail of all folders. */
    public static LocalSearch newFlaggedSearch() {
        LocalSearch search = new LocalSearch(FLAGGED_FOLDER);
        search.and(SearchField.FLAGGED, "1", Attribute.EQUALS);
        return search;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isManualSearch() {
        return manualSearch;
    }

    public void setManualSearch(boolean manualSearch) {
        this.manualSearch = manualSearch;
    }

    public Folder.SearchCondition getRemoteSearchCondition() {
        return remoteSearchCondition;
    }

    public void setRemoteSearchCondition(Folder.SearchCondition condition) {
        remoteSearchCondition = condition;
    }

    public void addAccountUuid(String uuid) {
        if (!accountUuids.contains(uuid)) {
            accountUuids.add(uuid);
        }
    }

    public List<String> getAccountUuids() {
        return accountUuids;
    }

    public void addAllowedFolder(String folderName) {
        if (!folderNames.contains(folderName)) {
            folderNames.add(folderName);
        }
    }

    /** The folders searched; none means all of the account's folders. */
    public List<String> getFolderNames() {
        return folderNames;
    }

    public void and(SearchField field, String value, Attribute attribute) {
        allOf.add(new SearchCondition(field, attribute, value));
    }

    public void or(SearchCondition condition) {
        anyOf.add(condition);
    }

    public List<SearchCondition> getAllOf() {
        return allOf;
    }

    public List<SearchCondition> getAnyOf() {
        return anyOf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
