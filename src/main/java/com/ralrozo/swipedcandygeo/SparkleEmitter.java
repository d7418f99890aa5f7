/*
 * Runs a fixed pool of particles for two effects: emitBurst and emitStars claim free slots and
 * seed their motion, size, lifetime and sprite data, and one of the draw methods is then called
 * each frame to render and advance them. drawFading moves particles outward while their opacity
 * follows remaining life. drawFalling and drawWithPhysics run two phases: an outward burst until
 * the life countdown in scaleX drops below zero, then a swaying fall toward y 480 while opacity
 * drains. Each draw call reads frame time once, as GameView.frameTime minus
 * GameView.lastFrameTime, and clears active when a pass finds no live particle.
 */
package com.ralrozo.swipedcandygeo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralrozo.an.commonlibrary.DrawUtil;

import java.util.Random;

/**
 * Fixed pool of particleCount slots. A slot is live while its falling flag is set, and emitters
 * reuse the first slot that is not falling. coords[0..1] holds a slot's position and
 * vector[0..1] its unit direction.
 */
public class SparkleEmitter {

 

	/**
	 * Size of every per-slot array; the constructor overwrites this default with its argument.
	 */
	int particleCount = 50;

	Random random;

	/**
	 * Scratch directions for one emission, indexed by loop count rather than slot; each claimed
	 * slot keeps its own copy in vector.
	 */
	float[][] directions;

	/**
	 * The draw methods use StateData fields with their own meanings: scaleX counts life down,
	 * scaleY holds its start, fadeY and speedX are sprite width and height, and fadeX is the frame
	 * counter.
	 */
	StateData[] particles;

	/**
	 * Used by drawWithPhysics; its alpha is never set in this class, so opacity there only decides
	 * when a slot dies.
	 */
	Paint paint;

	/**
	 * Used by drawFalling, whose alpha is set to each particle's opacity before it is drawn.
	 */
	Paint fadePaint;

	boolean active;

	/**
	 * random.nextInt() % 180 can be negative, so the angle spans -179 to 179 degrees and
	 * directions cover all sides.
	 */
	int angle = 0;

	public SparkleEmitter(int pCount) {

		particleCount = pCount;

		directions = new float[particleCount][2];

		angle = 0;

		random = new Random();

		particles = new StateData[particleCount];

		for (int i = 0; i < particleCount; i++) {

			particles[i] = new StateData();

		}

		paint = new Paint();

		fadePaint = new Paint();

	}

	 /**
	  * Claims up to particleCount free slots, all starting at the origin with their own random
	  * direction. The first time no slot is free it returns, and the rest of the burst is dropped.
	  */
	 void emitBurst(int bitmapIndex, float origin_x, float origin_y,

	 float frameCol, float frameCols, float frameRow,

	 float frameRows, int minLife, int maxLife, float minSpriteW, int spriteWRange,

	 float minSpriteH, int spriteHRange) {

	 for (int i = 0; i < particleCount; i++) {

	 angle = ((random.nextInt()) % 180);

	 directions[i][0] = ((float) Math.cos((angle) * (Math.PI / 180)));

	 directions[i][1] = ((float) Math.sin((angle) * (Math.PI / 180)));

	 active = true;

	 int index = -1;

	 for (int j = 0; j < particleCount; j++) {

	 if (!particles[j].falling) {

	 index = j;

	 break;

	 }

	 }

	 if (index < 0)

	 return;

	 particles[index].falling = true;

	 particles[index].imageRes = bitmapIndex;

	 particles[index].row = i;

	 int speedRoll = random.nextInt(3);

	 if (speedRoll < 0)

	 speedRoll = -speedRoll;

	 // delay is 1 to 3 and multiplies the burst-phase step.
	 particles[index].delay = speedRoll + 1;

	 particles[index].coords[0] = origin_x;

	 particles[index].coords[1] = origin_y;

	 particles[index].coords[2] = 0;

	 particles[index].vector[0] = directions[i][0];

	 particles[index].vector[1] = directions[i][1];

	 particles[index].vector[2] = 0;

	 particles[index].alpha = 0.4f;

	 particles[index].offsetX = 0.8f;

	 particles[index].bounds[0] = 0.0f;

	 particles[index].bounds[1] = 1;

	 particles[index].bounds[2] = 0.2f;

	 particles[index].bounds[3] = 1;

	 // scaleX is a countdown that loses frameDT/10 each frame. Random.nextInt throws unless
	 // maxLife, spriteWRange and spriteHRange are positive.
	 particles[index].scaleX = minLife + random.nextInt(maxLife);

	 particles[index].scaleY = particles[index].scaleX;

	 particles[index].opacity = 255;

	 particles[index].fadeY = minSpriteW + random.nextInt(spriteWRange);

	 particles[index].speedX = minSpriteH + random.nextInt(spriteHRange);

	 particles[index].visible = false;

	 // The draw methods store a frame window in speedY..accelX. With frameCol 2 and frameCols 8 this gives
	 // 0.25 to 0.375. drawFalling and drawWithPhysics overwrite both values every frame, so these
	 // only reach drawFading.
	 particles[index].speedY = frameCol / frameCols;

	 particles[index].accelX = 1 / frameCols
	 + particles[index].speedY;

	 particles[index].accelY = frameRow / frameRows;

	 particles[index].timer = 1 / frameRows
	 + particles[index].accelY;

	 // stage is the per-frame rotation step, 5 to 9 degrees; offsetY, 1 to 7, scales burst speed
	 // and sway rate.
	 particles[index].stage = 5 + random.nextInt(5);

	 particles[index].offsetY = 1 + random.nextInt(7);

	 }

	 }

