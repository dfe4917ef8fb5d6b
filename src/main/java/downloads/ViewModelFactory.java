/*
 * Provider that returns a new DownloadViewModel on each get call, with one shared factory instance
 * in SingletonHolder.
 */
package downloads;

import javax.inject.Provider;

public final class ViewModelFactory implements Provider {

    public static final class SingletonHolder {
        public static final ViewModelFactory INSTANCE = new ViewModelFactory();
    }

    @Override
    public final Object get() {
        return new DownloadViewModel();
    }
}
