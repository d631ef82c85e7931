package com.branoro.model;

import java.util.List;

/**
 * What a member's card shows besides the directory record: the fields in order, whether empty
 * fields show, the phone area, and the member's own photo and signature.
 */
public class VCardExtInfo {

    public List<Field> fieldList;
    public boolean displayNull;
    public PhoneArea phoneArea;
    public long cacheInterval;
    public long lastUpdateTime;
    public String headPhoto;
    public String sign;

    public List<Field> getFieldList() {
        return fieldList;
    }

    public boolean isDisplayNull() {
        return displayNull;
    }

    public PhoneArea getPhoneArea() {
        return phoneArea;
    }

    public long getCacheInterval() {
        return cacheInterval;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getSign() {
        return sign;
    }

    /** One field of the card. */
    public static class Field {
        public int fieldCategory;
        public String fieldName;
        public String fieldValue;
        public String fieldCode;
        public int sequence;

        public int getFieldCategory() {
            return fieldCategory;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        public String getFieldCode() {
            return fieldCode;
        }

        public int getSequence() {
            return sequence;
        }
    }

    /** Where a phone number's area is: its leading number, province and city. */
    public static class PhoneArea {
        public String number;
        public String province;
        public String city;

        public String getNumber() {
            return number;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
