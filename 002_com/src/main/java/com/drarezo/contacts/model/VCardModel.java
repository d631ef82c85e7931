package com.drarezo.contacts.model;

import java.util.List;

/**
 * The fields of a contact's card: the base set or all visible ones, by position for the card's
 * list, and the phone and mail fields that the card's call and mail actions offer.
 */
public interface VCardModel {

    List<VCardField> getFields(boolean base);

    VCardField getItem(boolean base, int position);

    int getViewType(boolean base, int position);

    List<VCardField> getMailItem();

    List<VCardField> getPhoneItem();
}
