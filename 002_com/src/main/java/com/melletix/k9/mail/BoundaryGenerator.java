package com.melletix.k9.mail;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Makes the boundaries that separate the parts of a multipart body.
 */
public class BoundaryGenerator {
    private static final BoundaryGenerator INSTANCE = new BoundaryGenerator(new SecureRandom());
    private static final char[] BASE36 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Random random;

    BoundaryGenerator(Random random) {
        this.random = random;
    }

    public static BoundaryGenerator getInstance() {
        return INSTANCE;
    }

    public String generateBoundary() {
        StringBuilder sb = new StringBuilder("----");
        for (int i = 0; i < 30; i++) {
            sb.append(BASE36[random.nextInt(36)]);
        }
        return sb.toString();
    }
}
