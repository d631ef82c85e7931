/*
 * Carries a user's list of role names across Android process or component boundaries as a
 * Parcelable. The list is written with writeStringList and rebuilt by the Parcel constructor with
 * createStringArrayList, so it comes back as a new ArrayList holding the same strings in the same
 * order.
 */
package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Privileges implements Parcelable {

    public List<String> roles;

    public Privileges() {
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    @Override
    public String toString() {
        // Delegates to the list, so roles must be non-null before this is called.
        return roles.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.roles);
    }

    public Privileges(Parcel in) {
        this.roles = in.createStringArrayList();
    }

    public static final Creator<Privileges> CREATOR = new Creator<Privileges>() {
        @Override
        public Privileges createFromParcel(Parcel source) {
            return new Privileges(source);
        }

        @Override
        public Privileges[] newArray(int size) {
            return new Privileges[size];
        }
    };
}
