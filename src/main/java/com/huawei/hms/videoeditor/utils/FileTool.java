/*
 * File helpers: deleting a file, its size, reading an MP4's length with the IsoFile parser, and
 * copying a video or a cover image into the shared media store. Both save methods build the
 * MediaStore row values and share copyToGallery, which inserts the row and then copies the file's
 * bytes into it; any failure there is logged, not thrown.
 */
package com.huawei.hms.videoeditor.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

public class FileTool {

    /** Deletes the file; true when it was there and is gone. */
    public static boolean del_videoFile(String path) {
        File file = new File(path);
        // isFile is false for a missing path or a folder, so neither is deleted and both give
        // false.
        return file.isFile() && file.delete();
    }

    public static long getFileSize(File file) {
        return file.length();
    }

    /** The MP4's duration in whole seconds, 0 when it can't be read. */
    public static int getLocalVideoDuration(String path) {
        try (IsoFile isoFile = new IsoFile(path)) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            // The movie header stores its duration in timescale units, so 90000 at timescale 1000
            // gives 90, and 90500 also gives 90 since the division drops the fraction.
            return (int) (header.getDuration() / header.getTimescale());
        } catch (Throwable throwable) {
            // Catches Throwable, so a missing file, a file that is not MP4, a missing header or a
            // timescale of 0 all give 0.
            return 0;
        }
    }

    public static void saveVideoToGallery(Context context, String videoPath, long seconds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(videoPath).getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The media store takes duration in milliseconds, so 90 seconds is stored as 90000.
        values.put(MediaStore.Video.Media.DURATION, seconds * 1000);
        // The row is placed in the shared Movies folder; the image method below uses Pictures.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        copyToGallery(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, videoPath);
    }

    public static void saveCoverToGallery(Context context, String imagePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(imagePath).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        copyToGallery(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, imagePath);
    }

    /** Adds the file to the media store; does nothing where no media provider answers. */
    private static void copyToGallery(Context context, Uri collection, ContentValues values, String path) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // insert creates the media store row first and returns its Uri, or null when no
            // provider answers.
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                return;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // Files.copy streams the whole file into the row's output stream, which
                // try-with-resources closes after the copy.
                Files.copy(new File(path).toPath(), out);
            }
        } catch (Throwable throwable) {
            // Logs every failure, such as a missing source file or a refused insert, and returns
            // normally.
            LogTool.e("saveToGallery: " + throwable.getMessage());
        }
    }
}
