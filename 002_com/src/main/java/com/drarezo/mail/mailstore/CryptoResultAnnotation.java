package com.drarezo.mail.mailstore;

import com.melletix.k9.mail.Part;

/**
 * What decrypting or verifying a part gave; a decrypted part comes as replacement data, shown in
 * place of the encrypted one.
 */
public class CryptoResultAnnotation {
    private final Part replacementData;

    public CryptoResultAnnotation(Part replacementData) {
        this.replacementData = replacementData;
    }

    public boolean hasReplacementData() {
        return replacementData != null;
    }

    public Part getReplacementData() {
        return replacementData;
    }
}
