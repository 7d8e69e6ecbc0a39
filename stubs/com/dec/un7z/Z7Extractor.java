// Stands in for the native 7z extractor com.dec.un7z.Z7Extractor (libun7zip.so), which no registry
// serves: the same call, done in Java through Apache Commons Compress (served).
package com.dec.un7z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public final class Z7Extractor {
    public static final Z7Extractor a = new Z7Extractor();

    /**
     * Extracts every entry of the 7z archive at archivePath into outDir; the callback (unused by
     * the app, always null) is ignored. Returns 0; a broken archive throws.
     */
    public int a(String archivePath, String outDir, Object callback) throws IOException {
        File out = new File(outDir).getCanonicalFile();
        try (SevenZFile archive = new SevenZFile(new File(archivePath))) {
            SevenZArchiveEntry entry;
            byte[] buffer = new byte[16 * 1024];
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(out, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(out.getPath() + File.separator)) {
                    throw new IOException("entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(target)) {
                    int n;
                    while ((n = archive.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        return 0;
    }
}
