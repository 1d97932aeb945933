/*
 * Runs a pattern-completion game in which a row of six puff images is filled from one of eight
 * patterns, one of the first five positions is blanked, and the player taps the red, yellow or
 * blue button that matches the hidden puff. Setup builds the view list and pattern table, then
 * SelectRandomPattern fills the row and stores the hidden drawable id in CurrentPatternAnswer,
 * which every button listener compares against. A match runs NextRound's fade and bounce
 * animations before the next pattern or gameOver. A miss shakes the tapped button and counts a
 * wrong answer.
 */
package com.solsalor.playroom;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class Puffs extends PlayroomBase {
    private int BluePuff = R.drawable.bluepuff;
    private int RedPuff = R.drawable.redpuff;
    private int YellowPuff = R.drawable.yellowpuff;
    private int EmptyPuff = R.drawable.emptypuff;

    private ImageView Puff1;
    private ImageView Puff2;
    private ImageView Puff3;
    private ImageView Puff4;
    private ImageView Puff5;
    private ImageView Puff6;
    private ImageView EmptyPuffAnswer;
    /**
     * Drawable id of the blanked position, compared directly with the colour fields, so the
     * pattern arrays must resolve to those same drawables for any button to match.
     */
    private int CurrentPatternAnswer = 0;

    /**
     * Drives the progress bar, which pattern comes next, and when the game ends.
     */
    private Integer CorrectAnswers = 0;
    private Integer WrongAnswers = 0;

    /**
     * Ordered Puff1 to Puff6 so that an index into a pattern list also picks the view showing that
     * entry.
     */
    ArrayList<ImageView> PatternViews;
    /**
     * Keys 0 to 7 map to pattern1 to pattern8.
     */
    Hashtable<Integer,ArrayList<Integer>> PatternList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puffs);

        // Setup looks up views, so it must run after setContentView.
        gameSetup();
        Setup();

        FlurryAgent.logEvent("Puffs.Start");

        final ImageView redPuffButton = (ImageView) findViewById(R.id.redpuffButton);
        redPuffButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CurrentPatternAnswer == RedPuff ) {
                    NextRound(RedPuff);
                }
                else {
                    WrongPuff(v);
                    youGotItWrong();
                }
            }
        });

        final ImageView yellowPuffButton = (ImageView) findViewById(R.id.yellowpuffButton);
        yellowPuffButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CurrentPatternAnswer == YellowPuff ) {
                    // Only the yellow branch also sets the progress bar to the count before the
                    // increment and plays sound 1, ahead of NextRound's own update.
                    progressBar.setProgress(CorrectAnswers);
                    SoundManager.playSound(1);
                    NextRound(YellowPuff);
                }
                else {
                    WrongPuff(v);
                    youGotItWrong();
                }
            }
        });

        final ImageView bluePuffButton = (ImageView) findViewById(R.id.bluepuffButton);
        bluePuffButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CurrentPatternAnswer == BluePuff ) {
                    NextRound(BluePuff);
                }
                else {
                    WrongPuff(v);
                    youGotItWrong();
                }
            }
        });
    }

    @Override
    protected void finishGame() {
        finish();
    }

    @Override
    protected void playAgain() {Reset();}

    @Override
    protected Integer helpText() {
        return R.string.Puff_Help;
    }

    /**
     * Restarts by finishing and relaunching with the same intent, so the counters and pattern
     * state begin fresh in a new activity.
     */
    private void Reset() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void Setup() {

        ButtonEnablement(true);

        Puff1 = (ImageView) findViewById(R.id.puff_1);
        Puff2 = (ImageView) findViewById(R.id.puff_2);
        Puff3 = (ImageView) findViewById(R.id.puff_3);
        Puff4 = (ImageView) findViewById(R.id.puff_4);
        Puff5 = (ImageView) findViewById(R.id.puff_5);
        Puff6 = (ImageView) findViewById(R.id.puff_6);

        // Must be filled before SelectRandomPattern, which indexes this list to choose the blank
        // view.
        PatternViews = new ArrayList<ImageView>(6);
        PatternViews.add(Puff1);
        PatternViews.add(Puff2);
        PatternViews.add(Puff3);
        PatternViews.add(Puff4);
        PatternViews.add(Puff5);
        PatternViews.add(Puff6);

        PopulateMasterPatternList();
        SelectRandomPattern();
    }

    private void WrongPuff(View view) {
        WrongAnswers++;
        ShakeAnimation shake = new ShakeAnimation();
        view.startAnimation(shake);
    }

    private void NextRound(final int correctImageId) {
        // Counted before the animations start, so the progress bar moves at once.
        CorrectAnswers++;
        progressBar.setProgress(CorrectAnswers);
        final LinearLayout patternrow = (LinearLayout) findViewById(R.id.pattern);
        Animation Fade = AnimationUtils.loadAnimation(getApplication(),R.anim.fade_out);

        EmptyPuffAnswer.startAnimation(Fade);
        // Buttons stay disabled from the fade until the bounce ends, so taps during the animation
        // are not handled and cannot count the same answer twice.
        ButtonEnablement(false);
        Fade.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation){}

            public void onAnimationEnd(Animation animation) {
                // Once the blank has faded out, the slot shows the correct puff.
                EmptyPuffAnswer.setBackgroundResource(correctImageId);
                final Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puff_bounce);
                SoundManager.playSound(3);
                for (int i = 0; i < patternrow.getChildCount(); i++) {
                    ImageView img = (ImageView) patternrow.getChildAt(i);
                    img.startAnimation(bounce);
                }
                final Animation textBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puff_bounce);
                EmptyPuffAnswer.startAnimation(textBounce);

                // Only after the row bounce ends are the buttons re-enabled and the next round
                // chosen, so EmptyPuffAnswer is not replaced mid-animation.
                bounce.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation){}

                    public void onAnimationEnd(Animation animation) {
                        ButtonEnablement(true);
                        // With GameRounds of 10, for example, the tenth correct answer calls
                        // gameOver instead of picking another pattern.
                        if(CorrectAnswers.equals(GameRounds)) {
                            gameOver();
                        }
                        else {
                            SelectRandomPattern();
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {}
                });
            }
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    private void ButtonEnablement(boolean enable) {
        final ImageView redpuff = (ImageView) findViewById(R.id.redpuffButton);
        final ImageView bluepuff = (ImageView) findViewById(R.id.bluepuffButton);
        final ImageView yellowpuff = (ImageView) findViewById(R.id.yellowpuffButton);

        redpuff.setEnabled(enable);
        bluepuff.setEnabled(enable);
        yellowpuff.setEnabled(enable);
    }

    private void SelectRandomPattern() {
        Random randomNum = new Random();

        // Patterns are shown in order first, then picked at random
        Integer choice;
        // The first eight rounds walk keys 0 to 7 in order; for example, at 3 correct answers
        // pattern4 is shown. After that, nextInt(7) draws keys 0 to 6.
        if(CorrectAnswers > 7) {
            choice = randomNum.nextInt(7);
        }
        else {
            choice=CorrectAnswers;
        }

        // Each pattern must hold at least six entries, since indices 0 to 5 are read below.
        ArrayList<Integer> Pattern = PatternList.get(choice);

        Puff1.setBackgroundResource(Pattern.get(0));
        Puff2.setBackgroundResource(Pattern.get(1));
        Puff3.setBackgroundResource(Pattern.get(2));
        Puff4.setBackgroundResource(Pattern.get(3));
        Puff5.setBackgroundResource(Pattern.get(4));
        Puff6.setBackgroundResource(Pattern.get(5));

        // nextInt(5) yields 0 to 4, so one of the first five positions is blanked and Puff6 always
        // stays visible.
        Integer randomEmpty = randomNum.nextInt(5);

        EmptyPuffAnswer = PatternViews.get(randomEmpty);
        EmptyPuffAnswer.setBackgroundResource(EmptyPuff);

        // The answer is the pattern's own entry at the blanked index, read before the view was
        // overwritten with the empty puff.
        CurrentPatternAnswer = Pattern.get(randomEmpty);
    }

    private void PopulateMasterPatternList() {
        PatternList = new Hashtable<Integer,ArrayList<Integer>>(6);
        PatternList.put(0,ReadPattern(getResources().obtainTypedArray(R.array.pattern1)));
        PatternList.put(1,ReadPattern(getResources().obtainTypedArray(R.array.pattern2)));
        PatternList.put(2,ReadPattern(getResources().obtainTypedArray(R.array.pattern3)));
        PatternList.put(3,ReadPattern(getResources().obtainTypedArray(R.array.pattern4)));
        PatternList.put(4,ReadPattern(getResources().obtainTypedArray(R.array.pattern5)));
        PatternList.put(5,ReadPattern(getResources().obtainTypedArray(R.array.pattern6)));
        PatternList.put(6,ReadPattern(getResources().obtainTypedArray(R.array.pattern7)));
        PatternList.put(7,ReadPattern(getResources().obtainTypedArray(R.array.pattern8)));
    }

    // Resolves the drawable names in the array to resource ids
    private ArrayList<Integer> ReadPattern( TypedArray PatternOfPuffs) {
        String drawable = "drawable/";
        int imageResource;
        String imgSrc;
        ArrayList<Integer> pattern = new ArrayList<Integer>(7);

        for(int i = 0; i < PatternOfPuffs.length(); i++) {
            imgSrc = PatternOfPuffs.getString(i);
            imageResource  = getResources().getIdentifier(drawable + imgSrc, null, getPackageName());
            pattern.add(imageResource);
        }
        // Recycling returns the TypedArray to the system, so it must not be read after this; each
        // PopulateMasterPatternList call obtains a fresh one.
        PatternOfPuffs.recycle();
        return pattern;
    }
}
