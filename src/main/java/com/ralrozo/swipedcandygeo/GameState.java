/*
 * Mutable record of board, touch, animation, score and flag values, read and written directly
 * through public fields with no checks. The constructor sets starting values, and resetState puts
 * back only part of them, so anything it skips keeps its last value.
 */
package com.ralrozo.swipedcandygeo;

public class GameState {
    public boolean dragging;
    public float scale;
    public int columns;
    public float cellSize;
    public float timeLeft;
    public float health;
    public float bonusX;
    public float bonusY;
    public float savedScore;
    public float move;
    public int column;
    public int tileCount;
    public boolean paused;
    public boolean gameOver;
    /**
     * These fields get their values from initializers, which run before the constructor body. Of
     * them, resetState only touches shakeX, shakeY, hintShown, swapped, animating, matchFound and
     * needsRefill.
     */
    public float shakeX = 0.0f;
    public float shakeY = 0.0f;
    public float targetX = 0.0f;
    public float targetY = 0.0f;
    public boolean hintShown = false;
    public boolean swapped = false;
    public boolean animating = false;
    public boolean matchFound = false;
    public boolean needsRefill = false;
    public boolean showBoard = true;
    public boolean mute = false;
    public boolean won = false;
    public boolean lost = false;
    public boolean hasChocolate = false;
    public boolean hasMoves = false;
    public boolean levelStarted = false;
    public boolean initialized = false;
    public boolean showMenu = false;
    public boolean levelComplete = false;
    public boolean locked = false;
    public boolean bonusActive = false;
    public boolean comboActive = false;
    public boolean highlighted = false;
    public boolean flipped = false;
    public boolean ready = false;
    public int score;
    public boolean buttonPressed;
    public float elapsed;
    public int selectedIndex;
    public float offsetX;
    public float offsetY;
    public float animProgress;
    public int movesLeft;
    public int combo;
    public int dropCount;
    public int row;
    public int candyType;
    public float spacing;
    public float spawnDelay;
    public float cellWidth;
    public float touchX;
    public float touchY;
    public boolean moved;
    public int lives;
    public float fade;
    public float rotation;
    public boolean shuffling;
    public float time;
    public char cursorSymbol;
    public char hoverSymbol;
    public int chain;
    public float angle;
    public int lastColumn;
    public int lastRow;
    public float shakeTime;
    public float pulse;
    public float flashTimer;
    public float speed;
    public float alpha;
    public boolean pending;
    public float delay;
    public int level;

    /**
     * The fields declared from dragging to gameOver are not set here and keep Java defaults, so
     * scale starts at 0 and paused and gameOver at false.
     */
    public GameState() {
        won = false;
        score = 0;
        buttonPressed = false;
        elapsed = 0.0f;
        // selectedIndex, lastColumn and lastRow start at -1, a value no non-negative index takes.
        selectedIndex = -1;
        offsetX = 0.0f;
        offsetY = -1.0f;
        animProgress = 0.0f;
        movesLeft = 0;
        combo = 7;
        dropCount = 0;
        row = 0;
        candyType = 0;
        spacing = 0.0f;
        spawnDelay = 0.0f;
        cellWidth = 40.0f;
        touchX = 0.0f;
        touchY = 0.0f;
        moved = false;
        lives = 2;
        fade = 0.0f;
        rotation = 0.0f;
        shuffling = false;
        time = 0.0f;
        cursorSymbol = ' ';
        hoverSymbol = ' ';
        chain = 0;
        angle = 0.0f;
        lastColumn = -1;
        lastRow = -1;
        shakeTime = 0.0f;
        pulse = 0.0f;
        flashTimer = 0.0f;
        speed = 0.0f;
        alpha = 0.0f;
        pending = false;
        delay = 0.0f;
        level = 0;
    }

    /**
     * Puts back a subset only: score, level, won, lost, gameOver, selectedIndex and the other
     * fields it skips keep their values. It also differs from the constructor: lives becomes 3
     * rather than 2, and scale becomes 1 rather than 0.
     */
    public void resetState() {
        time = 0.0f;
        shakeX = 0.0f;
        shakeY = 0.0f;
        hintShown = false;
        swapped = false;
        animating = false;
        matchFound = false;
        needsRefill = false;
        paused = false;
        offsetX = 0.0f;
        offsetY = -1.0f;
        movesLeft = 0;
        combo = 7;
        rotation = 0.0f;
        bonusY = 0.0f;
        bonusX = 0.0f;
        scale = 1.0f;
        row = 0;
        chain = 0;
        spacing = 0.0f;
        spawnDelay = 0.0f;
        cellWidth = 40.0f;
        touchX = 0.0f;
        touchY = 0.0f;
        moved = false;
        lives = 3;
        fade = 0.0f;
    }

}
