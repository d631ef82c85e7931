package com.melletix.k9.mail.internet;

public interface SizeAware {
    long getSize();
}
