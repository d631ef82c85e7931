/*
 * Builds 7z command lines as single shell strings for compressing, extracting, and extracting with
 * a password; each argument is escaped and wrapped in single quotes, so paths with spaces stay one
 * argument.
 */
package app.archive.command;

public class SevenZipCommands {
    public static String buildCompressCommand(String sourcePath, String archivePath, String type) {
        return String.format("7z a '-t%s' '%s' '%s'", escapeQuoted(type), escapeQuoted(archivePath), escapeQuoted(sourcePath));
    }

    public static String buildExtractCommand(String archivePath, String destination) {
        return String.format("7z x '%s' '-o%s' -aoa", escapeQuoted(archivePath), escapeQuoted(destination));
    }

    public static String buildEncryptedExtractCommand(String archivePath, String destination, String password) {
        return String.format("7z x '%s' '-o%s' '-p%s' -aoa", escapeQuoted(archivePath), escapeQuoted(destination), escapeQuoted(password));
    }

    /**
     * Closes the quote, adds an escaped quote and reopens it: a'b becomes a'\''b, which a POSIX
     * shell reads back as a'b.
     */
    private static String escapeQuoted(String value) {
        return value == null ? null : value.replace("'", "'\\''");
    }
}
