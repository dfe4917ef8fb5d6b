/*
 * Creates a new HomePageFactory on each get call from the application, the search engine provider
 * and the home template reader, each fetched from its own provider at that call.
 */
package app.html.home;

import android.app.Application;

import app.search.SearchEngineProvider;

import javax.inject.Provider;

public final class HomePageFactoryProvider implements Provider<HomePageFactory> {
    public final Provider<Application> application;
    public final Provider<SearchEngineProvider> searchEngineProvider;
    public final Provider<HomePageReader> homePageReader;

    public HomePageFactoryProvider(Provider<Application> application, Provider<SearchEngineProvider> searchEngineProvider, Provider<HomePageReader> homePageReader) {
        this.application = application;
        this.searchEngineProvider = searchEngineProvider;
        this.homePageReader = homePageReader;
    }

    @Override
    public HomePageFactory get() {
        return new HomePageFactory(application.get(), searchEngineProvider.get(), homePageReader.get());
    }
}
