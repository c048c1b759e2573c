/*
 * Wraps a Context to start the app's outside intents: viewing a URL, a mail draft to support with
 * a fixed subject, and a plain-text share of the app's own store page behind a chooser. Each
 * method only builds an intent and starts it. None checks first that some app can handle the
 * intent, so a missing handler surfaces as the platform's ActivityNotFoundException.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the store, the support e-mail and the share sheet for the app. */
public class AppActions {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String SUPPORT_EMAIL = "support@example.com";
    /**
     * Public and mutable store links of other apps; the settings test expects the second app icon
     * to open index 1.
     */
    public static String[] moreAppUrls = {
            STORE_URL + "com.example.morningalarmsounds",
            STORE_URL + "com.example.funnynotificationsounds",
            STORE_URL + "com.example.pianoringtones"};

    private final Context context;

    public AppActions(Context context) {
        this.context = context;
    }

    public void openUrl(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void reportProblem() {
        sendEmail("Problem report");
    }

    public void suggestNewSound() {
        sendEmail("New sound suggestion");
    }

    public void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The link is built from the running package name, so it follows whatever package the
        // build installs.
        share.putExtra(Intent.EXTRA_TEXT, STORE_URL + context.getPackageName());
        context.startActivity(Intent.createChooser(share, "Share app"));
    }

    private void sendEmail(String subject) {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(email);
    }
}
