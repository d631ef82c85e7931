/*
 * Wraps a generic list of cards; getTags and setTags read and write the cards field.
 */
package com.branoro.map.sdk.model;

import java.io.Serializable;
import java.util.List;

public class WorkplaceCardInfo<T> implements Serializable {
    public List<T> cards;

    public List<T> getTags() {
        return cards;
    }

    public void setTags(List<T> cards) {
        this.cards = cards;
    }

}
