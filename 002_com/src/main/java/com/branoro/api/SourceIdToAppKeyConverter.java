package com.branoro.api;

import androidx.annotation.NonNull;

import com.branoro.IOrgContext;
import com.branoro.model.OrganizationUser;

/**
 * Maps the source id of a member (which company directory the member comes from) to the app key
 * of that source.
 */
public interface SourceIdToAppKeyConverter {

    void init(@NonNull IOrgContext orgContext);

    /** Fetches the mapping from the server again. */
    void refreshSourceIdToAppKeyCache();

    String getAppKey(@NonNull OrganizationUser user);

    String getDefaultAppKey();

    String toAppKey(String sourceId);
}
