package app.main.handlers;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.media.util.TextCallback;
import app.logging.LogFacade;

import com.sec.light.browser.MainActivity;
import com.sec.light.browser.ui.main.component.dialog.DownloadProgressVideoDialog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClipboardUrlListener implements TextCallback {

    public final MainActivity activity;

    public ClipboardUrlListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // app.media.util.TextCallback
    public final void onTextReady(String text) {
        try {
            LogFacade.debug("********** clip updateClipData text = " + text);
            if (!TextUtils.isEmpty(text)) {
                Intrinsics.checkNotNullExpressionValue(text, "mPreviousText");
                if (StringsKt.startsWith(text, "http://", false) || StringsKt.startsWith(text, "https://", false)) {
                    // Malformed text makes new URI throw URISyntaxException, which the catch below
                    // ignores: such text is no link.
                    URI uri = new URI(text);
                    String path = uri.getPath();
                    Intrinsics.checkNotNullExpressionValue(path, "urlPath");
                    if (!Intrinsics.areEqual(StringsKt.replace(path, " ", "", false), "/") && !StringsKt.equals(this.activity.pendingUrl, text, false)) {
                        String host = uri.getHost();
                        // A link whose host URI can't read (an underscore in it, say): nothing to download.
                        if (host == null) return;
                        // Lower-casing with ENGLISH keeps the result independent of the device
                        // locale, so a Turkish locale does not alter 'I'.
                        Locale locale = Locale.ENGLISH;
                        Intrinsics.checkNotNullExpressionValue(locale, "Locale.ENGLISH");
                        String lowerHost = host.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerHost, "(this as java.lang.String).toLowerCase(locale)");
                        if (!StringsKt.contains(lowerHost, "youtube", false)) {
                            // The URL is stored before the dialog is shown, so the comparison
                            // above can see it on later clipboard updates.
                            this.activity.pendingUrl = text;
                            Bundle bundle = new Bundle();
                            bundle.putString("streamInfoOriginalUrl", text);
                            DownloadProgressVideoDialog dialog = new DownloadProgressVideoDialog();
                            dialog.setArguments(bundle);
                            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "this.supportFragmentManager");
                            // The tag lets this dialog be found again through the fragment
                            // manager.
                            dialog.show(supportFragmentManager, "DownloadProgressVideoDialog");
                        }
                    }
                }
            }
        } catch (URISyntaxException notALink) {
            // Copied text that only starts like a link: nothing to download.
        } catch (Throwable thrown) {
            // Every other failure, checked ones included, reaches the caller
            // unchecked; nothing is swallowed here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
