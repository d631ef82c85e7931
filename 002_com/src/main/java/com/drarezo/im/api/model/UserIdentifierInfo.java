/*
 * Identifies a user by account and appKey, with an optional name, for comparing and gathering
 * users. equals compares account, and also name unless mode is IGNORE_NAME; appKey never takes
 * part. hashCode uses account alone, so equal instances hash alike in either mode. ConstantPool
 * hands out reused instances from a shared static cache keyed by account followed by appKey.
 */
package com.drarezo.im.api.model;

import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.api.utils.LruCache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

@Deprecated
public class UserIdentifierInfo implements Serializable {
    public static final int STRICT = 0;
    public static final int IGNORE_NAME = 1;
    public static final int IGNORE_APPKEY = 2;
    
    public String account;// 用户账号
    public String appKey;// 所属应用Key   
    public String name;
    /**
     * New instances start as deletable; only setCanDelete changes that.
     */
    public boolean canDelete = true;
    public int mode = STRICT;

    public UserIdentifierInfo() {
    }

    /**
     * Copies each element's account into an array in iteration order. If anything throws, such as
     * a null list or a null element, it returns an empty array instead of a partial one.
     */
    public static String[] list2Uids(Collection<UserIdentifierInfo> list) {
        try {
            String[] uids = new String[list.size()];
            Iterator<UserIdentifierInfo> iterator = list.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                uids[index] = iterator.next().getAccount();
                index++;
            }
            return uids;
        } catch (Exception e) {

        }
        return new String[]{};
    }
    

    /**
     * Mode IGNORE_NAME compares account only. Any other mode, including STRICT and IGNORE_APPKEY,
     * compares both account and name, where two null names count as equal here only if
     * ImTextUtils.equals treats them so.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (o instanceof UserIdentifierInfo) {
                if(mode == IGNORE_NAME){
                    return ImTextUtils.equals(account, ((UserIdentifierInfo) o).account);
                }

                return ImTextUtils.equals(account, ((UserIdentifierInfo) o).account) && ImTextUtils.equals(name, ((UserIdentifierInfo) o).name);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getAccount() {
        return account;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getName() {
        return name;
    }

    /**
     * Appending "" turns a null account into the text "null", so an instance without an account
     * still hashes without throwing.
     */
    @Override
    public int hashCode() {
        return (account + "").hashCode();
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }


    public static class ConstantPool{

        /**
         * One static cache created with a size of 20 and shared by every caller of obtain.
         */
        public static LruCache<String, UserIdentifierInfo> cachePool = new LruCache<>(20);

        /**
         * Passes a null name, so a reused cached instance loses any name given to it earlier.
         */
        public static UserIdentifierInfo obtain(String account, String appKey) {
            return obtain(account, appKey, null);
        }

        /**
         * For a key already cached, returns that instance after overwriting its account, appKey
         * and name and resetting mode to STRICT. Otherwise it creates and caches a new one.
         * Callers asking with the same key share one object, so a later call with another userName
         * changes the name every holder sees.
         */
        public static UserIdentifierInfo obtain(String account, String appKey, String userName) {
            String idKey = account+appKey;
            UserIdentifierInfo userIdentifierInfo = cachePool.get(idKey);
            if (userIdentifierInfo == null){
                userIdentifierInfo = new UserIdentifierInfo(account, appKey, userName);
                cachePool.put(idKey, userIdentifierInfo);
            } else {
                userIdentifierInfo.setAccount(account);
                userIdentifierInfo.setAppKey(appKey);
                userIdentifierInfo.setName(userName);
            }

            userIdentifierInfo.setMode(STRICT);
            return userIdentifierInfo;
        }
    }

    public UserIdentifierInfo(String account, String appKey) {
        this.account = account;
        this.appKey = appKey;
    }

    public UserIdentifierInfo(String account, String appKey, String name) {
        this.account = account;
        this.appKey = appKey;
        this.name = name;
    }
}
