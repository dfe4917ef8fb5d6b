/*
 * Holds one video entry as public fields that Gson fills by reflection, with Kotlin-style defaults
 * chosen through a bit mask. The no-argument constructor delegates with every bit set. An entry
 * made by Gson or by hand therefore starts with a random six-digit id, empty strings, zero
 * duration and watched false before any JSON value replaces them. equals, hashCode and toString
 * all cover the same eight fields in the same order.
 */
package app.video.info;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Video entry read with Gson. The keys url, title, ext, thumbnail and duration map to annotated
 * fields; id, originalUrl and watched use their field names.
 */
public final class DownloadVideoInfo {
    /**
     * Not annotated, so Gson reads it from a key named exactly id.
     */
    public int id;

    /**
     * Gson uses a no-argument constructor when one exists. Keys missing from the JSON therefore
     * keep these defaults rather than becoming null or zero.
     */
    public DownloadVideoInfo() {
        // Mask 255 applies all eight defaults: a random id, empty strings, zero duration and not
        // watched.
        this(0, null, null, null, null, 0, null, false, 255);
    }
    @SerializedName("url")
    public String downloadUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("ext")
    public String ext;

    /**
     * Each mask bit swaps one argument for its default: 1 id, 2 downloadUrl, 4 title, 8 ext, 16
     * thumbnail, 32 duration, 64 originalUrl, 128 watched.
     */
    public DownloadVideoInfo(int id, String downloadUrl, String title, String ext, String thumbnail, int duration, String originalUrl, boolean watched, int mask) {
        if ((mask & 1) != 0) {
            // Gives a value from 100000 to 999999. Ids are random, not unique, so two entries can
            // collide.
            id = (int) ((java.lang.Math.random() * 9 + 1) * 100000);
        }
        if ((mask & 2) != 0) {
            downloadUrl = "";
        }
        if ((mask & 4) != 0) {
            title = "";
        }
        if ((mask & 8) != 0) {
            ext = "";
        }
        if ((mask & 16) != 0) {
            thumbnail = "";
        }
        if ((mask & 32) != 0) {
            duration = 0;
        }
        if ((mask & 64) != 0) {
            originalUrl = "";
        }
        // The null checks run after the defaults, so passing null is allowed only when that
        // argument's bit is set.
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(ext, "ext");
        Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
        Intrinsics.checkNotNullParameter(originalUrl, "originalUrl");
        if ((mask & 128) != 0) {
            watched = false;
        }
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.title = title;
        this.ext = ext;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.originalUrl = originalUrl;
        this.watched = watched;
    }
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("duration")
    public int duration;

    /**
     * Title "clip" with ext "mp4" gives "clip.mp4"; an empty ext leaves a trailing dot.
     */
    public final String getFileName() {
        // A null title or ext, which Gson can set from a JSON null, is written as the text null,
        // giving for example null.mp4.
        return title + '.' + ext;
    }
    public String originalUrl;
    public boolean watched;

    /**
     * All eight fields count, including the random id, so entries that differ only in id are not
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadVideoInfo)) return false;
        DownloadVideoInfo that = (DownloadVideoInfo) other;
        // Intrinsics.areEqual treats two nulls as equal, so entries with the same null fields
        // still compare equal.
        return this.id == that.id &&
                Intrinsics.areEqual(this.downloadUrl, that.downloadUrl) &&
                Intrinsics.areEqual(this.title, that.title) &&
                Intrinsics.areEqual(this.ext, that.ext) &&
                Intrinsics.areEqual(this.thumbnail, that.thumbnail) &&
                this.duration == that.duration &&
                Intrinsics.areEqual(this.originalUrl, that.originalUrl) &&
                this.watched == that.watched;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal entries hash alike. For id 123456 the chain
        // starts at 3827136 before the url hash is added. Later int overflow simply wraps around,
        // which a hash allows.
        int result = this.id * 31;
        String downloadUrl = this.downloadUrl;
        result = (result + (downloadUrl != null ? downloadUrl.hashCode() : 0)) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        String ext = this.ext;
        result = (result + (ext != null ? ext.hashCode() : 0)) * 31;
        String thumbnail = this.thumbnail;
        // duration is added directly as an int between the thumbnail and originalUrl steps,
        // keeping the field order used by equals.
        result = ((result + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31 + this.duration) * 31;
        String originalUrl = this.originalUrl;
        result = (result + (originalUrl != null ? originalUrl.hashCode() : 0)) * 31;
        // watched adds 1 or 0 with no final multiply.
        return result + (this.watched ? 1 : 0);
    }

    @Override
    public String toString() {
        // Prints every field, urls included, under the label VideoInfo rather than the class name.
        return "VideoInfo(id=" + this.id + ", downloadUrl=" + this.downloadUrl + ", title=" + this.title + ", ext=" + this.ext + ", thumbnail=" + this.thumbnail + ", duration=" + this.duration + ", originalUrl=" + this.originalUrl + ", watched=" + this.watched + ")";
    }
}
