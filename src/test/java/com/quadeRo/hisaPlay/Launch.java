/*
 * Replays the comma-separated gestures given in the gestures system property against the launched
 * Intro, printing after each the title, the text, what was newly spoken, the lip-sync frame count,
 * any new toast and any activity started. It reuses the IntroTest helpers, so each gesture matches
 * what the tests do. The counters spoken and toasts carry over between gestures, so each printout
 * shows only what that gesture added.
 */
package com.quadeRo.hisaPlay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the app as its host does and plays the gestures named in -Dgestures,
 * printing what the screen shows after each. The plain test run leaves it out; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The device's part: UK English is installed and the engine reports that it is ready.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        // Unlike IntroTest, initialisation here succeeds, so the engine speaks in UK English from
        // the start.
        Intro intro = (Intro) IntroTest.start(IntroTest.launcher());
        ShadowTextToSpeech speech = shadowOf(intro.tts1);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        int spoken = 0;
        int toasts = 0;
        // The leading "start" prints the opening state; with the property unset, split drops the
        // trailing empty string and only "start" remains, while an empty entry such as in
        // "left,,right" is reported as not a gesture.
        for (String gesture : ("start," + System.getProperty("gestures", "")).split(",")) {
            switch (gesture.trim()) {
                case "start": break;
                case "left": IntroTest.swipe(intro, 300, 100); break;
                case "right": IntroTest.swipe(intro, 100, 300); break;
                case "tap": IntroTest.swipe(intro, 200, 200); break;
                case "signup": intro.findViewById(R.id.signup).performClick(); break;
                case "login": intro.findViewById(R.id.login).performClick(); break;
                case "offline": IntroTest.goOffline(intro); break;
                // continue skips the printout, so an unknown gesture changes no counter.
                default: System.out.println(gesture + ": not a gesture"); continue;
            }
            System.out.println(gesture + ": " + ((TextView) intro.findViewById(R.id.title)).getText()
                    + "\n  text: " + ((TextView) intro.findViewById(R.id.rewards)).getText());
            List<String> said = speech.getSpokenTextList();
            System.out.println("  spoken: " + said.subList(spoken, said.size()));
            spoken = said.size();
            AnimationDrawable lipSync = IntroTest.lipSync(intro);
            System.out.println("  avatar frames: " + (lipSync == null ? 0 : lipSync.getNumberOfFrames()));
            // The latest toast text stays the same until another toast is shown, so only a rise in
            // the count means there is one to print.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent started = shadowOf(intro).getNextStartedActivity();
            if (started != null) {
                // Building the started activity makes a SignUp that fails to start throw here,
                // ending the run.
                System.out.println("  started: " + IntroTest.start(started).getClass().getName());
            }
        }
    }
}
