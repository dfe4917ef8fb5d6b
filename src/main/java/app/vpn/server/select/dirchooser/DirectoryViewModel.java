/*
 * ViewModel that lists the subdirectories of an absolute path and publishes them through one
 * LiveData, which every call returns. An empty or relative path is logged and leaves the previous
 * value unchanged.
 */
package app.vpn.server.select.dirchooser;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.arialyy.aria.util.ALog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirectoryViewModel extends ViewModel {

    public MutableLiveData<List<File>> directories = new MutableLiveData<>();

    public LiveData<List<File>> loadDirectories(String path) {
        if (TextUtils.isEmpty(path)) {
            ALog.e("DialogModule", "路径为空");
            return directories;
        }
        if (path.startsWith("/")) {
            File[] files = new File(path).listFiles();

            ArrayList<File> dirs = new ArrayList<>();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        dirs.add(file);
                    }
                }
            }
            // postValue delivers on the main thread, so observers get the list after the call
            // returns. A missing or unreadable directory gives an empty list because listFiles
            // returns null.
            directories.postValue(dirs);
        } else {
            ALog.e("DialogModule", "路径错误");
        }
        return directories;
    }
}
