/*
 * Resolves the platform download service from the injected Application whenever a DownloadManager
 * is requested.
 */
package app.di.provider

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import javax.inject.Provider

/**
 * Provides the system [DownloadManager].
 */
class DownloadManagerProvider(
    private val module: ProviderModule,
    private val applicationProvider: Provider<Application>
) :
    Provider<DownloadManager> {

    /**
     * A null lookup result makes the cast throw.
     */
    override fun get(): DownloadManager =
        applicationProvider.get().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

}
