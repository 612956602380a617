/*
 * Checks that the provider registered under com.ellezo.student.provider maps a file in the files
 * directory to a content URI whose stream returns the same bytes. It also checks that a file in
 * the cache directory is refused with IllegalArgumentException, so the provider's paths cover the
 * one directory but not the other.
 */
package com.ellezo.student;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    private static final String AUTHORITY = "com.ellezo.student.provider";

    @Test
    public void sharesFilesOfTheFilesDirectoryOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] bytes = "report of a student".getBytes(StandardCharsets.UTF_8);
        File file = new File(context.getFilesDir(), "report.txt");
        Files.write(file.toPath(), bytes);

        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // getUriForFile throws when no configured path contains the file, so this passes only
        // while the cache directory stays out of the provider's paths.
        File outside = new File(context.getCacheDir(), "other.txt");
        Files.write(outside.toPath(), bytes);
        assertThrows(IllegalArgumentException.class,
                () -> FileProvider.getUriForFile(context, AUTHORITY, outside));
    }
}
