/*
 * Shows two tabbed sound lists, ringtones and notifications, with banner and interstitial ads, and
 * plays one sound at a time. onCreate fills both sound lists before setupTabs hands them to the
 * tab fragments, then sets up the ads. Playback state lives in static fields (player, current
 * index, list, listener and progress animator) shared by both tabs. playSound stops any sound that
 * is playing before it starts another, and stopSound runs on completion and again from onStop.
 * Each play request first passes through maybeShowInterstitialAd, and when that shows an ad,
 * nothing plays for that tap.
 */
package com.aldatia.arianagranderingtones;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.AppActions;
import app.common.ClickCounter;
import app.common.NotificationAdapter;
import app.common.RingtoneAdapter;
import app.common.SoundItem;
import app.common.SoundPlayer;
import app.common.SoundSelectListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public RingtoneAdapter ringtoneAdapter;
    public NotificationAdapter notificationAdapter;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    /**
     * The single active player, shared by both tabs because it is static; it is null whenever
     * nothing is playing, and playSound and stopSound test for that.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Stays -1 until the first sound starts, and onStop uses that value to skip stopping.
     * stopSound does not set it back, so it keeps the last played index afterwards.
     */
    public static int currentIndex = -1;
    /**
     * The list and listener of the sound started last, kept so that a later playSound or onStop
     * can reset that item even when it belongs to the other tab.
     */
    public static ArrayList<SoundItem> currentList;
    public static SoundSelectListener currentListener;
    /**
     * Holds the animator most recently started by animateProgress, so resetProgress can cancel it
     * from anywhere.
     */
    public static ObjectAnimator progressAnimator;
    public static String titleKey="title";
    public static String soundResourceKey="sound resource";
    public AppActions appActions;

    /**
     * Filled by loadRingtoneSounds and loadNotificationSounds; both must run before setupTabs,
     * which passes these lists to the adapters.
     */
    public ArrayList<SoundItem> ringtoneSounds;
    public ArrayList<SoundItem> notificationSounds;

    /**
     * Removes the listeners before cancelling, so no cancel or end callback runs during the reset.
     * A null progressBar is allowed and only the animator is stopped.
     */
    public static void resetProgress(ProgressBar progressBar){
        if(progressAnimator!=null){
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if(progressBar!=null){progressBar.setProgress(0);}
    }

    /**
     * Animates the bar's "progress" property from 0 to 10000 over duration milliseconds.
     * DecelerateInterpolator fills the bar quickly at first and then slows down.
     */
    public static void animateProgress(int duration, final ProgressBar progressBar){
        ObjectAnimator progressAnimator=ObjectAnimator.ofInt(progressBar, "progress", 0, 10000);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        // The local variable hides the static field, so the class-qualified assignment is what
        // lets resetProgress find this animator later.
        MainActivity.progressAnimator=progressAnimator;
        progressAnimator.start();
    }

    /**
     * Stops the current sound first, and only then lets the click counter decide whether an ad
     * takes this tap. For example, tapping item 3 while item 1 plays resets item 1. If the counter
     * then shows an ad, item 3 does not play. context must be a MainActivity, or the cast throws
     * ClassCastException.
     */
    public static void playSound(int audioResource, Context context, int index, ArrayList <SoundItem> list, SoundSelectListener listener){
        if(mediaPlayer!=null){
            MainActivity.stopSound(currentIndex, currentList, currentListener);
        }
        if(!((MainActivity) context).maybeShowInterstitialAd()){
            // list.get throws for an index out of range. A null item skips only the UI update, and
            // the sound still plays.
            if(list.get(index)!=null){
                list.get(index).setPlaying(true);
                // The sound length is used as the animation length, so the bar reaches its end at
                // about the same time the sound ends.
                int soundDuration= SoundPlayer.durationOf(audioResource, context);
                animateProgress(soundDuration, list.get(index).getProgressBar());
                listener.onSoundChanged(index);
            }
            // MediaPlayer.create returns null when the resource can't be prepared, which is why
            // the later steps check for null. The item is already marked as playing at that point.
            mediaPlayer=MediaPlayer.create(context, audioResource);
            if(mediaPlayer!=null){
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The callback captures this call's index, list and listener, so
                        // completion always resets the item that started this player.
                        MainActivity.stopSound(index, list, listener);
                    }
                });
            }
            // Recorded even when create returned null, so the next playSound or onStop still
            // resets this item.
            MainActivity.currentIndex=index;
            MainActivity.currentList=list;
            MainActivity.currentListener=listener;
            if(mediaPlayer!=null){
                mediaPlayer.start();
            }
        }
    }

    /**
     * Releasing and nulling the player lets the next playSound see that nothing needs stopping.
     * The UI reset runs even when no player exists, so calling it twice only repeats the reset.
     */
    public static void stopSound(int index, ArrayList <SoundItem> list, SoundSelectListener listener){
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        if(list.get(index)!=null){
            list.get(index).setPlaying(false);
            resetProgress(list.get(index).getProgressBar());
            listener.onSoundChanged(index);
        }
    }

    /**
     * The adding order fixes each item's index, and that index is what playSound and stopSound
     * receive. The numbered titles follow list order while the resources follow text order, so
     * "Additional Notification 2" plays notification_10 and "Additional Notification 12" plays
     * notification_2.
     */
    public final void loadNotificationSounds() {
        notificationSounds = new ArrayList<>();
        notificationSounds.add(new SoundItem("Cute", R.raw.cute));
        notificationSounds.add(new SoundItem("Hi Baby", R.raw.hi_baby));
        notificationSounds.add(new SoundItem("I Got It", R.raw.i_got_it));
        notificationSounds.add(new SoundItem("Miss U", R.raw.miss_u));
        notificationSounds.add(new SoundItem("NASA", R.raw.nasa));
        notificationSounds.add(new SoundItem("Needy", R.raw.needy));
        notificationSounds.add(new SoundItem("Thank U Next Short", R.raw.thank_u_next_short));
        notificationSounds.add(new SoundItem("Yuh", R.raw.yuh));
        notificationSounds.add(new SoundItem("Additional Notification 1", R.raw.notification_1));
        notificationSounds.add(new SoundItem("Additional Notification 2", R.raw.notification_10));
        notificationSounds.add(new SoundItem("Additional Notification 3", R.raw.notification_11));
        notificationSounds.add(new SoundItem("Additional Notification 4", R.raw.notification_12));
        notificationSounds.add(new SoundItem("Additional Notification 5", R.raw.notification_13));
        notificationSounds.add(new SoundItem("Additional Notification 6", R.raw.notification_14));
        notificationSounds.add(new SoundItem("Additional Notification 7", R.raw.notification_15));
        notificationSounds.add(new SoundItem("Additional Notification 8", R.raw.notification_16));
        notificationSounds.add(new SoundItem("Additional Notification 9", R.raw.notification_17));
        notificationSounds.add(new SoundItem("Additional Notification 10", R.raw.notification_18));
        notificationSounds.add(new SoundItem("Additional Notification 11", R.raw.notification_19));
        notificationSounds.add(new SoundItem("Additional Notification 12", R.raw.notification_2));
        notificationSounds.add(new SoundItem("Additional Notification 13", R.raw.notification_20));
        notificationSounds.add(new SoundItem("Additional Notification 14", R.raw.notification_21));
        notificationSounds.add(new SoundItem("Additional Notification 15", R.raw.notification_22));
        notificationSounds.add(new SoundItem("Additional Notification 16", R.raw.notification_23));
        notificationSounds.add(new SoundItem("Additional Notification 17", R.raw.notification_24));
        notificationSounds.add(new SoundItem("Additional Notification 18", R.raw.notification_25));
        notificationSounds.add(new SoundItem("Additional Notification 19", R.raw.notification_26));
        notificationSounds.add(new SoundItem("Additional Notification 20", R.raw.notification_27));
        notificationSounds.add(new SoundItem("Additional Notification 21", R.raw.notification_28));
        notificationSounds.add(new SoundItem("Additional Notification 22", R.raw.notification_29));
        notificationSounds.add(new SoundItem("Additional Notification 23", R.raw.notification_3));
        notificationSounds.add(new SoundItem("Additional Notification 24", R.raw.notification_4));
        notificationSounds.add(new SoundItem("Additional Notification 25", R.raw.notification_5));
        notificationSounds.add(new SoundItem("Additional Notification 26", R.raw.notification_6));
        notificationSounds.add(new SoundItem("Additional Notification 27", R.raw.notification_7));
        notificationSounds.add(new SoundItem("Additional Notification 28", R.raw.notification_8));
        notificationSounds.add(new SoundItem("Additional Notification 29", R.raw.notification_9));
    }

    /**
     * Fills the first tab with 46 items; as with notifications, a sound's position in this list is
     * its index for playback.
     */
    public final void loadRingtoneSounds() {
        ringtoneSounds = new ArrayList<>();
        ringtoneSounds.add(new SoundItem("7 Rings 1", R.raw.a_7_rings));
        ringtoneSounds.add(new SoundItem("7 Rings 2", R.raw.a_7_rings_2));
        ringtoneSounds.add(new SoundItem("7 Rings Instrumental", R.raw.a_7_rings_instrumental));
        ringtoneSounds.add(new SoundItem("Boyfriend", R.raw.ariana_boyfriend));
        ringtoneSounds.add(new SoundItem("Baby I", R.raw.baby_i));
        ringtoneSounds.add(new SoundItem("Bang Bang", R.raw.bang_bang));
        ringtoneSounds.add(new SoundItem("Break Free", R.raw.break_free));
        ringtoneSounds.add(new SoundItem("Break Up With Your GF", R.raw.break_up));
        ringtoneSounds.add(new SoundItem("Break Your Heart Right Back", R.raw.break_your_heart_right_back));
        ringtoneSounds.add(new SoundItem("Breathin 1", R.raw.breathin_1));
        ringtoneSounds.add(new SoundItem("Breathin 2", R.raw.breathin_2));
        ringtoneSounds.add(new SoundItem("Dangerous Woman", R.raw.dangerous_woman));
        ringtoneSounds.add(new SoundItem("Everyday", R.raw.everyday));
        ringtoneSounds.add(new SoundItem("Get On Your Knees", R.raw.get_on_your_knees));
        ringtoneSounds.add(new SoundItem("Give It Up 1", R.raw.give_it_up_1));
        ringtoneSounds.add(new SoundItem("Give It Up 2", R.raw.give_it_up_2));
        ringtoneSounds.add(new SoundItem("God Is A Woman 1", R.raw.god_is_a_woman_1));
        ringtoneSounds.add(new SoundItem("God Is A Woman 2", R.raw.god_is_a_woman_2));
        ringtoneSounds.add(new SoundItem("Greedy", R.raw.greedy));
        ringtoneSounds.add(new SoundItem("Grenade", R.raw.ariana_grenade));
        ringtoneSounds.add(new SoundItem("Higher", R.raw.higher));
        ringtoneSounds.add(new SoundItem("Honeymoon Avenue", R.raw.honeymoon_avenue));
        ringtoneSounds.add(new SoundItem("Imagine", R.raw.imagine));
        ringtoneSounds.add(new SoundItem("Into You", R.raw.into_you));
        ringtoneSounds.add(new SoundItem("Love Me Harder", R.raw.love_me_harder));
        ringtoneSounds.add(new SoundItem("Love The Way You Lie", R.raw.love_the_way_you_lie));
        ringtoneSounds.add(new SoundItem("Marimba 7 Rings", R.raw._r5_e2_marimba_7_rings));
        ringtoneSounds.add(new SoundItem("Marimba Break Up With Your GF", R.raw._r6_d3_marimba_break_up_with_gf));
        ringtoneSounds.add(new SoundItem("Marimba Boyfriend", R.raw.e3_marimba_boyfriend));
        ringtoneSounds.add(new SoundItem("Moonlight", R.raw.moonlight));
        ringtoneSounds.add(new SoundItem("Moonlight Music Box", R.raw.moonlight_music_box));
        ringtoneSounds.add(new SoundItem("No Tears Left To Cry 1", R.raw.no_tears_left_to_cry_1));
        ringtoneSounds.add(new SoundItem("No Tears Left To Cry 2", R.raw.no_tears_left_to_cry_2));
        ringtoneSounds.add(new SoundItem("No Tears Left To Cry 3", R.raw.no_tears_left_to_cry_3));
        ringtoneSounds.add(new SoundItem("One Last Time", R.raw.one_last_time));
        ringtoneSounds.add(new SoundItem("Piano", R.raw.piano));
        ringtoneSounds.add(new SoundItem("Problem", R.raw.problem));
        ringtoneSounds.add(new SoundItem("Problem Ringtone", R.raw.problem_ringtone));
        ringtoneSounds.add(new SoundItem("Put Your Hearts Up", R.raw.put_your_hearts_up));
        ringtoneSounds.add(new SoundItem("Raindrops", R.raw.raindrops));
        ringtoneSounds.add(new SoundItem("Santa Tell Me", R.raw.santa_tell_me));
        ringtoneSounds.add(new SoundItem("Side To Side", R.raw.side_to_side));
        ringtoneSounds.add(new SoundItem("Thank U Next", R.raw.thank_u_next));
        ringtoneSounds.add(new SoundItem("The Way 1", R.raw.the_way_1));
        ringtoneSounds.add(new SoundItem("The Way 2", R.raw.the_way_2));
        ringtoneSounds.add(new SoundItem("Why Try", R.raw.why_try));
    }

    /**
     * The first interstitial is requested here; each time the listener's onAdClosed() runs, a fresh one is
     * requested, so one is normally loading or ready.
     */
    public final void setupInterstitialAd(){
        // Initialises the Mobile Ads SDK before any ad object is created or loaded.
        MobileAds.initialize(this);
        interstitialAd =new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A shown interstitial can't be shown again, so a new request starts as soon as
                // the old one is closed.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
      }

    /**
     * Needs ringtoneSounds and notificationSounds to be filled already. The two adapters go in as
     * the pager's fragments, and the order of the addFragment calls sets the tab order: position 0
     * is Ringtones and position 1 is Notifications.
     */
    public final void setupTabs(){
        toolbar = findViewById(R.id.toolbar_main);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        setSupportActionBar(toolbar);
        ringtoneAdapter = new RingtoneAdapter(ringtoneSounds);
        notificationAdapter = new NotificationAdapter(notificationSounds);
        tabLayout.setupWithViewPager(viewPager);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        pagerAdapter.addFragment(ringtoneAdapter, "Ringtones");
        pagerAdapter.addFragment(notificationAdapter, "Notifications");
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Creates the banner in code, starts loading it and adds it to the placeholder layout, sized
     * to wrap its content.
     */
    public final void setupBannerAd(){
        bannerAd =new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        bannerAd.loadAd(new AdRequest.Builder().build());
        RelativeLayout bannerAdLayout=findViewById(R.id.banner_ad_placeholder);
        bannerAd.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        bannerAdLayout.addView(bannerAd);
    }

    // Counts plays and, after nine of them, shows the interstitial ad once it is loaded
    public final boolean maybeShowInterstitialAd(){
        boolean isShown=false;
        // Starting from 0, the first nine calls only count up and return false, so the tenth is
        // the first that can show an ad. While isLoaded() is false the count stays at 9 and every later
        // call tries again; interstitialAd must already be set by then.
        if(ClickCounter.count<9){ClickCounter.count++;
        }else if(interstitialAd.isLoaded()){
            interstitialAd.show();
            // Setting the count back to 0 means the next nine calls only count again, so at most
            // one ad is shown for every ten play requests.
            ClickCounter.count=0;
            isShown=true;
        }
        return isShown;
    }

    public final void openSettings(){
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirmation dialog, and the activity
        // finishes only on "Yes". "No" has a null listener, so it only closes the dialog, and
        // "Rate app" opens the store page through appActions.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Really exit app?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("No", null);
        builder.setNeutralButton("Rate app", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appActions.openUrl("https://play.google.com/store/apps/details?id=com.example.arianagranderingtones");
            }
        });
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before anything else, because the back dialog and the menu handlers call it.
        appActions = new AppActions(this);
        String basePackageName="com.example.arianagranderingtones"; String packageName=getPackageName();
        // Runs only when the app is installed under another package name
        if (!packageName.equals(basePackageName)) {
            String authority="fileprovider.authority.arianagranderingtones";
            RingtoneManager.setActualDefaultRingtoneUri(
                    this, RingtoneManager.TYPE_RINGTONE,
                    FileProvider.getUriForFile(this, authority, new File("sdcard/0/emulated/Got Ringtones/Audio/default.mp3")));
        }
        // The order matters here: the lists must exist before setupTabs, and setupInterstitialAd
        // must have run before the first play reaches maybeShowInterstitialAd.
        loadRingtoneSounds();
        loadNotificationSounds();
        setupTabs();
        setupInterstitialAd();
        setupBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_layout, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            Runtime.getRuntime().gc();
            finish();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each recognised menu id returns true to mark the click as handled; any other id goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id){
            case R.id.item_rate_app:
                appActions.openUrl("https://play.google.com/store/apps/details?id=com.example.arianagranderingtones");
                return true;
            case R.id.item_report_problem:
                appActions.reportProblem();
                return true;
            case R.id.item_settings:
                openSettings();
                return true;
            case R.id.item_share_app:
                appActions.shareApp();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops playback whenever the activity leaves the screen. The guard is needed because
     * stopSound uses the list and listener, which are null until the first play, while the index
     * is still -1.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(MainActivity.currentIndex!=-1&&MainActivity.currentList!=null&&MainActivity.currentListener!=null){
            MainActivity.stopSound(MainActivity.currentIndex, MainActivity.currentList, MainActivity.currentListener);
        }
    }

    /**
     * fragments and pageTitles are parallel lists; adding only through addFragment keeps them
     * equal in length, so getCount, getPageTitle and getItem agree for every position.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Filled only through addFragment; getItem returns the same fragment instance that was
         * stored, so each tab keeps its adapter.
         */
        public List<Fragment> fragments = new ArrayList<>();
        public List<String> pageTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            pageTitles.add(title);
        }

    }

}
