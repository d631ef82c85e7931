package com.drarezo.mail.search;

import java.io.Serializable;

/**
 * What a mail search asks for: conditions on a message's fields.
 */
public interface SearchSpecification extends Serializable {

    enum Attribute {
        CONTAINS,
        EQUALS
    }

    enum SearchField {
        TO,
        SENDER,
        SUBJECT,
        MESSAGE_CONTENTS,
        FLAGGED
    }

    /** One condition: the field holds (or equals) the value. */
    class SearchCondition implements Serializable {
        public final SearchField field;
        public final Attribute attribute;
        public final String value;

        public SearchCondition(SearchField field, Attribute attribute, String value) {
            this.field = field;
            this.attribute = attribute;
            this.value = value;
        }
    }
}
