// Stand-in for libp7zip's P7ZipApi (the native 7-Zip command line, which no registry serves):
// runs the "7z x '<archive>' '-o<dest>' ['-p<password>'] -aoa" command that the app builds, by
// handing the archive to Apache Commons Compress. Exit codes as 7-Zip's: 0 done, 2 fatal error
// (also a missing or wrong password), 7 bad command line.
package com.hzy.libp7zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public class P7ZipApi {

    public static int executeCommand(String command) {
        List<String> args = splitQuoted(command);
        if (args.size() < 3 || !"7z".equals(args.get(0)) || !"x".equals(args.get(1))) {
            return 7;
        }
        String archive = args.get(2);
        String dest = null;
        String password = null;
        for (String arg : args.subList(3, args.size())) {
            if (arg.startsWith("-o")) {
                dest = arg.substring(2);
            } else if (arg.startsWith("-p")) {
                password = arg.substring(2);
            }
        }
        if (dest == null) {
            return 7;
        }
        try {
            extract(new File(archive), new File(dest), password);
            return 0;
        } catch (IOException | RuntimeException e) {
            return 2;
        }
    }

    private static void extract(File archive, File dest, String password) throws IOException {
        char[] pwd = password == null || password.isEmpty() ? null : password.toCharArray();
        String base = dest.getCanonicalPath() + File.separator;
        try (SevenZFile sevenZ = new SevenZFile(archive, pwd)) {
            SevenZArchiveEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = sevenZ.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = sevenZ.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }

    /** Splits a shell-style line on spaces, honouring '...' quoting and the '\'' escape. */
    private static List<String> splitQuoted(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean inQuote = false, any = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\'') {
                inQuote = !inQuote;
                any = true;
            } else if (c == '\\' && !inQuote && i + 1 < line.length()) {
                cur.append(line.charAt(++i));
            } else if (c == ' ' && !inQuote) {
                if (any || cur.length() > 0) {
                    out.add(cur.toString());
                }
                cur.setLength(0);
                any = false;
            } else {
                cur.append(c);
            }
        }
        if (any || cur.length() > 0) {
            out.add(cur.toString());
        }
        return out;
    }
}
