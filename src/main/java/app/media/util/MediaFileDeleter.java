/*
 * Deletes a media file, together with its MediaStore row when the path's extension marks it as a
 * video or an image. From API 29 the row is found by display name in the Video or Images
 * collection and deleted by its content URI. Before API 29 the row is deleted by its _data path.
 * Paths with other extensions go straight to File.delete. getDownloadPath returns the fixed
 * download folder constant.
 */
package app.media.util;

import app.logging.LogFacade;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.main.handlers.FileTypes;

import java.io.File;

public final class MediaFileDeleter {
    public final void deleteMediaFile(Context context, File file) {
        int deleteRows;
        String filePath = file.getPath();
        LogFacade.debug("deleteMedieFile del name = " + file.getName());
        // Read but not used by this method.
        int fileType = FileTypes.type;
        // The match is case-sensitive and tests the end of the full path. For example, "CLIP.MP4"
        // matches neither list and reaches the plain File.delete at the end.
        boolean isVideo = filePath.endsWith(".mpeg") || filePath.endsWith(".mpg") || filePath.endsWith(".avi") || filePath.endsWith(".mov") || filePath.endsWith(".mpg4") || filePath.endsWith(".mp4") || filePath.endsWith(".flv") || filePath.endsWith(".wmv");
        if (isVideo) {
            ContentResolver contentResolver = context.getContentResolver();
            // From API 29 the row is looked up by display name and deleted by its content URI. A
            // file the media store does not know is deleted directly.
            if (Build.VERSION.SDK_INT >= 29) {
                Uri videoUri = null;
                // Matches on display name only. The first row the cursor returns is the one used.
                Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_display_name=?", new String[]{file.getName()}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the _id column is absent, instead of
                    // returning -1.
                    videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    LogFacade.debug("deleteMedieFile 查询到的 Uri = " + videoUri + " , 开始准备删除");
                }
                if (cursor != null) cursor.close();
                Integer rows = null;
                if (videoUri != null) {
                    // The count is boxed so that null can mean no row was found, which is
                    // different from a delete that returned 0.
                    rows = Integer.valueOf(contentResolver.delete(videoUri, null, null));
                }
                LogFacade.debug("deleteMedieFile 删除 uri = " + videoUri + " 结果 row = " + rows);
                // File.delete is called here only when no row was found. After any row delete,
                // even one reporting 0 rows, the method returns without touching the file.
                if (rows == null) file.delete();
                return;
            }
            // Before API 29 the row is matched by its stored absolute path in the _data column.
            deleteRows = contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{filePath});
            // When no row is removed, the method returns here and the file itself is kept. Only a
            // positive count reaches the File.delete at the end.
            if (deleteRows <= 0) {
                LogFacade.debug("deleteMedieFile delete video file deleteRows = " + deleteRows);
                return;
            }
        } else if (filePath.endsWith(".png") || filePath.endsWith(".jpeg") || filePath.endsWith(".gif") || filePath.endsWith(".jpg") || filePath.endsWith(".bmp") || filePath.endsWith(".ico") || filePath.endsWith(".eps")) {
            // Same API 29 rule as for videos: delete by content URI, or the file when the media
            // store does not know it.
            if (Build.VERSION.SDK_INT >= 29) {
                Uri imageUri = null;
                // Same display-name lookup as for videos, here in the Images collection.
                Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_display_name=?", new String[]{file.getName()}, null);
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageCursor.getLong(imageCursor.getColumnIndexOrThrow("_id")));
                    LogFacade.debug("deleteMedieFile 查询到的 Uri = " + imageUri + " , 开始准备删除");
                }
                if (imageCursor != null) imageCursor.close();
                ContentResolver imageResolver = context.getContentResolver();
                Integer imageRows = null;
                if (imageUri != null) {
                    imageRows = Integer.valueOf(imageResolver.delete(imageUri, null, null));
                }
                LogFacade.debug("deleteMedieFile 删除 uri = " + imageUri + " 结果 row = " + imageRows);
                if (imageRows == null) file.delete();
                return;
            }
            deleteRows = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{filePath});
            if (deleteRows <= 0) {
                LogFacade.debug("deleteMedieFile delete img file deleteRows = " + deleteRows);
                return;
            }
        }
        // Reached by files with any other extension, and by video or image files whose _data row
        // was deleted before API 29.
        file.delete();
    }

    /**
     * The folder downloads go to when the user has chosen none.
     */
    public final String getDownloadPath(Context context) {
        // The context is not used. The result is always the DownloadUtils constant.
        return app.download.DownloadUtils.DOWNLOAD_DIR;
    }
}