	 /**
	  * Frees every slot so the next emission claims from index 0; active is left set until a draw
	  * pass finds nothing live.
	  */
	 void reset() {

	 for (int i = 0; i < particleCount; i++)

	 if (particles[i].falling) {

	 particles[i].falling = false;

	 }

	 }

	/**
	 * Draws each live slot at its own alpha, with an optional string frame on top, then advances
	 * it through the burst or fall phase.
	 */
	void drawFalling(Canvas c) {

		 int allIdle = 1;

		float frameDT = GameView.frameTime
				- GameView.lastFrameTime;

		 for (int i = 0; i < particleCount; i++) {

			 if (particles[i].falling) {

				 fadePaint.setAlpha((int) particles[i].opacity);

				 // fadeX 3.7 gives (int)3 / 8 = 0.375 and accelX 0.5, one eighth of the sheet;
				 // fadeX wraps at 8 below, so the window stays within 0 to 1.
				 particles[i].speedY = ((int)particles[i].fadeX / 8.0f);

				 particles[i].accelX = particles[i].speedY + 0.125f;

				 float swayX = 0;

				 // Sway applies only in the fall phase and only to slots without a string; the
				 // string frame is drawn at the unswayed x.
				 if(particles[i].visible && !particles[i].matched) {

					 swayX = (float) (Math.sin( particles[i].swayPhase) * 15.f);

				 }

				 // The rotation pivots on the swayed centre converted by DrawUtil; save and
				 // restore keep it from reaching later particles or the string frame.
				 c.save();

				 c.rotate(particles[i].rotation, DrawUtil
						 .scaleX(particles[i].coords[0] - swayX), DrawUtil
						 .scaleY(particles[i].coords[1]));

				 DrawUtil.drawCentered(c, particles[i].imageRes,
						 particles[i].coords[0] - swayX,
						 particles[i].coords[1], particles[i].fadeY,
						 particles[i].speedX, fadePaint);

				 c.restore();

				 if(particles[i].matched) {

					 DrawUtil.drawFrame(c,
							 particles[i].index,
							 particles[i].coords[0],
							 particles[i].coords[1],
							 particles[i].velocityX,
							 particles[i].velocityY,
							 particles[i].speedY,
							 particles[i].accelY,
							 particles[i].accelX,
							 particles[i].timer,
							 fadePaint);

				 }

				 if(!particles[i].visible) {

					 // Burst step is offsetY * frameDT / 20 * delay along the unit vector: offsetY
					 // 4, frameDT 20 and delay 2 move 8 units.
					 particles[i].coords[0] += ((particles[i].vector[0]*
							 (particles[i].offsetY * (frameDT / 20.0f)))
							 * (particles[i].delay));

					 particles[i].coords[1] += ((particles[i].vector[1]*
							 (particles[i].offsetY * (frameDT / 20.0f))) *
							 (particles[i].delay));

				 }
				 else {

					 // At frameDT 16, opacity 255 lasts about 96 frames of falling.
					 particles[i].opacity -= frameDT / 6.0f;

					 // stop at the bottom edge
					 if(particles[i].coords[1] >= 480.0f) {

						 particles[i].coords[1] = 480.0f;

						 // Clearing finished stops spin and frame animation once landed; in this
						 // class only emitStars sets it true.
						 particles[i].finished = false;

					 }
					 else {

						 particles[i].coords[1] += frameDT / 20.0f;

						 particles[i].swayPhase += (frameDT / 10.0F) / 300.0f * (particles[i].offsetY);

					 }

				 }

				 if(particles[i].finished) {

					 particles[i].rotation += (particles[i].stage);

					 particles[i].fadeX += ((frameDT / 10.0F) / 8.0f);

				 }

				 if (particles[i].rotation > 360.0f) {

					 particles[i].rotation = 0;

				 }

				 // The countdown keeps running in both phases; only its first drop below zero
				 // matters, switching the slot to the fall phase.
				 particles[i].scaleX -= frameDT / 10.0F;

				 if (particles[i].scaleX < 0) {

					 particles[i].visible = true;

				 }

				 // fade away
				 if (particles[i].opacity <= 0) {

					 particles[i].falling = false;

				 }

				 if(particles[i].fadeX >= 8)
					 particles[i].fadeX = 0;

				 // Set for any slot live at the start of this pass, so active clears one pass
				 // after the last slot dies.
				 allIdle = 0;

			 }

		 }

		 if (allIdle == 1)

		 active = false;

	 }

