/*
 * Builds SettingsActivity under Robolectric and checks its toolbar title and up navigation, that
 * the volume SeekBar drives the music stream, and that each button starts the intent AppActions
 * builds. The clicked helper taps a view and then takes the next started intent off the activity's
 * shadow, so each assertion sees only the intent of that one button.
 */
package com.aldatia.arianagranderingtones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.SeekBar;

import app.common.AppActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private Intent clicked(int id) {
        activity.findViewById(id).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void upGoesBackToTheMainScreen() {
        assertEquals("Settings & More", activity.toolbar.getTitle().toString());
        shadow.clickMenuItem(android.R.id.home);
        // Up navigation starts the intent from the application through the UpNavigation shadow, so
        // it is read from the application's shadow, not the activity's.
        Intent up = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        SeekBar bar = activity.findViewById(R.id.volume_seek_bar);
        // The bar spans the stream's full range, so each progress step is one volume step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        // setProgress fires the bar's change listener, which has to set the music volume to 3.
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void buttonsOpenTheirPages() {
        assertEquals(Uri.parse("https://www.instagram.com/example_studio/"),
                clicked(R.id.follow_instagram_button).getData());
        // Index 1 is the second link, tied to the second app icon.
        assertEquals(Uri.parse(AppActions.moreAppUrls[1]), clicked(R.id.app_icon_2).getData());
        assertEquals(Intent.ACTION_CHOOSER, clicked(R.id.share_app_button).getAction());
        assertEquals("com.example.arianagranderingtones",
                clicked(R.id.rate_app_button).getData().getQueryParameter("id"));
        // The subject tells the two mail buttons apart, since both send to the same address.
        assertEquals("Problem report", clicked(R.id.report_problem_button).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("New sound suggestion",
                clicked(R.id.suggest_sound_button).getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
