/*
 * Account settings for connect: username, access token and employee id, created through a Builder.
 * The class can deep-copy itself by a Java serialization round trip, compares instances on
 * username and token only, and renders itself as Gson JSON, which toString also returns.
 */
package com.drarezo.im.api;

import com.google.gson.Gson;
import com.drarezo.im.api.utils.ImTextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 账号信息配置
 */
public class MIMSdkOption implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form that deepClone writes and reads back
     * stable for this class.
     */
    public static final long serialVersionUID = 556485877676621258L;
    public String username;
    public String accessToken;
    public String empId;

    public static Builder builder() {
        return new Builder();
    }

    private MIMSdkOption(Builder builder) {
        this.username = builder.username;
        this.accessToken = builder.accessToken;
        this.empId = builder.empId;
    }

    public void clear() {
        // Only the username and token are nulled; empId stays set.
        this.username = null;
        this.accessToken = null;
    }

    public MIMSdkOption deepClone() throws Exception {
        // 将对象写到流里
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        // Writes the whole object to an in-memory byte stream and reads it back as a new instance;
        // any stream or class error is thrown to the caller.
        oo.writeObject(this);
        // 从流里读回来
        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(bi);
        return (MIMSdkOption) oi.readObject();
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Class clazz = obj.getClass();
        // Subclass instances are accepted as well. empId is not compared, so two options that
        // differ only in empId count as equal.
        if (!MIMSdkOption.class.isAssignableFrom(clazz)) {
            return false;
        }
        MIMSdkOption dst = (MIMSdkOption) obj;
        return ImTextUtils.equals(this.username, dst.username) && ImTextUtils.equals(this.accessToken, dst.accessToken);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        // Returns the same Gson JSON as toJson; by Gson's default, null fields are left out and
        // the static serialVersionUID is skipped.
        return toJson();
    }

    public static final class Builder {
        public String username;
        public String accessToken;
        public String empId;

        private Builder() {
        }

        public Builder username(String val) {
            username = val;
            return this;
        }

        public Builder accessToken(String val) {
            accessToken = val;
            return this;
        }

        public Builder empId(String empId) {
            this.empId = empId;
            return this;
        }

        public MIMSdkOption build() {
            return new MIMSdkOption(this);
        }
    }
}
