/*
 * Checks under Robolectric how the app's FileProvider names new image files and takes in files
 * from elsewhere, all within the app's external Pictures directory. New URIs must be distinct,
 * moved files must keep their extension and content, and missing files must raise
 * FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Expected parent directory of every image file the tests resolve.
     */
    private final File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    @Test
    public void newImageFilesAreEmptyUniqueJpegsInPictures() throws Exception {
        Uri first = FileProvider.getUriForImageFile(context);
        Uri second = FileProvider.getUriForImageFile(context);

        // Two calls must give two different files, each already created with a .jpg name and
        // length 0.
        assertNotEquals(first, second);
        assertEquals("com.ncvma.gd.conference2017.fileprovider", first.getAuthority());
        File image = FileProvider.getImageFileForUri(context, first);
        assertEquals(pictures, image.getParentFile());
        assertTrue(image.getName().endsWith(".jpg"));
        assertEquals(0, image.length());
    }

    @Test
    public void anotherAppsFileIsMovedIntoPicturesWithItsExtension() throws Exception {
        File source = new File(context.getCacheDir(), "shot.png");
        Files.write(source.toPath(), new byte[]{1, 2, 3});

        File moved = FileProvider.getImageFileForUri(context, FileProvider.moveFileToPictures(context, Uri.fromFile(source)));

        // The source in the cache directory must be gone after the call, so the file is moved
        // rather than copied, and its three bytes must arrive intact.
        assertFalse(source.exists());
        assertEquals(pictures, moved.getParentFile());
        assertTrue(moved.getName().endsWith(".png"));
        assertEquals(3, moved.length());
        // A name with no extension must still be accepted and moved.
        File plain = new File(context.getCacheDir(), "shot");
        assertTrue(plain.createNewFile());
        assertTrue(FileProvider.getImageFileForUri(context, FileProvider.moveFileToPictures(context, Uri.fromFile(plain))).exists());
    }

    @Test
    public void missingFilesAreNotFound() {
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(new File(context.getCacheDir(), "gone.png"))));
        // Both a plain file URI and a content URI under the provider's authority must fail when no
        // file exists.
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(context, Uri.parse("content://com.ncvma.gd.conference2017.fileprovider/Pictures/gone.jpg")));
    }
}