	/**
	 * Same two-phase update as drawFalling, but while GameState2.paused is set, particles are
	 * drawn yet nothing moves, ages or dies, and active stays set. Falling runs at frameDT / 10,
	 * twice drawFalling's speed, opacity drains half as fast, and landed sprites shrink.
	 */
	void drawWithPhysics(Canvas c) {

		 int allIdle = 1;

		float frameDT = GameView.frameTime
				- GameView.lastFrameTime;

		 for (int i = 0; i < particleCount; i++) {

			 if (!particles[i].falling) continue;

			 particles[i].speedY = ((int)particles[i].fadeX / 8.0f);

			 particles[i].accelX = particles[i].speedY + 0.125f;

			 float swayX = 0;

			 if(particles[i].visible && !particles[i].matched) {

				 swayX = (float) (Math.sin( particles[i].swayPhase) * 15.f);

			 }

			 c.save();

			 c.rotate(particles[i].rotation, DrawUtil
					 .scaleX(particles[i].coords[0] - swayX), DrawUtil
					 .scaleY(particles[i].coords[1]));

			 DrawUtil.drawCentered(c, particles[i].imageRes,
					 particles[i].coords[0] - swayX,
					 particles[i].coords[1], particles[i].fadeY,
					 particles[i].speedX, paint);

			 c.restore();

			 if(particles[i].matched) {

				 DrawUtil.drawFrame(c,
						 particles[i].index,
						 particles[i].coords[0],
						 particles[i].coords[1],
						 particles[i].velocityX,
						 particles[i].velocityY,
						 particles[i].speedY,
						 particles[i].accelY,
						 particles[i].accelX,
						 particles[i].timer,
						 paint);

			 }

			 if (!GameState2.paused) {

				 if(!particles[i].visible) {

					 particles[i].coords[0] += ((particles[i].vector[0]*
							 (particles[i].offsetY * (frameDT / 20.0f)))
							 * (particles[i].delay));

					 particles[i].coords[1] += ((particles[i].vector[1]*
							 (particles[i].offsetY * (frameDT / 20.0f))) *
							 (particles[i].delay));

				 }
				 else {

					 particles[i].opacity -= frameDT / 12.0f;

					 // stop at the bottom edge and shrink
					 if(particles[i].coords[1] >= 480.0f) {

						 particles[i].coords[1] = 480.0f;

						 particles[i].finished = false;

						 // Landed sprite and string frame shrink each frame, the string height
						 // fastest at frameDT / 50.
						 particles[i].fadeY -= frameDT / 200.0f;

						 particles[i].speedX -= frameDT / 200.0f;

						 particles[i].velocityX -= frameDT / 100.0f;

						 particles[i].velocityY -= frameDT / 50.0f;

					 }
					 else {

						 particles[i].coords[1] += frameDT / 10.0F;

						 particles[i].swayPhase += (frameDT / 10.0F) / 300.0f * (particles[i].offsetY);

					 }

				 }

				 if(particles[i].finished) {

					 particles[i].rotation += (particles[i].stage);

					 particles[i].fadeX += ((frameDT / 10.0F) / 8.0f);

				 }

				 if (particles[i].rotation > 360.0f) {

					 particles[i].rotation = 0;

				 }

				 particles[i].scaleX -= frameDT / 10.0F;

				 if (particles[i].scaleX < 0) {

					 particles[i].visible = true;

				 }

				 // fade away
				 if (particles[i].opacity <= 0) {

					 particles[i].falling = false;

				 }

				 if(particles[i].fadeX >= 8)
					 particles[i].fadeX = 0;

				 // Only slots still live after this update count, so active clears in the same
				 // pass the last one dies.
				 if (particles[i].falling) {

					 allIdle = 0;

				 }

			 }

		 }

		 if (allIdle == 1 && !GameState2.paused)

		 active = false;

	 }


