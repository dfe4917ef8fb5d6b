/*
 * Builds a listing entry for one local file, doing all the work in the constructor. It reads the
 * file contents in chunks to compute an MD5 hex string, reads a video's duration and formats it as
 * text, and loads a thumbnail from a video frame or from a downsampled image decode. Equality,
 * hashing and the string form depend only on the file, while formatSize reads the file's current
 * length on each call.
 */
package app.video.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import app.logging.LogFacade;
import app.main.handlers.FileTypes;
import app.media.util.TimeFormatter;
import kotlin.io.FilesKt;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class LocalVideo {
    /**
     * Not final, unlike thumbnail; equals and hashCode key on this field, so reassigning it
     * changes the entry's identity inside hashed collections.
     */
    public File file;
    public final Bitmap thumbnail;
    /**
     * Empty for non-video files; for a video whose metadata cannot be read it is the formatted
     * text for zero seconds.
     */
    public String durationText;

    public LocalVideo(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        Bitmap bitmap = null;
        // MD5 of the file; stays null when it is not a regular file or cannot be read
        String fileMd5 = null;
        if (file.isFile()) {
            // Reading in 1 KB chunks keeps a large video from being loaded into memory all at
            // once.
            byte[] buffer = new byte[1024];
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                FileInputStream stream = new FileInputStream(file);
                while (true) {
                    int read = stream.read(buffer, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    digest.update(buffer, 0, read);
                }
                stream.close();
                byte[] hash = digest.digest();
                StringBuilder builder = new StringBuilder("");
                if (hash != null && hash.length > 0) {
                    for (byte value : hash) {
                        // Masking with 0xff maps a signed byte to 0 to 255: byte -6 gives 250, hex
                        // "fa", while byte 10 gives "a" and receives the leading zero to become
                        // "0a".
                        String hex = Integer.toHexString(value & 0xff);
                        if (hex.length() < 2) {
                            builder.append(0);
                        }
                        builder.append(hex);
                    }
                    fileMd5 = builder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No hash is computed for a directory or an unreadable file; such a file is still listed.
        File sourceFile = this.file;
        String durationText = "";
        if (FileTypes.isVideoFile(sourceFile.getName())) {
            String path = sourceFile.getPath().toString();
            int durationSeconds = 0;
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(path);
                // Duration metadata is in milliseconds and integer division truncates, so 125900
                // ms becomes 125 s; a missing key makes parseInt throw, leaving durationSeconds at
                // 0.
                int seconds = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                mediaMetadataRetriever.release();
                durationSeconds = seconds;
            } catch (Exception e) {
                e.printStackTrace();
            }
            durationText = TimeFormatter.formatDuration(durationSeconds);
        }
        this.durationText = durationText;
        File thumbnailFile = this.file;
        LogFacade.log("isImageSuffix file.extension = " + FilesKt.getExtension(thumbnailFile));

        // A second retriever is opened for the frame; getFrameAtTime with no argument picks a
        // representative frame, and any exception falls back to a blank 100 by 100 ARGB bitmap.
        if (FileTypes.isVideoFile(thumbnailFile.getName())) {
            String path = thumbnailFile.getPath().toString();
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(path);
                bitmap = mediaMetadataRetriever.getFrameAtTime();
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            }
        } else if (FileTypes.isImageFile(thumbnailFile.getName())) {
            try {
                String imagePath = thumbnailFile.getPath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                // A sample size of 2 decodes at half the width and height, so 4000x3000 becomes
                // 2000x1500; decodeFile returns null instead of throwing for undecodable data.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(imagePath, options);
                LogFacade.log("isImageSuffix thumbnail = " + bitmap);
            } catch (Exception e) {
                LogFacade.log("isImageSuffix e = " + e);
                e.printStackTrace();
            }
        }
        // Null for files that are neither video nor image, and for images that fail to decode.
        this.thumbnail = bitmap;
    }
    /**
     * The length is read on each call, so a missing file shows "0 B". The thresholds are strict:
     * 1024 bytes shows "1024 B", 1536 shows "1.5 KB", and 3500000 shows "3.34 MB".
     */
    public final String formatSize() {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double length = file.length();
        return length > 1048576.0d ? decimalFormat.format(length / 1048576.0d) + " MB" : length > 1024.0d ? decimalFormat.format(length / 1024) + " KB" : decimalFormat.format(length) + " B";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocalVideo)) return false;
        LocalVideo localVideo = (LocalVideo) other;
        // File equality compares path names, so two entries for the same path are equal whatever
        // the contents.
        return Intrinsics.areEqual(this.file, localVideo.file);
    }

    @Override
    public int hashCode() {
        File file = this.file;
        return file != null ? file.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LocalVideo(file=" + this.file + ")";
    }
}
