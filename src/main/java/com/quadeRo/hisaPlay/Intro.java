/*
 * Runs an intro screen that pages through seven feature cards with horizontal swipes and leads the
 * user to SignUp. On each touch, onTouch stores the x of the press and compares it with the x of
 * the release to get a direction. Either direction moves the shared position counter forward
 * within 0–6 and shows that card's title and story. Most cards then pass their text to speakSpeech
 * (rightward) or avataranimate (leftward). Both methods speak through the one TextToSpeech engine
 * tts1 and play a letter-driven frame animation in SplashImageView.
 */
package com.quadeRo.hisaPlay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Locale;

/**
 * Registers itself as the touch listener of the swipe area, so onTouch below receives every
 * gesture made on that layout.
 */
public class Intro extends DashboardActivity implements View.OnTouchListener {


    Button btnSignUp;
    private TextView title_title;
    /**
     * Holds the x coordinate of the last ACTION_DOWN; onTouch compares it with the ACTION_UP x to
     * pick the swipe direction.
     */
    float downXValue;
    private Drawable logoswipe = null;
    private ImageView swipe;
    /**
     * Holds the text of the current card; avataranimate reads this field instead of taking a
     * parameter, so onTouch must assign it before that call.
     */
    String story;
    private Resources resources;
    private TextView title_learn;
    ImageView animationview;

    /**
     * Index of the card the next swipe shows, kept in 0..6; each swipe moves it forward by one,
     * and the card for 6 resets it to 0.
     */
    int position = 0;
    TextToSpeech spareTts;
    private static int REQ_CODE = 1;
    private TextToSpeech tts = null;
    private boolean ttsIsInit = false;
    /**
     * Engine shared by both speech methods; it is created in onCreate, given a language in
     * TtsInitListener and shut down in onDestroy.
     */
    TextToSpeech tts1;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Window features must be requested before setContentView, or Android throws, so this call
        // has to stay ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.swipe = (ImageView) findViewById(R.id.ImageView01);


        setContentView(R.layout.intro);
        LinearLayout swipeArea = (LinearLayout) findViewById(R.id.sharecore);
        // Only touches on the sharecore layout drive the card paging.
        swipeArea.setOnTouchListener(this);

