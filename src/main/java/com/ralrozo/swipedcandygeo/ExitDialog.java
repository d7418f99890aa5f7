/*
 * Draws an animated confirmation before leaving the game and acts on its two buttons. show()
 * starts an ease-in. Each draw() advances animTime and places the panel, the text and, once
 * settled, the buttons. A click restarts the clock as a slide-out. When it ends, yes runs the exit
 * handler and finishes the activity, and no only hides the dialog. The flags and both buttons are
 * static, so every instance shares them and a new one replaces the buttons.
 */
package com.ralrozo.swipedcandygeo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.StrokedText;

public class ExitDialog {

    public static boolean visible;
    private static boolean noSelected;
    private static boolean slidingOut;

    StrokedText textRenderer;

    private static AnimatedSprite yesButton;
    private static AnimatedSprite noButton;

    private boolean closing;

    private float animTime;

    public ExitDialog(Context game) {
        visible = false;

        yesButton = new AnimatedSprite(game, R.drawable.btn_yes, 0);
        yesButton.setPosition(40, 280, 88, 34);
        yesButton.setVisible(true);

        noButton = new AnimatedSprite(game, R.drawable.btn_no, 0);
        noButton.setPosition(194, 280, 88, 34);
        noButton.setVisible(true);

        textRenderer = new StrokedText(game, "MERKIN__.ttf", 18, Color.rgb(255, 255, 255), 1, Color.BLACK, 1);

        // Resetting animTime to 0 makes the slide-out run its full 0 to 2 course, whatever point
        // the ease-in had reached.
        noButton.setClickListener(new AnimatedSprite.ClickListener() {
            public void onClick(AnimatedSprite sender) {
                noSelected = true;
                closing = false;
                slidingOut = true;
                animTime = 0;
            }
        });

        // closing true is what makes the end of the slide-out run the exit handler and finish the
        // activity rather than only hide.
        yesButton.setClickListener(new AnimatedSprite.ClickListener() {
            public void onClick(AnimatedSprite sender) {
                slidingOut = true;
                closing = true;
                noSelected = false;
                animTime = 0;
            }
        });

        closing = false;
        noSelected = false;
        slidingOut = false;

    }

    public boolean isVisible() {
        return ExitDialog.visible;
    }

    public void show() {
        DrawUtil.loadImage(R.drawable.ratitbbg, 288, 184, false);

        animTime = 0;
        // Calling show while already visible starts the slide-out instead of a fresh ease-in.
        if (visible) {
            slidingOut = true;
        } else {
            slidingOut = false;
        }

        visible = true;
    }

    public boolean onTouch(int x, int y, int action) {

        noButton.onTouch(x, y, action);
        yesButton.onTouch(x, y, action);
        return true;
    }

    public void draw(Canvas canvas) {

        // background
        canvas.drawColor(Color.argb(150, 0, 0, 0));

        // vertical offset of the dialog: eases in, or slides out once a button was pressed
        float y;

        // While slidingOut is false the dialog eases up from 240 pixels below to its place. Once a
        // button is pressed it moves linearly down to 340 pixels. Both take animTime from 0 to 2.
        if (!slidingOut) {
            y = easeOutBack(animTime, 240, 0, 2);
        } else {
            y = GameView.aboutTransition.linear(animTime, 0, 340, 2);
        }

        // Advanced after y is computed, so the first frame after show draws at animTime 0; the
        // clock reaches 2 once the frame differences add up to 400.
        animTime += GameView.getFrameDiffValue() / 200.0f;

        // dialog
        DrawUtil.drawImage(canvas, R.drawable.ratitbbg, 16, 148 + y, 288, 184, false);

        // Clamping at 2 holds y at the end of its curve, 0 after easing in, while the dialog waits
        // for a click.
        if (animTime >= 2) {
            animTime = 2;

            // finish once the slide-out is complete
            if (slidingOut) {
                ExitDialog.visible = false;
                slidingOut = false;

                if (closing) {
                    closing = false;
                    IGT_GameActivity.exitHandler.onExit();
                    ((Activity) GameState2.activityContext).finish();
                } else if (noSelected) {
                    noSelected = false;
                    ExitDialog.visible = false;
                }
            } else {
                // draw the buttons
                yesButton.drawState(canvas);
                // The buttons appear only after the ease-in has finished and are not drawn during
                // the slide-out.
                noButton.drawState(canvas);
            }
        }

        textRenderer.drawString(canvas, "Are your sure,", 160, 213 + y);
        textRenderer.drawString(canvas, "you want to leave?", 160, 243 + y);
    }

    // eases from b to c over duration d, overshooting slightly before settling
    public float easeOutBack(float t, float b, float c, float d) {
        // With t = 0 the inner term is (-1)(-1)(-1) + 1 = 0 and the result is b; with t = d it is
        // 1 and the result is c, so draw goes from 240 to 0.
        return (c - b) * ((t = t / d - 1) * t * (2.50158f * t + 1.50158f) + 1) + b;
    }
}
