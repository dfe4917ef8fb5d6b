/*
 * Callback that fills an AutoCompleteTextView from a chosen WebPage and moves the cursor to the
 * end of the new text. A HistoryItem shows its URL; any other WebPage shows its title.
 */
package app.browser.download;

import android.widget.AutoCompleteTextView;

import app.database.HistoryItem;
import app.database.WebPage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class AutoCompleteTextUpdater extends Lambda implements Function1 {
    public final AutoCompleteTextView textView;

    public AutoCompleteTextUpdater(AutoCompleteTextView autoCompleteTextView) {
        super(1);
        this.textView = autoCompleteTextView;
    }

    @Override
    public Object invoke(Object item) {
        WebPage searchResultItem = (WebPage) item;
        Intrinsics.checkNotNullParameter(searchResultItem, "it");
        if (searchResultItem instanceof HistoryItem) {
            this.textView.setText(searchResultItem.getUrl());
            // The selection index is the text length, so a 12-character URL puts the cursor at 12,
            // after the last character.
            this.textView.setSelection(searchResultItem.getUrl().length());
        } else {
            this.textView.setText(searchResultItem.getTitle());
            this.textView.setSelection(searchResultItem.getTitle().length());
        }
        // Returns Unit because the class implements Kotlin's Function1.
        return Unit.INSTANCE;
    }
}