	 void setActive(boolean active){

	 this.active = active;

	 }

	 /**
	  * Single-phase effect: each slot spins by stage, is drawn as a sheet frame using the window
	  * set by emitBurst, drifts outward at frameDT / 50, and is freed when its life countdown
	  * drops below zero.
	  */
	 void drawFading(Canvas c) {

		 int allIdle = 1;

		 float frameDT = GameView.frameTime
		 - GameView.lastFrameTime;

		for (int i = 0; i < particleCount; i++) {

			 if (particles[i].falling) {

				particles[i].rotation += (particles[i].stage);

				 if (particles[i].rotation > 360.0f) {

					particles[i].rotation = 0;

				 }

				 c.save();

				c.rotate(particles[i].rotation, GamePaints
						.widthToPixelsF(particles[i].coords[0]),
						GamePaints.heightToPixelsF
						(particles[i].coords[1]));

				// GamePaints.smoothBitmapPaint is shared, so its alpha is set again before every
				// particle.
				GamePaints.smoothBitmapPaint
						.setAlpha((int) particles[i].opacity);

				 DrawUtil.drawFrame(c, particles[i].imageRes,
						 particles[i].coords[0],
						 particles[i].coords[1], particles[i].fadeY,
						 particles[i].speedX,
						 particles[i].speedY,
						 particles[i].accelY,
						 particles[i].accelX,
						 particles[i].timer,
						 GamePaints.smoothBitmapPaint);

				c.restore();

				particles[i].coords[0] += (particles[i].vector[0]*
						(particles[i].offsetY * (frameDT / 50.0f)))
						* (particles[i].delay);

				particles[i].coords[1] += (particles[i].vector[1]*
						(particles[i].offsetY * (frameDT / 50.0f))) *
						(particles[i].delay);

				// Opacity is the remaining fraction of life: scaleY 100 and scaleX 40 give 102. It
				// is computed before this frame's decrement, so the drawn alpha lags one frame.
				particles[i].opacity =
						(particles[i].scaleX / particles[i].scaleY) * 255f;

				particles[i].scaleX -= frameDT / 10.0F;

				 if (particles[i].scaleX < 0) {

					 particles[i].falling = false;

				 }

				 allIdle = 0;

			 }

		 }

		 if (allIdle == 1)

		 active = false;

	 }

