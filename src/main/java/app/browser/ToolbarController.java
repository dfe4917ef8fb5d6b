/*
 * Holds the toolbar's views and turns page state into their look: setUrl writes the address,
 * setProgress drives the bar and the refresh/stop icon together, setSslIcon shows or hides the
 * security icon. SearchBar and its SuggestionPanel share the one AutoCompleteTextView, so hiding
 * the panel only dismisses that view's drop-down.
 */
package app.browser;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sec.light.browser.R;

/**
 * The toolbar on screen: the search box with its suggestion panel, the page progress, the
 * refresh/stop button and the site-security icon.
 */
public final class ToolbarController {

    /** The suggestion drop-down under the search box. */
    public static final class SuggestionPanel {
        public final AutoCompleteTextView searchView;

        public SuggestionPanel(AutoCompleteTextView searchView) {
            this.searchView = searchView;
        }

        public void hide() {
            searchView.dismissDropDown();
        }
    }

    public static final class SearchBar {
        public final AutoCompleteTextView searchView;
        public final SuggestionPanel suggestionPanel;

        public SearchBar(AutoCompleteTextView searchView) {
            this.searchView = searchView;
            this.suggestionPanel = new SuggestionPanel(searchView);
        }
    }

    public final SearchBar searchBar;
    public final ProgressBar progressBar;
    public final ImageView refreshButton;
    public final ImageView sslButton;

    public ToolbarController(AutoCompleteTextView searchView, ProgressBar progressBar, ImageView refreshButton, ImageView sslButton) {
        this.searchBar = new SearchBar(searchView);
        this.progressBar = progressBar;
        this.refreshButton = refreshButton;
        this.sslButton = sslButton;
    }

    /** Shows the page's URL, unless the user is typing in the box. */
    public void setUrl(String url) {
        AutoCompleteTextView searchView = searchBar.searchView;
        // A focused box means the user is editing; overwriting it would replace what they are
        // typing.
        if (!searchView.hasFocus()) {
            // The false argument sets the text without filtering, so a url set by code does not
            // open the suggestion list.
            searchView.setText(url, false);
        }
    }

    /** Below 100 % the bar shows and the button stops; at 100 % it hides and the button reloads. */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // INVISIBLE keeps the bar's space, unlike GONE, so the toolbar does not change size as
        // loads start and finish.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.INVISIBLE);
        // Example: 99 shows the delete (stop) icon and 100 the refresh icon; anything above 100
        // also counts as finished.
        refreshButton.setImageResource(progress < 100 ? R.drawable.ic_action_delete : R.drawable.ic_action_refresh);
    }

    public void setSslIcon(Drawable icon) {
        sslButton.setImageDrawable(icon);
        // A null icon collapses the button with GONE, so it takes no space when there is no icon.
        sslButton.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }
}
