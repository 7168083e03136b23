/*
 * Writes two small files to a temporary directory, reads each back through FileSystem.CONTENT_URI
 * with its absolute path appended, and compares the bytes. It then expects a missing file to raise
 * FileNotFoundException.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileSystemContentProviderTest {

    @Test
    public void filesAreReadThroughTheContentUri() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        File dir = Files.createTempDirectory("books").toFile();
        for (String name : new String[] {"one.epub", "two.epub"}) {
            File file = new File(dir, name);
            byte[] bytes = ("contents of " + name).getBytes("UTF-8");
            Files.write(file.toPath(), bytes);
            try (InputStream in = resolver.openInputStream(
                    Uri.withAppendedPath(FileSystem.CONTENT_URI, file.getAbsolutePath()))) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(
                Uri.withAppendedPath(FileSystem.CONTENT_URI, dir + "/missing.epub")));
    }
}
