/*
 * Serializable per-account mail statistics; size starts at -1, counts at zero, available true.
 */
package com.drarezo.mail;

import java.io.Serializable;

public class AccountStats implements Serializable {
	public static final long serialVersionUID = -5706839923710842234L;
	public long size = -1;
    public int unreadMessageCount = 0;
    public int flaggedMessageCount = 0;
    public boolean available = true;

}
