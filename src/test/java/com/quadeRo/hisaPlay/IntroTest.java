/*
 * Drives the Intro screen that the launcher intent opens under Robolectric and checks what it
 * shows, speaks, animates and starts. startIntro runs before every test: it resolves the launcher
 * intent from the package manager, builds the named activity through its lifecycle, and keeps the
 * shadow of the screen's own speech engine so that spoken text can be read back. The static
 * helpers are shared with Launch, so a gesture means the same thing in both files. Swipes press at
 * one x and lift at another on the sharecore view: 300 to 100 pages left, 100 to 300 pages right,
 * and 200 to 200 is a tap that must change nothing.
 */
package com.quadeRo.hisaPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * Rebuilt by startIntro before each test; speech shadows intro.tts1, the same engine the
     * screen speaks through.
     */
    private Intro intro;
    private ShadowTextToSpeech speech;

    /** The launcher intent, as the host reads it from the manifest. */
    static Intent launcher() {
        // getLaunchIntentForPackage returns null when the manifest has no launcher entry, and
        // start would then throw on getComponent.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quadeRo.hisaPlay");
    }

    /** Starts the activity that an intent names, as the host does. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the manifest names a class that is not an
        // Activity, so a wrong entry fails here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A finger that goes down at fromX on the swipe area and lifts at toX. */
    static void swipe(Activity screen, float fromX, float toX) {
        View area = screen.findViewById(R.id.sharecore);
        // Both events share time 0 and y 100, so any reaction of the screen can come only from the
        // change in x.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /** The avatar's lip-sync animation, or null before one is set. */
    static AnimationDrawable lipSync(Activity screen) {
        // The avatar's idle animation is the view's background (see the first test), so this reads
        // the foreground drawable, which Launch treats as absent before any page speaks.
        return (AnimationDrawable) ((ImageView) screen.findViewById(R.id.SplashImageView)).getDrawable();
    }

    static void goOffline(Activity screen) {
        // A null active network is how these tests make the screen see no connection.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private String text(int id) {
        return ((TextView) intro.findViewById(id)).getText().toString();
    }

    @Before
    public void startIntro() throws Exception {
        // The cast also checks that the launcher opens Intro.
        intro = (Intro) start(launcher());
        speech = shadowOf(intro.tts1);
    }

    @Test
    public void startOpensIntroWithAvatarAndSpeechEngine() {
        assertTrue(intro.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("Hisa Play", text(R.id.title));
        Drawable avatar = intro.findViewById(R.id.SplashImageView).getBackground();
        assertEquals(7, ((AnimationDrawable) avatar).getNumberOfFrames());
        // Searches every live JVM thread for a SplashThread; it does not check which object
        // started it.
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof Intro.SplashThread));

        // UK is made available first, so only the init status decides the language: ERROR leaves
        // it unset and SUCCESS sets UK.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        speech.getOnInitListener().onInit(TextToSpeech.ERROR);
        assertNull(speech.getCurrentLanguage());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.UK, speech.getCurrentLanguage());
    }

    @Test
    public void leftSwipeShowsNextPageAndLipSyncsItByLetter() {
        swipe(intro, 300, 100);

        String story = "Learn How to trade in the Stock Market with over a hundred lessons and tutorials";
        assertEquals("LESSONS", text(R.id.title));
        assertEquals(story, text(R.id.rewards));
        assertEquals(story, speech.getLastSpokenText());
        AnimationDrawable mouth = lipSync(intro);
        // 66 frames against an 80-character story with 14 spaces: one frame per non-space
        // character, each held 200 ms.
        assertEquals(66, mouth.getNumberOfFrames());
        assertEquals(200, mouth.getDuration(0));
        // The frames for the letters of "Learn" in order; r and n share patricia1, so different
        // letters may map to the same drawable.
        int[] learn = {R.drawable.patricia17, R.drawable.patricia21, R.drawable.patricia16, R.drawable.patricia1, R.drawable.patricia1};
        for (int i = 0; i < learn.length; i++) {
            assertEquals(learn[i], shadowOf(mouth.getFrame(i)).getCreatedFromResId());
        }
    }

    @Test
    public void rightSwipeShowsLongTextAndSpeaksItBySentence() {
        swipe(intro, 100, 300);
        assertEquals("Start from Scratch", text(R.id.title));
        // The first right swipe lands on a page that speaks nothing.
        assertTrue(speech.getSpokenTextList().isEmpty());

        swipe(intro, 100, 300);
        swipe(intro, 100, 300);
        assertEquals("BE INFORMED", text(R.id.title));
        String second = "\n\nStay up to date with developments on the companies you are following with our real time newsfeed curated from various reputable news agencies and research houses across the globe on matters affecting business in Kenya";
        // Three right swipes leave three utterances; the last is the part after the blank line,
        // trimmed, while the frame count in the next check matches that part's full untrimmed
        // length.
        assertEquals(Arrays.asList(
                "Get  upto 1,000,000 virtual currency to trade in the Nairobi Security Market using Live Data",
                "Hisa Play provides you with real-time, up to the second data on orders and trades as they happen on the market",
                second.trim()), speech.getSpokenTextList());
        assertEquals(second.length(), lipSync(intro).getNumberOfFrames());
    }

    @Test
    public void pagesGoRoundInEachDirectionAndSpeakTheirOwnText() {
        // Left swipes cycle seven titles and return to LESSONS on the eighth.
        String[] left = {"LESSONS", "NO RISK", "BE INFORMED", "SOCIAL NETWORK", "OPEN FORUM", "FLEXIBLE PAYMENT", "AUTO SAMBAZA", "LESSONS"};
        for (int page = 0; page < 8; page++) {
            speech.clearLastSpokenText();
            swipe(intro, 300, 100);
            assertEquals(left[page], text(R.id.title));
            // page 6 is AUTO SAMBAZA, which speaks nothing; clearing first makes its result null
            // instead of the previous page's text.
            assertEquals(page == 6 ? null : text(R.id.rewards), speech.getLastSpokenText());
        }
        // Going right from LESSONS reaches NO RISK, so both directions share one position and
        // differ only in the first page, LESSONS or Start from Scratch.
        String[] right = {"NO RISK", "BE INFORMED", "SOCIAL NETWORK", "OPEN FORUM", "FLEXIBLE PAYMENT", "AUTO SAMBAZA", "Start from Scratch"};
        for (int page = 0; page < 7; page++) {
            // The list size before the swipe marks where this page's utterances begin.
            int spoken = speech.getSpokenTextList().size();
            swipe(intro, 100, 300);
            assertEquals(right[page], text(R.id.title));
            // page 6 is Start from Scratch, which speaks nothing; the others are checked only by
            // prefix, since long texts are spoken in parts.
            if (page < 6) {
                assertTrue(text(R.id.rewards).startsWith(speech.getSpokenTextList().get(spoken)));
            }
        }
    }

    @Test
    public void touchThatLiftsWhereItWentDownChangesNothing() {
        swipe(intro, 200, 200);
        assertEquals("Hisa Play", text(R.id.title));
        assertEquals("", text(R.id.rewards));
        assertTrue(speech.getSpokenTextList().isEmpty());
    }

    @Test
    public void signUpButtonOpensSignUpWithoutNetwork() {
        // Sign-up does not check the network, unlike login below.
        goOffline(intro);
        intro.findViewById(R.id.signup).performClick();
        assertEquals(SignUp.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOpensSignUpOnlyWhenOnline() {
        intro.findViewById(R.id.login).performClick();
        // getNextStartedActivity removes the intent it returns, so the null check at the end sees
        // only what was started offline.
        assertEquals(SignUp.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        goOffline(intro);
        intro.findViewById(R.id.login).performClick();
        // Calling the handler directly with a null view must also show the toast, bringing the
        // count to two.
        intro.onClickSignUp(null);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("The application requires Internet connection. ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void signUpScreenOpens() throws Exception {
        intro.findViewById(R.id.signup).performClick();
        Activity signUp = start(shadowOf(intro).getNextStartedActivity());
        assertTrue(signUp instanceof SignUp);
        // SignUp survives setup without finishing itself.
        assertFalse(signUp.isFinishing());
    }
}
