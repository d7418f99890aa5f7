/*
 * Draws one image-backed sprite or button on a Canvas and turns touches into click or toggle
 * callbacks. A caller places it with setPosition or one of the startTween methods, then calls
 * drawAnimated or drawState once per frame. Each draw picks one mode from the shared flags;
 * drawAnimated checks, in order, entry animation, reverse animation, held press, release spring,
 * then idle motion. onTouch drives those flags: a press inside the hit box sets touchDown, pressed
 * and bouncing, and the matching release fires the listener. Most timed effects advance by the
 * frame delta GameView.frameTime minus GameView.lastFrameTime, so motion follows elapsed time
 * rather than frame count.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import com.ralrozo.an.commonlibrary.DrawUtil;

public class AnimatedSprite {

    /**
     * Top-left corner and size of the resting box in the units DrawUtil draws with; every draw
     * mode and the touch hit box are computed from these four values.
     */
    public float baseX;
    public float baseY;
    public float width;
    public float height;
    /**
     * Set by a press inside the hit box and cleared by a press outside it; a release fires the
     * listener only while this is true, so a press that starts outside never clicks.
     */
    public boolean pressed;
    /**
     * Set on press, left set after release so drawAnimated plays the spring, and cleared by the
     * spring code once springTime reaches 4.
     */
    public boolean bouncing;
    public boolean animating;
    public boolean reversing;
    public int animStyle;
    public boolean touchDown;
    /**
     * Listeners may be null; onTouch checks before calling them.
     */
    protected ClickListener clickListener;
    protected ToggleListener toggleListener;
    int spinTo;
    int spinFrom;
    int duration;
    /**
     * Selects touch behaviour: 0, 5 and 6 fire clickListener, 1 flips the toggle, 5 widens the hit
     * box to the right and 6 to the left.
     */
    int kind;
    int variant;
    /**
     * Press-pulse clock, advanced by frame delta / 400 and capped at 4 by the pulse methods.
     */
    float pulseTime;
    /**
     * Idle-motion clock; its unit depends on idleStyle (degrees for style 2, a 0..3 ease input for
     * style 5, a wrapping counter for style 8).
     */
    float phase;
    /**
     * Release-spring clock in the same delta / 400 units as pulseTime; the spring stops at 4.
     */
    float springTime;
    /**
     * Frame time at which the last style-10 spin finished; the next spin starts 5000 ms later.
     */
    long lastCycleTime;
    boolean chainEnabled;
    int cycleLength;
    /**
     * Last drawn box, written by the pulse, spring and slide code so other code can read where the
     * image actually landed.
     */
    float drawX;
    float drawY;
    float drawWidth;
    float drawHeight;
    Tween tweenX;
    Tween tweenY;
    /**
     * Entry and reverse clock, advanced by frame delta / 300 and compared with duration.
     */
    float elapsed = 0F;
    /**
     * Fraction of the box trimmed away while held: 0.1 on a 100-wide box leaves 90.
     */
    private float pressInset;
    /**
     * Amplitude shared by the press pulse and the release spring.
     */
    private float wobbleAmplitude;
    private int idleStyle;
    /**
     * 0 after setPosition and 1 after any startTween call; in drawState it chooses between a fixed
     * 0.15 inset and the decaying pulse for a held press.
     */
    private int entryMode;
    private int imageId;
    private boolean toggled;
    /**
     * Decode settings keep native resolution: sample size 1 and no density scaling.
     */
    BitmapFactory.Options decodeOptions;
    private boolean visible;
    private int touchAction;

    /**
     * Starts invisible, so onTouch ignores all input until setVisible(true) is called.
     */
    public AnimatedSprite(Context context, int imageId, int kind) {
        this.imageId = imageId;
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPurgeable = true;
        decodeOptions.inSampleSize = 1;
        decodeOptions.inScaled = false;
        decodeOptions.inDensity = 0;
        touchDown = false;
        visible = false;
        toggled = false;
        this.kind = kind;
        tweenX = new Tween(context);
        tweenY = new Tween(context);
    }

    /**
     * Draws the held-press look: the box is first shrunk by scale, then shrunk again by a decaying
     * sine. With width 100, scale 0.1, frequency 2, damping 1, amplitude 10 and pulseTime 0.125:
     * inset 10, innerW 90, offset 10 * sin(pi/2) / e^0.125 ≈ 8.82, so the image draws 81.18 wide
     * and shifted right by 4.41. At pulseTime 0 the offset is 0 and the image sits at the inset
     * box.
     */
    public void drawPulse(Canvas canvas, float x, float y, float width, float height, float scale, float frequency,
                          float damping, float amplitude) {
        // pulseTime only grows while below 4, so the pulse decays and then holds still. The
        // bouncing branch of the draw methods resets it for the next press.
        if (pulseTime < 4F) {
            pulseTime += ((float) (GameView.frameTime - GameView.lastFrameTime) / 400F);
        }
        float insetW = width * scale;
        float insetH = height * scale;
        float left = x + insetW / 2F;
        float top = y + insetH / 2F;
        float innerW = width - insetW;
        float innerH = height - insetH;
        float offset = (float) ((double) amplitude * Math.sin((double) (pulseTime * frequency) * Math.PI
                * 2D) / Math.exp(pulseTime * damping));
        float half = offset / 2F;
        drawX = left + half;
        drawY = top + half;
        drawHeight = innerH - offset;
        drawWidth = innerW - offset;
        DrawUtil.drawImage(canvas, imageId, drawX, drawY, drawWidth, drawHeight, GamePaints.multiplyPaint);
    }

    /**
     * Same pulse maths as drawPulse, but the image is centred on innerW / 2 + left, which works
     * out to x + width / 2, the centre of the original box, so the pulse never drifts off-centre.
     */
    public void drawPulseCentered(Canvas canvas, float x, float y, float width, float height, float scale,
                                  float frequency, float damping, float amplitude) {
        if (pulseTime < 4F) {
            pulseTime += ((float) (GameView.frameTime - GameView.lastFrameTime) / 400F);
        }
        float insetW = width * scale;
        float insetH = height * scale;
        float left = x + insetW / 2F;
        float top = y + insetH / 2F;
        float innerW = width - insetW;
        float innerH = height - insetH;
        float offset = (float) ((double) amplitude * Math.sin((double) (pulseTime * frequency) * Math.PI
                * 2D) / Math.exp(pulseTime * damping));
        float half = offset / 2F;
        drawX = left + half;
        drawY = top + half;
        drawHeight = innerH - offset;
        drawWidth = innerW - offset;
        DrawUtil.drawCentered(canvas, imageId, innerW / 2F + left, innerH / 2F + top, drawWidth, drawHeight,
                GamePaints.multiplyPaint);
    }

    public void setVisible(boolean flag) {
        visible = flag;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Draws a fixed inset with no motion. With scale 0.15 and width 100 the image is 85 wide,
     * starting 7.5 in from x.
     */
    public void drawAt(Canvas canvas, float x, float y, float width, float height, float scale) {
        float wx = width * scale;
        float wy = height * scale;
        float insetLeft = x + (wx) / 2F;
        float insetTop = y + (wy) / 2F;
        float shrunkW = width - wx;
        float shrunkH = height - wy;
        drawX = insetLeft;
        drawY = insetTop;
        drawHeight = shrunkH;
        drawWidth = shrunkW;
        DrawUtil.drawImage(canvas, imageId, insetLeft, insetTop, shrunkW, shrunkH, GamePaints.multiplyPaint);
    }

    /**
     * Draws the release spring around the box centre, so growth is symmetric. Unlike the pulse,
     * the offset is added, so the image swells past its rest size and then settles.
     */
    public void drawSpringCentered(Canvas canvas, float x, float y, float width, float height, float frequency,
                                   float damping, float amplitude) {
        if (springTime >= 4F) {
            drawX = x;
            drawY = y;
            drawHeight = height;
            drawWidth = width;
            DrawUtil.drawImageCentered(canvas, imageId, x + width / 2F, y + height / 2F, width, height, true);
            bouncing = false;
            return;
        }
        // The clock advances by frame delta / 400, so the spring settles after 4 units, about 1.6
        // s. Once springTime reaches 4 the branch above draws at rest size and clears bouncing.
        float time = springTime += ((float) (GameView.frameTime - GameView.lastFrameTime) / 400F);
        // integer offset keeps the spring in whole pixels
        int offset = (int) ((double) amplitude * Math.sin((double) (time * frequency) * Math.PI * 2D)
                / Math.exp(springTime * damping));
        // offset is an int, so this division truncates: offset 5 gives half 2, not 2.5.
        float half = offset / 2;
        drawX = x - half;
        drawY = y - half;
        drawHeight = height + offset;
        drawWidth = width + offset;
        DrawUtil.drawImageCentered(canvas, imageId, x + width / 2f, y + height / 2f, drawWidth, drawHeight, true);
    }

    /**
     * Top-left variant of drawSpringCentered. With amplitude 10, frequency 2, damping 1 and
     * springTime 0.125, the offset is (int) 8.82 = 8, so the image draws 8 larger, moved up and
     * left by 4.
     */
    public void drawSpring(Canvas canvas, float x, float y, float width, float height, float frequency,
                           float damping, float amplitude) {
        if (springTime >= 4F) {
            drawX = x;
            drawY = y;
            drawHeight = height;
            drawWidth = width;
            DrawUtil.drawImage(canvas, imageId, x, y, width, height, true);
            bouncing = false;
            return;
        }
        float time = springTime += ((float) (GameView.frameTime - GameView.lastFrameTime) / 400F);
        // integer offset keeps the spring in whole pixels
        int offset = (int) ((double) amplitude * Math.sin((double) (time * frequency) * Math.PI * 2D)
                / Math.exp(springTime * damping));
        float half = offset / 2;
        drawX = x - half;
        drawY = y - half;
        drawHeight = height + offset;
        drawWidth = width + offset;
        DrawUtil.drawImage(canvas, imageId, drawX, drawY, drawWidth, drawHeight, true);
    }

    /**
     * Same setup as the other constructor, plus the variant value.
     */
    public AnimatedSprite(Context context, int imageId, int kind, int variant) {
        this.imageId = imageId;
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPurgeable = true;
        decodeOptions.inSampleSize = 1;
        decodeOptions.inScaled = false;
        decodeOptions.inDensity = 0;
        touchDown = false;
        visible = false;
        toggled = false;
        this.kind = kind;
        this.variant = variant;
        tweenX = new Tween(context);
        tweenY = new Tween(context);
    }

    /**
     * Per-frame draw that supports entry animations, a reverse animation, press pulse, release
     * spring and ten idle styles. The flag order matters: a sprite that is still animating ignores
     * touchDown, and a held press overrides the spring until release.
     */
    protected void drawAnimated(Canvas canvas) {
        // reload the bitmap at the current size when required
        if (DrawUtil.needsReload(imageId)) {
            DrawUtil.unloadImage(imageId);
            DrawUtil.loadImage(imageId, width, height, false);
        }
        if (animating) {
            // elapsed moves by delta / 300, so duration 3 lasts 900 ms of frame time.
            float step = (float) (GameView.frameTime - GameView.lastFrameTime) / 300F;
            switch (animStyle) {
                // Bounce-grow: both sides ease from 0 up to full size around the fixed centre.
                case 0: {
                    float gw = tweenX.easeOutBounce(elapsed, 0F, width, duration);
                    float gh = tweenY.easeOutBounce(elapsed, 0F, height, duration);
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, baseY + height / 2F, gw, gh,
                            true);
                    break;
                }
                // Styles 1 to 5 draw with zero size, anchored at an edge midpoint or corner of the
                // box.
                case 1:
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, height - 0F + baseY, 0F, 0F,
                            true);
                    break;
                case 2:
                    DrawUtil.drawImageCentered(canvas, imageId, width - 0F + baseX, baseY + height / 2F, 0F, 0F,
                            true);
                    break;
                case 3:
                    DrawUtil.drawImageCentered(canvas, imageId, baseX + 0F, baseY + height / 2F, 0F, 0F, true);
                    break;
                case 4:
                    DrawUtil.drawImageCentered(canvas, imageId, width - 0F + baseX, height - 0F + baseY, 0F, 0F,
                            true);
                    break;
                case 5:
                    DrawUtil.drawImageCentered(canvas, imageId, baseX + 0F, height - 0F + baseY, 0F, 0F, true);
                    break;
                // Grows like style 0 while turning from 360 to 0 degrees about the box centre;
                // save and restore keep the rotation from leaking into later draws.
                case 6: {
                    float gw = tweenX.easeInOut(elapsed, 0F, width, duration);
                    float gh = tweenY.easeInOut(elapsed, 0F, height, duration);
                    float angle = tweenY.easeInOut(elapsed, 360F, 0F, duration);
                    canvas.save();
                    canvas.rotate(angle, DrawUtil.scaleX(baseX + width / 2F),
                            DrawUtil.scaleY(baseY + height / 2F));
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, baseY + height / 2F, gw, gh,
                            true);
                    canvas.restore();
                    break;
                }
                // Same grow, turning the opposite way, from 0 to 360 degrees.
                case 7: {
                    float gw = tweenX.easeInOut(elapsed, 0F, width, duration);
                    float gh = tweenY.easeInOut(elapsed, 0F, height, duration);
                    float angle = tweenY.easeInOut(elapsed, 0F, 360F, duration);
                    canvas.save();
                    canvas.rotate(angle, DrawUtil.scaleX(baseX + width / 2F),
                            DrawUtil.scaleY(baseY + height / 2F));
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, baseY + height / 2F, gw, gh,
                            true);
                    canvas.restore();
                    break;
                }
                // Slides in from 50 units to the left at full size; drawX follows the slide.
                case 8: {
                    float slide = tweenY.easeInOut(elapsed, -50F, 0F, duration);
                    drawX = baseX + slide;
                    DrawUtil.drawImageCentered(canvas, imageId, baseX + width / 2F + slide, baseY + height / 2F,
                            width, height, true);
                    break;
                }
                default:
                    break;
            }
            // On completion, pulseTime and phase are cleared and drawX returns to baseX, so the
            // press pulse and idle motion both start fresh.
            if ((elapsed += step) > duration) {
                elapsed = 0F;
                animating = false;
                pulseTime = 0F;
                phase = 0F;
                drawX = baseX;
            }
        } else if (reversing) {
            // Once the reverse has run its full duration nothing is drawn, leaving the sprite
            // hidden until another mode is set.
            if (elapsed > duration) {
                return;
            }
            float step = (float) (GameView.frameTime - GameView.lastFrameTime) / 300F;
            // Size shrinks from full to 0 over the reverse.
            float gw = tweenX.easeBack(elapsed, width, 0F, duration, 1.70158F);
            float gh = tweenY.easeBack(elapsed, height, 0F, duration, 1.70158F);
            // Style 0 spins with easeBack, style 1 spins with easeInOut, and any other style only
            // advances the clock without drawing.
            if (animStyle != 0) {
                if (animStyle == 1) {
                    float angle = tweenY.easeInOut(elapsed, 360F, 0F, duration);
                    canvas.save();
                    canvas.rotate(angle, DrawUtil.scaleX(baseX + width / 2F),
                            DrawUtil.scaleY(baseY + height / 2F));
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, baseY + height / 2F, gw, gh,
                            true);
                    canvas.restore();
                }
            } else {
                float angle = tweenY.easeBack(elapsed, 0F, 360F, duration, 1.70158F);
                canvas.save();
                canvas.rotate(angle, DrawUtil.scaleX(baseX + width / 2F),
                        DrawUtil.scaleY(baseY + height / 2F));
                DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, baseY + height / 2F, gw, gh, true);
                canvas.restore();
            }
            elapsed += step;
        } else if (touchDown) {
            // Held press: pulse with frequency 2 and damping 1, inset by pressInset.
            drawPulseCentered(canvas, baseX, baseY, width, height, pressInset, 2F, 1F, wobbleAmplitude);
            // Clearing springTime and elapsed here means the spring that plays after release
            // always starts from rest.
            springTime = 0F;
            elapsed = 0F;
        } else if (bouncing) {
            // After release, touchDown is false, so this branch runs until drawSpringCentered
            // clears bouncing.
            drawSpringCentered(canvas, baseX, baseY, width, height, 2F, 1F, wobbleAmplitude);
            // Clearing pulseTime and phase means the next press pulses from the start and idle
            // motion restarts.
            pulseTime = 0F;
            phase = 0F;
        } else {
            // idle animation
            switch (idleStyle) {
                // Sway: phase moves by delta / 1800; the image shifts sideways by up to 3 and hops
                // up by |sin| * 3, peaking twice per cycle.
                case 1: {
                    float delta = GameView.frameTime - GameView.lastFrameTime;
                    float sway = (float) (Math.sin(phase += delta / 1800F) * 3.0);
                    float hop = (float) Math.abs(Math.sin(phase) * 3.0);
                    DrawUtil.drawImageCentered(canvas, imageId, baseX + width / 2F + sway, baseY + height / 2F - hop,
                            width, height, true);
                    break;
                }
                // Continuous spin: phase is used directly as degrees, about 6.7 degrees per 1000
                // ms.
                case 2: {
                    float delta = GameView.frameTime - GameView.lastFrameTime;
                    phase += delta / 150F;
                    canvas.save();
                    canvas.rotate(phase, GamePaints.widthToPixelsF(baseX + width / 2F),
                            GamePaints.heightToPixelsF(baseY + height / 2F));
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, height / 2F + baseY, width,
                            height, true);
                    canvas.restore();
                    break;
                }
                // Breathing: width varies by up to 3 either way while height stays fixed.
                case 3: {
                    float delta = GameView.frameTime - GameView.lastFrameTime;
                    float squeeze = (float) (Math.sin(phase += delta / 500F) * 3.0);
                    DrawUtil.drawImageCentered(canvas, imageId, baseX + width / 2F, height / 2F + baseY,
                            width - squeeze, height, true);
                    break;
                }
                // Squash: width and height move in opposite directions by up to 2.
                case 4: {
                    float delta = GameView.frameTime - GameView.lastFrameTime;
                    float squeeze = (float) (Math.sin(phase += delta / 500F) * 2.0);
                    DrawUtil.drawImageCentered(canvas, imageId, baseX + width / 2F, height / 2F + baseY,
                            width - squeeze, height + squeeze, true);
                    break;
                }
                // One-shot spin from spinFrom to spinTo: phase rises by delta / 100 and is clamped
                // at 3, so the ease finishes after 300 ms and then holds the final angle. If
                // chainEnabled is set, the style switches to 8, and the pulse runs from the next
                // frame.
                case 5: {
                    float delta = GameView.frameTime - GameView.lastFrameTime;
                    if ((phase += delta / 100F) >= 3F) {
                        phase = 3F;
                        if (chainEnabled) {
                            idleStyle = 8;
                        }
                    }
                    float angle = tweenY.easeOut(phase, spinFrom, spinTo, 3F);
                    canvas.save();
                    canvas.rotate(angle, GamePaints.widthToPixelsF(baseX + width / 2F),
                            GamePaints.heightToPixelsF(baseY + height / 2F));
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, height / 2F + baseY, width,
                            height, true);
                    canvas.restore();
                    break;
                }
                // Uniform shrink-pulse: both sides vary together by up to 2.
                case 6: {
                    float delta = GameView.frameTime - GameView.lastFrameTime;
                    float squeeze = (float) (Math.sin(phase += delta / 500F) * 2.0);
                    DrawUtil.drawImageCentered(canvas, imageId, baseX + width / 2F, height / 2F + baseY,
                            width - squeeze, height - squeeze, true);
                    break;
                }
                // Uniform grow-pulse, the sign flipped from style 6.
                case 7: {
                    float delta = GameView.frameTime - GameView.lastFrameTime;
                    float squeeze = (float) (Math.sin(phase += delta / 500F) * 2.0);
                    DrawUtil.drawImageCentered(canvas, imageId, baseX + width / 2F, height / 2F + baseY,
                            width + squeeze, height + squeeze, true);
                    break;
                }
                // Pulse from gameOverPopup.oscillate with 10 as its second argument; phase wraps
                // to 0 at cycleLength (3 unless set by startTweenCycled). With cycleLength 0 or
                // less, phase resets every frame.
                case 8: {
                    float pulse = GameView.gameOverPopup.oscillate(phase += GameView.getFrameDiffValue() / 350F, 10F);
                    if (phase >= cycleLength) {
                        phase = 0F;
                    }
                    DrawUtil.drawImageCentered(canvas, imageId, baseX + width / 2F, height / 2F + baseY,
                            width + pulse, height + pulse, true);
                    break;
                }
                // phase still advances here, but the image is drawn at rest size.
                case 9: {
                    float delta = GameView.frameTime - GameView.lastFrameTime;
                    Math.sin(phase += delta / 500F);
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, height / 2F + baseY, width,
                            height, true);
                    break;
                }
                case 10: {
                    // spin once every five seconds
                    long now = GameView.frameTime;
                    // Between spins the image is drawn still. During a spin, phase grows by delta
                    // / 100, and linear maps 0..20 onto 0..1080 degrees, which is three turns in
                    // about 2000 ms. When phase passes 20, the time is stamped and phase resets,
                    // starting the next 5000 ms wait.
                    if (now - lastCycleTime >= 5000L) {
                        float time = phase + (now - GameView.lastFrameTime) / 100F;
                        phase = time;
                        if (time > 20F) {
                            lastCycleTime = GameView.frameTime;
                            phase = 0F;
                        }
                        float angle = GameView.gameOverPopup.linear(time, 0F, 1080F, 20F);
                        canvas.save();
                        canvas.rotate(angle, GamePaints.widthToPixelsF(baseX + width / 2F),
                                GamePaints.heightToPixelsF(baseY + height / 2F));
                        DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, height / 2F + baseY, width,
                                height, true);
                        canvas.restore();
                        break;
                    }
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, height / 2F + baseY, width,
                            height, true);
                    break;
                }
                default:
                    DrawUtil.drawImageCentered(canvas, imageId, width / 2F + baseX, height / 2F + baseY, width,
                            height, true);
                    break;
            }
        }
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    /**
     * Places the sprite with no entry animation and clears the entry and reverse state. entryMode
     * 0 makes drawState show a held press as a fixed inset. touchDown and bouncing are left as
     * they are.
     */
    public void setPosition(float x, float y, float width, float height) {
        baseX = x;
        baseY = y;
        this.width = width;
        this.height = height;
        drawX = x;
        drawY = y;
        drawHeight = height;
        drawWidth = width;
        elapsed = 0F;
        animating = false;
        entryMode = 0;
        reversing = false;
    }

    /**
     * Also hides the sprite from touch, because onTouch returns at once while visible is false.
     */
    public void setReversing(boolean toggle) {
        reversing = toggle;
        elapsed = 0f;
        visible = false;
    }

    /**
     * Places the sprite and sets up the bounce-grow entry if animate is true. amount becomes the
     * press inset fraction, speed the pulse and spring amplitude, time the duration in delta / 300
     * steps, and idle the idle style. cycleLength is fixed at 3.
     */
    public void startTween(float x, float y, float width, float height, boolean animate, float amount, float speed,
                           int time, int idle) {
        this.baseX = x;
        this.baseY = y;
        this.width = width;
        this.height = height;
        bouncing = false;
        animating = animate;
        drawX = x;
        drawY = y;
        drawHeight = height;
        drawWidth = width;
        pressInset = amount;
        wobbleAmplitude = speed;
        duration = time;
        elapsed = 0F;
        animStyle = 0;
        idleStyle = idle;
        entryMode = 1;
        cycleLength = 3;
        reversing = false;
    }

    /**
     * Sets the same state as startTween, including animStyle 0 and cycleLength 3.
     */
    public void startTweenScaled(float x, float y, float width, float height, boolean animate, int style,
                                 float amount, float speed, int time, int idle) {
        this.baseX = x;
        this.baseY = y;
        this.width = width;
        this.height = height;
        bouncing = false;
        animating = animate;
        drawX = x;
        drawY = y;
        drawHeight = height;
        drawWidth = width;
        pressInset = amount;
        wobbleAmplitude = speed;
        duration = time;
        elapsed = 0F;
        animStyle = 0;
        idleStyle = idle;
        entryMode = 1;
        cycleLength = 3;
        reversing = false;
    }

    /**
     * Like startTween, but takes the wrap point for idle style 8 from cycleLength.
     */
    public void startTweenCycled(float x, float y, float width, float height, boolean animate, int style,
                                 float amount, float speed, int time, int idle, int cycleLength) {
        this.baseX = x;
        this.baseY = y;
        this.width = width;
        this.height = height;
        bouncing = false;
        animating = animate;
        drawX = x;
        drawY = y;
        drawHeight = height;
        drawWidth = width;
        pressInset = amount;
        wobbleAmplitude = speed;
        duration = time;
        elapsed = 0F;
        animStyle = 0;
        idleStyle = idle;
        entryMode = 1;
        this.cycleLength = cycleLength;
        reversing = false;
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * Simpler per-frame draw anchored at the top-left corner, with no idle or reverse motion. When
     * the sprite is not visible it is drawn dimmed with alpha 100. That alpha is set on the shared
     * GamePaints.smoothBitmapPaint, so it stays on that paint for any later draw using it.
     */
    protected void drawState(Canvas canvas) {
        // reload the bitmap at the current size when required
        if (DrawUtil.needsReload(imageId)) {
            DrawUtil.unloadImage(imageId);
            DrawUtil.loadImage(imageId, width, height, false);
        }
        if (!animating) {
            if (!visible) {
                GamePaints.smoothBitmapPaint.setAlpha(100);
                DrawUtil.drawImage(canvas, imageId, baseX, baseY, width, height, GamePaints.smoothBitmapPaint);
                return;
            }
            if (touchDown) {
                // entryMode 1 (any startTween call) gives the decaying pulse; 0 (setPosition)
                // gives a fixed 0.15 inset.
                if (entryMode == 1) {
                    drawPulse(canvas, baseX, baseY, width, height, pressInset, 2F, 1F, wobbleAmplitude);
                } else {
                    drawAt(canvas, baseX, baseY, width, height, 0.15F);
                }
                springTime = 0;
                elapsed = 0;
            } else if (bouncing) {
                drawSpring(canvas, baseX, baseY, width, height, 2F, 1F, wobbleAmplitude);
                pulseTime = 0;
            } else {
                DrawUtil.drawImage(canvas, imageId, baseX, baseY, width, height, true);
            }
        } else {
            // elapsed is advanced before drawing, but the sizes come from the value before the
            // step. The flag is cleared once elapsed passes duration, so the final frame still
            // draws the grow.
            float factor = (float) (GameView.frameTime - GameView.lastFrameTime) / 300F;
            float gw = tweenX.easeOutBounce(elapsed, 0, width, duration);
            float gh = tweenY.easeOutBounce(elapsed, 0, height, duration);
            elapsed += factor;
            if (elapsed > duration) {
                elapsed = 0F;
                animating = false;
            }
            switch (animStyle) {
                // Grows upward from the bottom edge: height gh sits at baseY + height - gh at full
                // width. With height 100 and gh 40 the top is at baseY + 60.
                case 0:
                    if (!visible) {
                        GamePaints.smoothBitmapPaint.setAlpha(100);
                        DrawUtil.drawImage(canvas, imageId, baseX, baseY + (height - gh), width, gh, GamePaints
                                .smoothBitmapPaint);
                    } else {
                        DrawUtil.drawImage(canvas, imageId, baseX, baseY + (height - gh), width, gh, true);
                    }
                    break;

                // Grows from the centre when visible; when hidden it shows dimmed at full size
                // instead.
                case 1:
                    if (!visible) {
                        GamePaints.smoothBitmapPaint.setAlpha(100);
                        DrawUtil.drawImage(canvas, imageId, baseX, baseY, width, height,
                                GamePaints.smoothBitmapPaint);
                    } else {
                        DrawUtil.drawImage(canvas, imageId, baseX + (width / 2F - gw / 2F),
                                baseY + (height / 2F - gh / 2F), gw, gh, true);
                    }
                    break;

                // Styles 2 to 5 grow from the top-left corner.
                case 2:
                case 3:
                case 4:
                case 5:
                    DrawUtil.drawImage(canvas, imageId, baseX, baseY, gw, gh, true);
                    break;

                default:
                    break;
            }
        }
    }

    public void setToggled(boolean toggle) {
        this.toggled = toggle;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setToggleListener(ToggleListener listener) {
        toggleListener = listener;
    }

    /**
     * Maps a value on a 320-wide layout to screen pixels, rounding to nearest: 50 on a 720-pixel
     * screen gives 112.5 + 0.5, truncated to 113.
     */
    public int scaleToScreen(float value) {
        return (int) (value / 320F * IGT_GameActivity.screenWidth + 0.5F);
    }

    /**
     * Action 0 starts a press and action 1 ends it; other actions only record touchAction. Hit-box
     * edges are inclusive, so x equal to hitRight still counts as inside.
     */
    public void onTouch(int x, int y, int action) {
        if (!visible) {
            return;
        }
        touchAction = action;
        float hitRight = baseX + width;
        if (kind == 5) {
            hitRight = (baseX + width) + scaleToScreen(50);
        }
        float hitLeft = baseX;
        if (kind == 6) {
            float amount = scaleToScreen(50);
            hitLeft -= amount;
        }
        if (touchAction == 1) {
            // Cleared on any release, so after letting go the draw code falls through to the
            // spring.
            touchDown = false;
            // A release outside the box fires nothing and leaves pressed as it was.
            if (x < hitLeft || y < baseY || x > hitRight || y > baseY + height) {
                touchDown = false;
                return;
            }
            if ((visible) && (pressed)) {
                // Click kinds clear touchDown and pressed only when a listener is set.
                if ((kind == 0) || (kind == 5) || (kind == 6)) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                        touchDown = false;
                        pressed = false;
                    }
                } else if (kind == 1) {
                    if (isToggled()) {
                        setToggled(false);
                    } else {
                        setToggled(true);
                    }
                    if (toggleListener != null) {
                        toggleListener.onToggle(this, toggled);
                        touchDown = false;
                    }
                }
            }
        } else if (touchAction == 0) {
            // A press outside the box clears pressed, so a finger that slides in before release
            // never clicks.
            if (x < hitLeft || y < baseY || x > hitRight || y > baseY + height) {
                pressed = false;
                touchDown = false;
                return;
            }
            // Starting both touchDown and bouncing lets drawAnimated pulse while held and spring
            // after release.
            if (visible) {
                touchDown = true;
                pressed = true;
                bouncing = true;
            }
        }
    }

    /**
     * Called after the toggled flag has already been flipped.
     */
    public interface ToggleListener {
        void onToggle(AnimatedSprite sprite, boolean toggled);
    }

    public interface ClickListener {
        void onClick(AnimatedSprite sprite);
    }
}
