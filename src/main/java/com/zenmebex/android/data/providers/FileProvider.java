/*
 * Extends the androidx FileProvider to hand out content URIs for image files in the app's external
 * Pictures directory, under one fixed authority. New files get a "GD_" prefix, a timestamp and a
 * random part from File.createTempFile. moveFileToPictures renames an existing file into that
 * directory. getImageFileForUri maps a URI back to a file by its last path segment.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {

    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage(context));
    }

    public static Uri moveFileToPictures(Context context, Uri otherAppUri) throws IOException {
        String path = otherAppUri.getPath();
        // The URI's path is used directly as a filesystem path, so this only works for URIs whose
        // path is a real file location.
        File file = new File(path);

        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }

        // Keeps the source file name's extension, dot included, or none when it has no dot.
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // For example, "scan.png" keeps ".png", while "scan" gets "", so the new file has no
        // extension.
        File newFile = createPicturesTempFile(context, dot < 0 ? "" : name.substring(dot));
        Uri newUri = getUriForFile(context, newFile);

        // renameTo replaces the empty temp file that was just created. It returns false rather
        // than throwing, which is turned into an IOException here.
        if (!file.renameTo(newFile)) {
            throw new IOException("Could not move file into provider: " + path);
        }

        return newUri;
    }

    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, "com.ncvma.gd.conference2017.fileprovider", file);
    }

    public static File getImageFileForUri(Context context, Uri uri) throws FileNotFoundException {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the file name, taken from the last path segment, is looked up in Pictures. Any
        // other segments of the URI are ignored.
        File image = new File(pictures, uri.getLastPathSegment());
        if (!image.exists()) {
            throw new FileNotFoundException(image.getAbsolutePath());
        }
        return image;
    }

    private static File createPicturesTempFile(Context context, String extension) throws IOException {
        // The pattern yields the date and time as digits, down to seconds. Two calls in the same
        // second still get distinct files, because createTempFile adds a random part.
        String imageFileName = "GD_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        return createPicturesTempFile(context, imageFileName, extension);
    }

    private static File createPicturesTempFile(Context context, String namePrefix, String extension) throws IOException {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile creates the empty file on disk right away. It needs a prefix of at least
        // three characters, which "GD_" meets.
        return File.createTempFile(namePrefix, extension, pictures);
    }
}
