/*
 * A comparator for the paged loader's folders that puts the largest image count first; when either
 * folder's data is null it reports a tie and does not look at the counts.
 */
package app.preview.sort;

import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaPageLoader;

import java.util.Comparator;

/**
 * Sorts folders by image count, largest first.
 */
public final class PageFolderImageCountComparator implements Comparator {
    public static final PageFolderImageCountComparator INSTANCE = new PageFolderImageCountComparator();

    public PageFolderImageCountComparator() {

    }

    @Override
    public final int compare(Object first, Object second) {
        LocalMediaFolder firstFolder = (LocalMediaFolder) first;
        LocalMediaFolder secondFolder = (LocalMediaFolder) second;
        if (firstFolder.getData() == null || secondFolder.getData() == null) {
            return 0;
        }
        // Comparing second against first reverses the natural order. For counts 3 and 8,
        // compare(3-folder, 8-folder) returns Integer.compare(8, 3) = 1, so the 8-image folder
        // comes first.
        return Integer.compare(secondFolder.getImageNum(), firstFolder.getImageNum());
    }
}
