/*
 * Handles a pick in the search engine dialog. It looks up the engine by row, maps its class to the
 * number stored in user preferences, and saves that number. A custom engine then opens the custom
 * search dialog. Any other engine updates the settings label from whatever engine the provider now
 * reports.
 */
package app.settings2;

import android.content.DialogInterface;
import android.widget.TextView;

import app.search.engine.AskSearchEngine;
import app.search.engine.BaiduSearchEngine;
import app.search.engine.BaseSearchEngine;
import app.search.engine.BingSearchEngine;
import app.search.engine.CustomSearchEngine;
import app.search.engine.DuckDuckGoSearchEngine;
import app.search.engine.EcosiaSearchEngine;
import app.search.engine.FallbackSearchEngine;
import app.search.engine.GoogleSearchEngine;
import app.search.engine.NaverSearchEngine;
import app.search.engine.QwantSearchEngine;
import app.search.engine.StartpageSearchEngine;
import app.search.engine.YahooSearchEngine;

import com.sec.light.browser.ui.main.settings.SettingsFragment;

import app.settings.UserPreferences;

import java.util.List;
import java.util.Objects;

public final class SearchEngineChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment owner;
    public final List<BaseSearchEngine> searchEngines;

    public SearchEngineChoiceListener(SettingsFragment owner, List<BaseSearchEngine> searchEngines) {
        this.owner = owner;
        this.searchEngines = searchEngines;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int engineIndex) {
        // The dialog row indexes straight into the list, so the rows must be built in the same
        // order as searchEngines, or the wrong engine is saved.
        BaseSearchEngine searchEngine = searchEngines.get(engineIndex);
        // Fails early with a NullPointerException if the fragment has no provider, before any
        // preference is written.
        Objects.requireNonNull(owner.getSearchEngineProvider());

        // Map the chosen engine to its stored preference index
        int choice;
        // The stored number depends only on the class, not the list position. For example, a
        // BingSearchEngine at any row stores 3.
        if (searchEngine instanceof CustomSearchEngine) {
            choice = 0;
        } else if (searchEngine instanceof FallbackSearchEngine) {
            choice = 1;
        } else if (searchEngine instanceof AskSearchEngine) {
            choice = 2;
        } else if (searchEngine instanceof BingSearchEngine) {
            choice = 3;
        } else if (searchEngine instanceof StartpageSearchEngine) {
            choice = 4;
        } else if (searchEngine instanceof QwantSearchEngine) {
            choice = 5;
        } else if (searchEngine instanceof NaverSearchEngine) {
            choice = 6;
        } else if (searchEngine instanceof EcosiaSearchEngine) {
            choice = 7;
        } else if (searchEngine instanceof DuckDuckGoSearchEngine) {
            choice = 8;
        } else if (searchEngine instanceof BaiduSearchEngine) {
            choice = 9;
        } else if (searchEngine instanceof YahooSearchEngine) {
            choice = 10;
        } else {
            // An unlisted engine class throws before anything is saved. Google is tested last and
            // stores 11.
            if (!(searchEngine instanceof GoogleSearchEngine)) {
                throw new UnsupportedOperationException("Unknown search engine provided: " + searchEngine.getClass());
            }
            choice = 11;
        }
        UserPreferences userPreferences = owner.getUserPreferences();
        // Index 15 of delegatedProperties must be the entry for the search engine index.
        userPreferences.searchEngineIndexDelegate.setValue(userPreferences, UserPreferences.delegatedProperties[15], choice);

        // The custom dialog sets up the engine, so the label is not refreshed on this path.
        if (searchEngine instanceof CustomSearchEngine) {
            owner.showCustomSearchDialog((CustomSearchEngine) searchEngine);
        } else {
            // The label is read back through the provider after the write, so it shows the engine
            // the stored number now resolves to.
            TextView searchEngineLabel =  owner.getDataBinding().tvSearchEngine;
            searchEngineLabel.setText(
                owner.getSearchEngineSummary(
                    owner.getSearchEngineProvider().getCurrentSearchEngine()
                )
            );
        }
    }
}
