/*
 * Shows the settings screen: a toolbar with an up arrow, a seek bar bound to the music stream's
 * volume, and click handlers that each take a View and branch on its id. They open links, share
 * the app or send reports through AppActions. onCreate sets up the toolbar and the volume control
 * first and creates appActions last, and every click handler needs appActions to exist.
 */
package com.aldatia.arianagranderingtones;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import app.common.AppActions;

public class SettingsActivity extends AppCompatActivity {

    public AppActions appActions;
    public Toolbar toolbar;
    public SeekBar volumeSeekBar;

    public final void setupVolumeControl() {
        try{
            volumeSeekBar = findViewById(R.id.volume_seek_bar);
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Sets the maximum before the progress, so the current volume is not clamped to the
            // seek bar's default range.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            // The listener is attached only after the initial progress is set, so syncing from the
            // system volume does not write that value straight back.
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs for every progress change, from the user or from code. Flags 0 change
                    // the volume without showing the system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public final void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Settings & More");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the up arrow white; the icon exists here because setDisplayHomeAsUpEnabled(true)
        // ran just before.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        setupVolumeControl();
        appActions = new AppActions(this);
    }

    /**
     * Checks the view id against each button in turn and stops at the first match; an unknown id
     * does nothing.
     */
    public void onFollowClick(View view) {
        if (view.getId() == R.id.follow_facebook_button) {
            appActions.openUrl("https://www.facebook.com/ExampleStudio/");
            return;
        }

        if (view.getId() == R.id.follow_twitter_button) {
            appActions.openUrl("https://twitter.com/example_studio?s=07");
            return;
        }

        if (view.getId() == R.id.follow_instagram_button) {
            appActions.openUrl("https://www.instagram.com/example_studio/");
            return;
        }

        if (view.getId() == R.id.share_app_button) {
            appActions.shareApp();
        }
    }

    /**
     * Icons 1 to 3 map to moreAppUrls entries 0 to 2. Any other id returns early, so openUrl is
     * never called with the empty default.
     */
    public void onMoreAppClick(View view) {
        String url = "";
        if (view.getId() == R.id.app_icon_1) {
            url = AppActions.moreAppUrls[0];
        } else if (view.getId() == R.id.app_icon_2) {
            url = AppActions.moreAppUrls[1];
        } else if (view.getId() == R.id.app_icon_3) {
            url = AppActions.moreAppUrls[2];
        } else {
            return;
        }
        appActions.openUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar's up arrow; NavUtils moves up to this activity's parent
        // activity.
        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onRateAppClick(View view) {
        appActions.openUrl("https://play.google.com/store/apps/details?id=com.example.arianagranderingtones");
    }

    public void onReportProblemClick(View view) {
        appActions.reportProblem();
    }

    public void onSuggestNewSoundClick(View view) {
        appActions.suggestNewSound();
    }
}