	/**
	 * Fires a burst of stars with random spin, each starting 20 units out from the origin, and
	 * gives about a third of them a string sheet. Images and sheets are loaded through DrawUtil on
	 * every call, before any slot is claimed.
	 */
	void emitStars(float origin_x, float origin_y, int minLife,
				   int maxLife, float minSpriteW, float minSpriteH, int spriteWRange,
				   int spriteHRange) {

		int[] starImages = new int[5];

		starImages[0] = R.drawable.cp1;

		starImages[1] = R.drawable.cp2;

		starImages[2] = R.drawable.cp3;

		starImages[3] = R.drawable.cp4;

		starImages[4] = R.drawable.cp5;

		for(int i = 0; i < starImages.length; i++)

			DrawUtil.loadImage(starImages[i], 8.0f, 16.0f, false);

		int[] stringSheets = new int[3];

		stringSheets[0] = R.drawable.goldstring;
		stringSheets[1] = R.drawable.silverstr;
		stringSheets[2] = R.drawable.redstr;

		for(int i = 0; i < stringSheets.length; i++)


			DrawUtil.loadFrames(stringSheets[i], 8, 1, 16, 32, false);

		for (int i = 0; i < particleCount; i++) {

			angle = ((random.nextInt()) % 180);

			directions[i][0] = ((float) Math.cos((angle)* (Math.PI / 180)));

			// The y component is -|sin|, so the burst phase never increases y, while cos still
			// spans both x directions.
			directions[i][1] = (-(float) Math.abs((Math.sin((angle) * (Math.PI / 180)))));

			active = true;

			int index = -1;

			for (int j = 0; j < particleCount; j++) {

				if (!particles[j].falling) {

					index = j;

					break;

				}

			}

			if (index < 0)

				return;

			particles[index].falling = true;

			// The sprite is chosen by slot index, so stars cycle through the five images across
			// the pool.
			particles[index].imageRes = starImages[index % starImages.length];

			particles[index].row = i;

			int speedRoll = random.nextInt(3);

			if (speedRoll < 0)

				speedRoll = -speedRoll;

			particles[index].delay = speedRoll + 1;

			particles[index].coords[0] = origin_x +
					(directions[i][0]*20f);

			particles[index].coords[1] = origin_y +
			(directions[i][1]*20f);

			particles[index].coords[2] = 0;

			particles[index].vector[0] = directions[i][0];

			particles[index].vector[1] = directions[i][1];

			particles[index].vector[2] = 0;

			particles[index].alpha = 0.4f;

			particles[index].offsetX = 0.8f;

			particles[index].swayPhase = 0;

			particles[index].bounds[0] = 0.0f;

			particles[index].bounds[1] = 1;

			particles[index].bounds[2] = 0.2f;

			particles[index].bounds[3] = 1;

			particles[index].scaleX = minLife + random.nextInt(maxLife);

			particles[index].scaleY = particles[index].scaleX;

			particles[index].opacity = 255;

			particles[index].fadeY = minSpriteW + random.nextInt(spriteWRange);

			particles[index].speedX = minSpriteH + random.nextInt(spriteHRange);

			particles[index].visible = false;

			// A full 0 to 1 window; drawFalling and drawWithPhysics replace speedY and accelX from
			// fadeX on the first frame.
			particles[index].speedY = 0;

			particles[index].accelX = 1;

			particles[index].accelY = 0;

			particles[index].timer = 1;

			// random.nextInt() % 5 spans -4 to 4, so stars spin either way or not at all.
			particles[index].stage = (random.nextInt() % 5);

			particles[index].finished = true;

			particles[index].offsetY = 1 + random.nextInt(7);

			// velocityX 8 to 16 and velocityY 16 to 32 are the width and height of the string
			// frame.
			particles[index].velocityX = random.nextInt(9) + 8;

			particles[index].velocityY = random.nextInt(17) + 16;

			 // nextInt(30) < 10 holds for 10 of 30 values, so one star in three gets a string
			 // sheet, picked by slot index.
			 if(random.nextInt(30) < 10) {

			 particles[index].matched =
			 true;

			 particles[index].index =
			 stringSheets
			 [index%stringSheets.length];

			 }
			 else {

			 particles[index].matched =
			 false;

			 }

			 particles[index].color = Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));


		}

	}

	/**
	 * Frees every slot like reset and leaves active unchanged.
	 */
	public void clear() {

		for(int i = 0; i < particleCount; i++) {

			particles[i].falling = false;

		}

	}

}
