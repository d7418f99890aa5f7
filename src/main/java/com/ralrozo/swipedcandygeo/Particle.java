/*
 * Holds one particle's position, motion, size, fade and life values and fills them from its own
 * Random in one of four ways. These are a burst around a point, a random spot on a 320 by 400
 * area, a spot on the top edge, or a slot on a square outline.
 */
package com.ralrozo.swipedcandygeo;

import java.util.Random;

public class Particle {
    float posX;
    float posY;
    float velX;
    float velY;
    float size;
    float speed;
    float angle;
    float originX;
    float originY;
    float alpha;
    float maxAlpha;
    int type;
    float age;
    float lifetime;
    int frame;
    Random random;
    
    public Particle() {
        this.random = new Random();
    }

    /**
     * Ranges: size 5 to 9, offsets 0 to 59, lifetime 10 to 24, speed 2 or 3, alpha 0 to 0.75 in
     * quarters, with maxAlpha a quarter above.
     */
    public void launch(float x, float y, float speed, boolean flag, int angleStep, int spawnMode) {
        this.size = this.random.nextInt(5) + 5;
        int radiusX = this.random.nextInt(60);
        int radiusY = this.random.nextInt(60);
        this.originX = x;
        this.originY = y;
        // angleStep is read as degrees in steps of 7 and turned into radians, e.g. angleStep 10
        // gives 70 degrees, 70 / 180 * PI, about 1.22 rad.
        double angle = ((float) (angleStep * 7)) / 180.0f;
        double angleRad = angle * Math.PI;
        this.posX = (float) (radiusX * Math.cos(angleRad) + x);
        this.posY = (float) (radiusY * Math.sin(angleRad) + y);
        int velRadiusX = this.random.nextInt(60);
        int velRadiusY = this.random.nextInt(60);
        this.velX = (float) (velRadiusX * Math.cos(angleRad) + x);
        this.velY = (float) (velRadiusY * Math.sin(angleRad) + y);
        this.lifetime = random.nextInt(15) + 10;
        // These two draws are not used; they only advance the generator
        int skippedDraw1 = random.nextInt();
        int skippedDraw2 = this.random.nextInt();
        
        this.angle = this.random.nextInt(360);
        this.speed = this.random.nextInt(2) + 2;
        this.alpha = this.random.nextInt(4) / 4.0f;
        this.maxAlpha = this.alpha + 0.25f;
        this.age = 0.0f;
    }

    public void respawn() {

        this.size = this.random.nextInt(6) + 3;
        this.posX = this.random.nextInt(320);
        // frame is the 40-pixel column of posX, e.g. posX 130 gives frame 3, so 0 to 7 across 320.
        this.frame = (int) (this.posX / 40.0f);
        this.posY = this.random.nextInt(400);
        this.speed = this.size / 5.0f;
        this.alpha = this.random.nextInt(3) / 4.0f;
        this.lifetime = this.size / 3.0f;
        // nextInt() may be negative, so type is -1, 0 or 1.
        this.type = this.random.nextInt() % 2;
    }

    public void resetFloating() {
        // Like respawn, but it starts at y 0 and leaves frame unchanged; lifetime is size / 3,
        // e.g. size 6 gives 2.
        this.lifetime = (this.size = this.random.nextInt(6) + 3) / 3.0f;
        this.posX = this.random.nextInt(320);
        this.posY = 0.0f;
        this.speed = this.size / 5.0f;
        this.alpha = this.random.nextInt(3) / 4.0f;
        this.type = this.random.nextInt() % 2;
    }

    /**
     * Steps 0 to 15 walk a 40-pixel square clockwise in 10-pixel steps: top, right side, bottom,
     * then left. For example, step 12 gives baseX, baseY + 40. size runs from 5 to 19 and restarts
     * at step 8.
     */
    public void placeInGrid(int baseX, int baseY, int step) {
        if (step < 8) {
            this.size = step * 2 + 5;
        } else {
            this.size = step * 2 - 16 + 5;
        }

        if (step < 5) {
            this.posX = baseX + step * 10;
            this.posY = baseY;
        } else if (step < 9) {
            this.posX = baseX + 40;
            this.posY = baseY + step * 10 - 40;
        } else if (step < 13) {
            int base = baseX + 40 + 80;
            this.posX = base - step * 10;
            this.posY = baseY + 40;
        } else {
            this.posX = baseX;
            this.posY = baseY + 40 + 120 - step * 10;
        }
    }
}