        title_learn = (TextView) findViewById(R.id.rewards);
        title_title = (TextView) findViewById(R.id.title);
        btnSignUp = (Button) findViewById(R.id.signup);
        btnSignUp.setOnClickListener(new SignUpClickListener());
        // The constructor returns at once; the engine reports readiness later through
        // TtsInitListener.onInit, where the language is set.
        tts1 = new TextToSpeech(getApplicationContext(), new TtsInitListener());

        
        animationview = (ImageView) findViewById(R.id.SplashImageView);
        animationview.setBackgroundResource(R.drawable.patricia);
        ImageView logoImage = (ImageView) findViewById(R.id.SplashImageView);
        logoImage.setBackgroundResource(R.drawable.patricia);
        // This cast succeeds only if the patricia drawable is an animation list; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable logoAnimation = (AnimationDrawable) logoImage.getBackground();
        animationview.setBackgroundResource(R.drawable.patricia);
        // The thread only waits on its own monitor for up to 2400 ms and then ends; nothing waits
        // for it, so onCreate returns without delay.
        mSplashThread = new SplashThread();
        mSplashThread.start();

    }

    /**
     * Shuts down the engine made in onCreate, so each finished or recreated screen releases it.
     */
    @Override
    protected void onDestroy() {
        tts1.shutdown();
        super.onDestroy();
    }

	

	

    /**
     * Opens SignUp only when isOnline reports a connected network; otherwise it shows a long toast
     * and the screen stays as it is.
     */
    public void onClickLogin(View v) {
        if (isOnline()) {
            Intent intent = new Intent(Intro.this, SignUp.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "The application requires Internet connection. ", Toast.LENGTH_LONG).show();
        }
    }

    public void onClickSignUp(View v) {
        if (isOnline()) {
            Intent intent = new Intent(this, SignUp.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "The application requires Internet connection. ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * run holds the thread's own lock, which wait requires, and waits 2400 ms; an interrupt ends
     * the wait early and is ignored.
     */
    class SplashThread extends Thread {

        @Override
        public synchronized void run() {
            try {
                wait(2400);
            } catch (InterruptedException ex) {
            }
        }
    }

    private Thread mSplashThread;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                downXValue = event.getX();
                break;

            case (MotionEvent.ACTION_UP):
                final float currentX = event.getX();
                // A larger x on release than on press means the finger moved right; for example,
                // down at 100 and up at 300 takes this branch, and equal values take neither
                // branch, so the card stays.
                if (downXValue < currentX) {
                    // On a rightward swipe the first card only shows its text; every later card
                    // also speaks its story through speakSpeech before the text is displayed.
                    if (position == 0) {
                        title_title.setText("Start from Scratch");
                        story = ("If you can't tell preferred stock from livestock, don't worry. Hisa play provides you with all the definitions of all the terms used at the stock exchange, in company profiles and financial analysis tools." +
                                "\n\nThe most important investment you will make is in yourself. Step-by-step learning through use of great articles and video tutorials from professional stockbrokers and analysts. They will teach you how to identify a good company or stock to invest in and analyse the risks and rewards.");
                        position = 1;
                        title_learn.setText(story);

                    } else if (position == 1) {
                        title_title.setText("NO RISK");
                        story = ("Get  upto 1,000,000 virtual currency to trade in the Nairobi Security Market using Live Data");
                        position = 2;
                        speakSpeech(story);
                        title_learn.setText(story);
                    } else if (position == 2) {
                        title_title.setText("BE INFORMED");
                        story = ("Hisa Play provides you with real-time, up to the second data on orders and trades as they happen on the market." +
                                "\n\nStay up to date with developments on the companies you are following with our real time newsfeed curated from various reputable news agencies and research houses across the globe on matters affecting business in Kenya.");
                        position = 3;
                        speakSpeech(story);

                        title_learn.setText(story);
                    } else if (position == 3) {
                        title_title.setText("SOCIAL NETWORK");
                        story = ("The \"Ideas and Discussions\" section of Hisa play is open network of investors which anyone can join and where they can share, learn, interact and compete with one another. Investors are better together than apart." +
                                "\n\nSee, Follow and Copy the best traders in our investment network by reviewing the trading history and risk profile of a trader and subscribing for their trades on email. Now, you can trade like an expert simply by copying an expert");
                        position = 4;

                        speakSpeech(story);

                        title_learn.setText(story);
                    } else if (position == 4) {
                        title_title.setText("OPEN FORUM");
                        story = ("Have access to industry leaders and ideas across the board as you discuss investment strategies with the rest of kenya");
                        position = 5;
                        speakSpeech(story);

                        title_learn.setText(story);
                    } else if (position == 5) {
                        title_title.setText("FLEXIBLE PAYMENT");
                        story = ("We have set up various  packages to suit your pocket you can also pay via airtime on a daily basis using autosambaza");
                        position = 6;

                        speakSpeech(story);
                        title_learn.setText(story);
                    } else if (position == 6) {
                        title_title.setText("AUTO SAMBAZA");
                        story = ("Hisa play has the most comprehensive profiles of companies listed on the NSE and information on key personnel, ownership and shareholding." +
                                "\n\nSee the company’s performance over the last few years and also read the full financial reports." +
                                "\n\nHisa Play provides technical and fundamental analysis tools that allow you to make informed decisions.");
                        // Card 6 sets position back to 0, so the next swipe shows the first card
                        // again.
                        position = 0;
                        speakSpeech(story);

                        title_learn.setText(story);
                    }

                }
                // A leftward swipe, such as down at 300 and up at 100; these cards use shorter
                // texts and call avataranimate, which reads the story field, so each story
                // assignment must come first; card 6 shows text only.
                if (downXValue > currentX) {
                    if (position == 0) {
                        title_title.setText("LESSONS");
                        story = ("Learn How to trade in the Stock Market with over a hundred lessons and tutorials");
                        position = 1;
                        title_learn.setText(story);
                        avataranimate();
                    } else if (position == 1) {
                        title_title.setText("NO RISK");
                        story = ("Get upto 1,000,000 virtual currency to trade in the Nairobi Security Market using Live Data");
                        position = 2;
                        avataranimate();
                        title_learn.setText(story);
                    } else if (position == 2) {
                        title_title.setText("BE INFORMED");
                        story = ("Get Business news , stocks tips and the latest Trends affecting the  bourse");
                        position = 3;
                        avataranimate();
                        title_learn.setText(story);
                    } else if (position == 3) {
                        title_title.setText("SOCIAL NETWORK");
                        story = ("Meet , chat and compete with fellow friends with our powerful inbuilt chat engine");
                        position = 4;
                        avataranimate();
                        title_learn.setText(story);
                    } else if (position == 4) {
                        title_title.setText("OPEN FORUM");
                        story = ("Have access to industry leaders and ideas across the board as you discuss investment strategies with the rest of kenya");
                        position = 5;
                        avataranimate();
                        title_learn.setText(story);
                    } else if (position == 5) {
                        title_title.setText("FLEXIBLE PAYMENT");
                        story = ("We have set up various  packages to suit your pocket you can also pay via airtime on a daily basis using autosambaza");
                        position = 6;
                        avataranimate();
                        title_learn.setText(story);
                    } else if (position == 6) {
                        title_title.setText("AUTO SAMBAZA");
                        story = ("We are innovative in our services just use our automatic sambaza that just deduct  you automatically everyday");
                        position = 0;
                        title_learn.setText(story);
                    }

                }


                break;


            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, which Android requires before the ACTION_UP of the
        // same gesture reaches this listener.
        return true;

    }

    /**
     * OnInitListener object for initialization by TTS engines.
     */
    class TtsInitListener implements TextToSpeech.OnInitListener {
        /**
         * Any status other than ERROR counts as ready and sets British English; on ERROR no
         * language is set.
         */
        public void onInit(int status) {
            if (status != TextToSpeech.ERROR)
                tts1.setLanguage(Locale.UK);
        }
    }

    /**
     * Check the network and return true if network is available
     */
    public boolean isOnline() {
        // getActiveNetworkInfo yields null when there is no default network, so the null check
        // turns that case into false instead of an exception.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null) && activeNetworkInfo.isConnected();
    }

    /**
     * Starts SignUp directly, without the isOnline check that onClickSignUp and onClickLogin make.
     */
    class SignUpClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent intent = new Intent(Intro.this, SignUp.class);
            startActivity(intent);

        }

    }


    /**
     * Speaks the whole current story at once and plays a one-shot animation with one 200 ms frame
     * for each non-space character of story.
     */
    public void avataranimate() {
        String utterance = story;
        // Animation for Avatar
        AnimationDrawable myanimation = new AnimationDrawable();
        // Splitting on single spaces drops the spaces, so only letters, digits and punctuation
        // produce frames; "Get Business" gives 3 + 8 = 11 frames, or 2200 ms.
        String[] tokens = utterance.split(" ");
        for (String word : tokens) {
            // Lower-casing lets one branch cover both cases; each vowel has its own drawable, w/q,
            // f/v, l and m/b/p share drawables, and anything else falls back to patricia1, so
            // "Get" maps to patricia1, patricia21, patricia1.
            char[] letters = word.toLowerCase().toCharArray();
            for (int i = 0; i < letters.length; i++) {
                if (letters[i] == 'a') {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia16),
                            200);

                } else if (letters[i] == 'e') {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia21),
                            200);

                } else if (letters[i] == 'i') {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia20),
                            200);

                } else if (letters[i] == 'o') {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia17),
                            200);

                } else if (letters[i] == 'u') {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia15),
                            200);

                } else if (letters[i] == 'w' || letters[i] == 'q') {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia16),
                            200);

                } else if (letters[i] == 'f' || letters[i] == 'v') {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia18),
                            200);

                } else if (letters[i] == 'l') {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia17),
                            200);

                } else if (letters[i] == 'm' || letters[i] == 'b' || letters[i] == 'p') {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia15),
                            200);

                } else {
                    myanimation.addFrame(getResources().getDrawable(R.drawable.patricia1),
                            200);

                }
            }


        }

        // QUEUE_FLUSH discards anything the engine is still saying, so a new swipe cuts off the
        // previous card's speech.
        tts1.speak(utterance, TextToSpeech.QUEUE_FLUSH, null);
        // The four-argument speak, which takes a Bundle and an utterance ID, exists from API 21;
        // older devices use the HashMap form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            tts1.speak(utterance, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts1.speak(utterance, TextToSpeech.QUEUE_FLUSH, null);
        }
        // One-shot playback stops on the last frame instead of looping; the drawable replaces the
        // image of SplashImageView, which is looked up again before use.
        myanimation.setOneShot(true);
        animationview = (ImageView) findViewById(R.id.SplashImageView);
        animationview.setImageDrawable(myanimation);
        myanimation.start();
    }

    /**
     * Speaks utterance sentence by sentence with 750 ms pauses between them and animates the
     * letters of every sentence after the first.
     */
    public void speakSpeech(String utterance) {
        HashMap<String, String> speechParams = new HashMap<>();
        AnimationDrawable myanimation = new AnimationDrawable();


        speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done");
        // The dot is escaped because split takes a regular expression in which a bare dot matches
        // any character; trailing empty pieces are removed, so "A. B." gives ["A", " B"], and text
        // without a period stays one sentence.
        String sentences[] = utterance.split("\\.");
        for (int i = 0; i < sentences.length; i++) {
            // The first sentence flushes the queue and adds no frames, so a text with a single
            // sentence starts an animation that has no frames.
            if (i == 0) {
                tts1.speak(sentences[i].trim(), TextToSpeech.QUEUE_FLUSH, speechParams);
            } else {


                // Frames pile up in the one drawable across sentences, using the same
                // letter-to-drawable mapping as avataranimate, with spaces and punctuation mapped
                // to patricia1.
                char[] letters = sentences[i].toLowerCase().toCharArray();
                for (int i2 = 0; i2 < letters.length; i2++) {
                    if (letters[i2] == 'a') {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia16),
                                200);

                    } else if (letters[i2] == 'e') {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia21),
                                200);

                    } else if (letters[i2] == 'i') {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia20),
                                200);

                    } else if (letters[i2] == 'o') {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia17),
                                200);

                    } else if (letters[i2] == 'u') {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia15),
                                200);

                    } else if (letters[i2] == 'w' || letters[i2] == 'q') {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia16),
                                200);

                    } else if (letters[i2] == 'f' || letters[i2] == 'v') {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia18),
                                200);

                    } else if (letters[i2] == 'l') {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia17),
                                200);

                    } else if (letters[i2] == 'm' || letters[i2] == 'b' || letters[i2] == 'p') {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia15),
                                200);

                    } else {
                        myanimation.addFrame(getResources().getDrawable(R.drawable.patricia1),
                                200);

                    }
                }
                // Each later sentence is queued behind the one before it, and all of them share
                // the utterance ID "done".
                tts1.speak(sentences[i].trim(), TextToSpeech.QUEUE_ADD, speechParams);
            }

            // A 750 ms silence is queued after every sentence, the first one included.
            tts1.playSilence(750, TextToSpeech.QUEUE_ADD, null);
            // The animation is attached again and restarted after each sentence, so it shows the
            // frames gathered so far, and its final run covers all sentences after the first.
            myanimation.setOneShot(true);
            animationview = (ImageView) findViewById(R.id.SplashImageView);
            animationview.setImageDrawable(myanimation);
            myanimation.start();
        }
    }

}
