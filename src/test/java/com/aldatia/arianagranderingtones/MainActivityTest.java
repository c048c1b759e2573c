/*
 * Drives MainActivity under Robolectric and checks its two sound tabs, playback, the interstitial
 * count, the menu, the back dialog and the set-as flow. setUp resets the static playback state,
 * builds the activity through its lifecycle, and registers a 1000 ms media info for every sound so
 * ShadowMediaPlayer can prepare them. The helpers reach a row by its index in a tab's sound_list.
 * Each test taps views, then reads the result back from those views, from the static fields of
 * MainActivity and ClickCounter, and from Robolectric's shadows.
 */
package com.aldatia.arianagranderingtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.common.ClickCounter;
import app.common.RingtoneAdapter;
import app.common.SoundItem;
import app.common.WriteSettingsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The activity's own tab fragments, so taps go through the same instances the app uses.
     */
    private RingtoneAdapter ringtones;
    private RingtoneAdapter notifications;

    @Before
    public void setUp() {
        // Playback state is static and outlives an activity, as it does in the app's process.
        ClickCounter.count = 0;
        MainActivity.mediaPlayer = null;
        MainActivity.currentIndex = -1;
        // setup() runs create, start, postCreate, resume and visible, so the tab views exist
        // before any row is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ringtones = activity.ringtoneAdapter;
        notifications = activity.notificationAdapter;
        // Every sound in both tabs is registered; a sound without media info cannot be prepared by
        // the shadow player.
        for (SoundItem item : ringtones.sounds) {
            register(item);
        }
        for (SoundItem item : notifications.sounds) {
            register(item);
        }
    }

    private void register(SoundItem item) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + activity.getPackageName() + "/" + item.getSoundResource()), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static View row(RingtoneAdapter tab, int index) {
        // Rows are the direct children of sound_list in list order, so child i shows sound i.
        return ((ViewGroup) tab.getView().findViewById(R.id.sound_list)).getChildAt(index);
    }

    private static Button playButton(RingtoneAdapter tab, int index) {
        return row(tab, index).findViewById(R.id.play_button);
    }

    private static int progress(RingtoneAdapter tab, int index) {
        return ((ProgressBar) row(tab, index).findViewById(R.id.sound_progress)).getProgress();
    }

    /**
     * Moves the paused main looper's clock forward, running completion callbacks and animation
     * frames due within that time.
     */
    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Taps a button of the latest dialog, then drains the looper so the posted click handler and
     * anything it posts run.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stopped means three things agree: the flag is cleared, the label is back to Play and the bar
     * is at 0.
     */
    private void assertStopped(RingtoneAdapter tab, int index) {
        assertFalse(tab.sounds.get(index).isPlaying());
        assertEquals("Play", playButton(tab, index).getText().toString());
        assertEquals(0, progress(tab, index));
    }

    @Test
    public void startShowsBothTabsWithTheirSoundsAndTheBanner() {
        assertEquals("Ringtones", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Notifications", activity.tabLayout.getTabAt(1).getText());
        assertEquals(2, activity.tabLayout.getTabCount());
        // 46 and 37 are the lengths of the two sound lists; changing a list means changing these
        // counts and the title checks at the last ringtone and first notification.
        assertEquals(46, ((ViewGroup) ringtones.getView().findViewById(R.id.sound_list)).getChildCount());
        assertEquals(37, ((ViewGroup) notifications.getView().findViewById(R.id.sound_list)).getChildCount());
        assertEquals("Why Try", ((TextView) row(ringtones, 45).findViewById(R.id.sound_title)).getText().toString());
        assertEquals("Cute", ((TextView) row(notifications, 0).findViewById(R.id.sound_title)).getText().toString());
        // The banner view has to be the first child of its placeholder.
        assertSame(activity.bannerAd, ((ViewGroup) activity.findViewById(R.id.banner_ad_placeholder)).getChildAt(0));
    }

    @Test
    public void playingASoundStopsTheOneBeforeAndTappingItAgainStopsIt() {
        playButton(ringtones, 0).performClick();
        // Kept so that its state can be checked after the next sound starts.
        MediaPlayer first = MainActivity.mediaPlayer;
        playButton(ringtones, 1).performClick();
        assertStopped(ringtones, 0);
        // END is the shadow state after release(), so the earlier player was released, not just
        // stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(ringtones.sounds.get(1).isPlaying());
        assertEquals("Stop", playButton(ringtones, 1).getText().toString());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        // Its row's bar animates over the sound's duration.
        assertSame(row(ringtones, 1).findViewById(R.id.sound_progress), MainActivity.progressAnimator.getTarget());
        // 1000 is the length registered in setUp.
        assertEquals(1000, MainActivity.progressAnimator.getDuration());
        assertTrue(MainActivity.progressAnimator.isRunning());

        playButton(ringtones, 1).performClick();
        assertStopped(ringtones, 1);
        // A stop tap drops the static player altogether.
        assertNull(MainActivity.mediaPlayer);
    }

    @Test
    public void theEndOfTheSoundStopsIt() {
        playButton(notifications, 2).performClick();
        // 1100 ms passes the registered 1000 ms length, so the completion callback has fired.
        idleFor(1100);
        assertStopped(notifications, 2);
        assertNull(MainActivity.mediaPlayer);
    }

    @Test
    public void theTenthPlayShowsTheInterstitialInsteadAndTheCountRestarts() {
        // Nine plays raise the count to 9 with no ad, and each one plays.
        for (int i = 0; i < 9; i++) {
            playButton(ringtones, i).performClick();
            assertTrue(ringtones.sounds.get(i).isPlaying());
        }
        // The tenth tap shows the interstitial instead of playing, also stops sound 8 and resets
        // the count to 0.
        playButton(ringtones, 9).performClick();
        assertStopped(ringtones, 9);
        assertStopped(ringtones, 8);
        assertNull(MainActivity.mediaPlayer);
        assertEquals(0, ClickCounter.count);
        // Closing the ad requested the next one.
        assertTrue(activity.interstitialAd.isLoaded());
        // With the count back at 0, the same tap now plays normally.
        playButton(ringtones, 9).performClick();
        assertTrue(ringtones.sounds.get(9).isPlaying());
    }

    @Test
    public void leavingTheScreenStopsTheSound() {
        playButton(notifications, 0).performClick();
        // Walks the activity through onPause and onStop; the sound must be stopped once both have
        // run.
        controller.pause().stop();
        assertStopped(notifications, 0);
        assertNull(MainActivity.mediaPlayer);
    }

    @Test
    public void menuOpensTheStoreMailSettingsAndShare() {
        // Four items, the four clicked below.
        assertEquals(4, activity.toolbar.getMenu().size());
        // The store link is built from the package name, so this string follows the test build's
        // package.
        String storeUrl = "https://play.google.com/store/apps/details?id=com.example.arianagranderingtones";
        // getNextStartedActivity takes each recorded intent off the queue, so every click is
        // checked against its own intent.
        shadowOf(activity).clickMenuItem(R.id.item_rate_app);
        assertEquals(Uri.parse(storeUrl), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(activity).clickMenuItem(R.id.item_report_problem);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        shadowOf(activity).clickMenuItem(R.id.item_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.item_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(storeUrl, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        // Negative dismisses the dialog and keeps the app open.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Neutral opens this app's store page and also stays.
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("com.example.arianagranderingtones",
                shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("id"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Only positive finishes the activity.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setAsNotificationSavesTheSoundAndMakesItTheDefault() throws Exception {
        SoundItem item = notifications.sounds.get(1);
        // Set opens the type dialog titled with the sound's title.
        row(notifications, 1).findViewById(R.id.set_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hi Baby", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button is Notification.
        click(DialogInterface.BUTTON_NEGATIVE);
        // setSound names the file after the resource entry name.
        File file = new File(activity.getFilesDir(), "sounds/hi_baby.mp3");
        assertEquals(FileProvider.getUriForFile(activity, RingtoneAdapter.FILE_PROVIDER_AUTHORITY, file),
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
        // Byte for byte equal to the raw resource, so the copy loop wrote every chunk.
        assertArrayEquals(activity.getResources().openRawResource(item.getSoundResource()).readAllBytes(),
                Files.readAllBytes(file.toPath()));
        assertEquals("Hi Baby set as Notification", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLeaveToWriteSettingsItAsksForItAndSetsNothing() {
        // Denies the write-settings app op for this app, so setSound takes its ask-first path.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        row(ringtones, 0).findViewById(R.id.set_button).performClick();
        // Positive is Ringtone.
        click(DialogInterface.BUTTON_POSITIVE);
        WriteSettingsDialog asked = (WriteSettingsDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("write_settings");
        // Looked up by the tag setSound shows the dialog under.
        assertNotNull(asked);
        // Its package-length check builds no dialog for this package.
        assertNull(asked.getDialog());
        // Nothing is set, and because the check comes before the copy, no sounds folder is made
        // either.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertFalse(new File(activity.getFilesDir(), "sounds").exists());
    }
}
