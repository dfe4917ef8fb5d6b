/*
 * Looks up the clipboard system service on the supplied application at each get() and casts it to
 * ClipboardManager, the type Android returns for Context.CLIPBOARD_SERVICE.
 */
package app.di;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import javax.inject.Provider;

/** Provides the clipboard manager of the application. */
public final class ClipboardManagerProvider implements Provider<ClipboardManager> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public ClipboardManagerProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ClipboardManager get() {
        return (ClipboardManager) applicationProvider.get().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
