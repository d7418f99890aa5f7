package com.ralrozo.swipedcandygeo;
import android.graphics.Color;
import android.view.GestureDetector;

import com.ralrozo.an.commonlibrary.DrawUtil;

import java.util.ArrayList;

/**
 * Level map for nine game modes. It receives touch gestures through
 * GestureDetector.OnGestureListener and keeps one list of level cells per mode.
 */
public class BoardView implements GestureDetector.OnGestureListener {

    public static boolean glowEnabled = false;

    private float scrollY;
    float offsetY; public boolean isDragging; private float gateTimer; private float flingLimitY;
    private int sectionCount;
    float offsetX;
    private float candyManX; private float candyManY;
    private float scrollX;
    private float minScrollX;
    private ArrayList<TextLabel> rankBanners = new ArrayList<TextLabel>();
    private ArrayList<TextLabel> extraSprites = new ArrayList<TextLabel>();
    private ArrayList<TextLabel> frozenTitles = new ArrayList<TextLabel>();
    private ArrayList<TextLabel> bringItTitles = new ArrayList<TextLabel>();
    private ArrayList<Float> columnOffsets = new ArrayList<Float>();
    private ArrayList<CandyCell> candyColumn0 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn8 = new ArrayList<CandyCell>();

    public boolean animating;
    private boolean dragging;
    private float handY;
    private float fadeAlpha;
    private boolean[] cellFilled = new boolean[9];
    private boolean[] cellHighlighted = new boolean[9];
    private long lastSaveTime;

    private ArrayList<CandyCell> candyColumn4 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn6 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> archPoints = new ArrayList<CandyCell>();

    private ArrayList<CandyCell> candyColumn2 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn3 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> bringItLevels = new ArrayList<CandyCell>();

    private ArrayList<CandyCell> candyColumn7 = new ArrayList<CandyCell>();
    private ArrayList<TextLabel> classicTitles = new ArrayList<TextLabel>();
    float animFrame;
    int frameCount;
    private int giftCount;
    public Tween effectsPlayer;

    protected boolean isAnimating = false;


    protected boolean isSettling = false;
    public boolean isFlinging;

    /**
     * Clears drag and fling state, reloads the saved lock, star and flag values for every level in
     * all nine modes, centres the map on the candy man and builds the section titles. Settings
     * mode numbers do not follow the list names: mode 1 is archPoints, 4 is bringItLevels, 5 is
     * candyColumn4, and 6 to 8 are candyColumn6 to candyColumn8. The loops below and the switch
     * further down both rely on this mapping.
     */
    public void resetLevels(int i, boolean playMelody, boolean determineLocation) {
        frameCount = 0;
        isDragging = false;
        isFlinging = false;
        dragging = false;

        int j = 0;
        int z = 0;

        this.giftCount = i;

        animFrame = 0;
        GameState2.overlay.setVisible(false);
        isSettling = false;

        isAnimating = false;

        effectsPlayer.reset(false);
        SwipeEffects.clearTexts();

        int size = candyColumn0.size();
        for(int a=0; a<size; a++) {
            CandyCell cell = candyColumn0.get(a);
            cell.setEnabled(GameSettings.getBoolean(0, a, "SwipedCandyGeov1.0.0_levellock"));
            cell.index = GameSettings.getInt(0, a, "SwipedCandyGeov1.0.0_levelstar", -1);
            // Every cell in all nine lists gets a fresh createdTime on each call, and its scale,
            // offset and column are reset to 0.
            cell.createdTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(0, a, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.column = 0;
            // If one of the first three levels is unlocked and has no stored star value (the -1
            // default), animating is set and that cell's x goes into fadeAlpha and its y into
            // handY. A later match among the three overwrites an earlier one.
            if (a < 3 && cell.isEnabled() && cell.index == -1) {
                animating = true;

                fadeAlpha = cell.getX();
                handY = cell.getY();
            }
            // gift boxes: level 8, then every 15th level after it
            if (a == 8) {
                cell.marked = GameSettings.getBoolean(0, a, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            } else if (a > 8) {
                // z counts the levels after index 8, so z % 15 == 0 picks indices 23, 38, 53 and
                // so on.
                z += 1;
                if (z % 15 == 0) {
                    cell.marked = GameSettings.getBoolean(0, a, "SwipedCandyGeov1.0.0_levelgiftbox", true);
                }
            }
        }
        j = 0;
        size = archPoints.size();
        int i2 = 0;
        while (i2 < size) {
            CandyCell cell = archPoints.get(i2);
            cell.setEnabled(GameSettings.getBoolean(1, i2, "SwipedCandyGeov1.0.0_levellock"));
            cell.index = GameSettings.getInt(1, i2, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.createdTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(1, i2, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.column = 0;
            j = i2 + 1;
            // j is the 1-based level number, so gift boxes go on indices 14, 29, 44 and so on. The
            // flag defaults to true, so an unset key shows the box. marked is assigned only on
            // these cells, and the other cells keep whatever value they already had.
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(1, i2, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            i2++;
        }
        j = 0;
        size = candyColumn2.size();
        int size1 = 0;
        while (size1 < size) {
            CandyCell cell = candyColumn2.get(size1);
            cell.setEnabled(GameSettings.getBoolean(2, size1, "SwipedCandyGeov1.0.0_levellock"));
            cell.index = GameSettings.getInt(2, size1, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.createdTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(2, size1, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.column = 0;
            j = size1 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(2, size1, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            size1++;
        }
        j = 0;
        size = candyColumn3.size();
        int size2 = 0;
        while (size2 < size) {
            CandyCell cell = candyColumn3.get(size2);
            cell.setEnabled(GameSettings.getBoolean(3, size2, "SwipedCandyGeov1.0.0_levellock"));
            cell.index = GameSettings.getInt(3, size2, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.createdTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(3, size2, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.column = 0;
            j = size2 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(3, size2, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            size2++;
        }

        j = 0;
        size = bringItLevels.size();
        int size3 = 0;
        while (size3 < size) {
            CandyCell cell = bringItLevels.get(size3);
            cell.setEnabled(GameSettings.getBoolean(4, size3, "SwipedCandyGeov1.0.0_levellock"));
            cell.index = GameSettings.getInt(4, size3, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.createdTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(4, size3, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.column = 0;
            j = size3 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(4, size3, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            size3++;
        }

        j = 0;
        size = candyColumn4.size();
        int size4 = 0;
        while (size4 < size) {
            CandyCell cell = candyColumn4.get(size4);
            cell.setEnabled(GameSettings.getBoolean(5, size4, "SwipedCandyGeov1.0.0_levellock"));
            cell.index = GameSettings.getInt(5, size4, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.createdTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(5, size4, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.column = 0;
            j = size4 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(5, size4, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            size4++;
        }
        j = 0;
        size = candyColumn6.size();
        int size5 = 0;
        while (size5 < size) {
            CandyCell cell = candyColumn6.get(size5);
            cell.setEnabled(GameSettings.getBoolean(6, size5, "SwipedCandyGeov1.0.0_levellock"));
            cell.index = GameSettings.getInt(6, size5, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.createdTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(6, size5, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.column = 0;
            j = size5 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(6, size5, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            size5++;
        }
        j = 0;
        size = candyColumn7.size();
        int size6 = 0;
        while (size6 < size) {
            CandyCell cell = candyColumn7.get(size6);
            cell.setEnabled(GameSettings.getBoolean(7, size6, "SwipedCandyGeov1.0.0_levellock"));
            cell.index = GameSettings.getInt(7, size6, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.createdTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(7, size6, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.column = 0;
            j = size6 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(7, size6, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            size6++;
        }
        j = 0;
        size = candyColumn8.size();
        int size7 = 0;
        while (size7 < size) {
            CandyCell cell = candyColumn8.get(size7);
            cell.setEnabled(GameSettings.getBoolean(8, size7, "SwipedCandyGeov1.0.0_levellock"));
            cell.index = GameSettings.getInt(8, size7, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.createdTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(8, size7, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.column = 0;
            j = size7 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(8, size7, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            size7++;
        }
        // The entry is added to offsetY rather than assigned, so every call shifts offsetY again.
        // The argument i must be a valid index into columnOffsets.
        offsetY += columnOffsets.get(this.giftCount);
        candyManY = 370.0f; // default y location
        candyManX = 50.0f; // default x location
        // The position is stored as "x~y", and with nothing stored the default string is
        // "50.0~370.0". A value with no '~' or a non-numeric part falls into the catch, which
        // overwrites the stored value with offsetX and offsetY. If only the second part fails,
        // candyManX keeps the value already parsed.
        String[] data = IGT_GameActivity.prefs.getString("SwipedCandyGeov1.0.0_candymanpostion", candyManX + "~" + candyManY).split("~");
        try {
            candyManX = Float.parseFloat(data[0]);
            candyManY = Float.parseFloat(data[1]);
        } catch (Exception e) {
            IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
        }
        // centre the map on the candy man, kept inside the map bounds
        scrollX = 160.0f - candyManX;
        scrollY = 240.0f - candyManY;
        // scrollY is kept within 0 to flingLimitY.
        if (scrollY < 0.0f) {
            scrollY = 0.0f;
        } else if (scrollY > flingLimitY) {
            scrollY = flingLimitY;
        }
        // scrollX is kept within minScrollX to 0. With the candy man at the default (50, 370),
        // scrollX = 160 - 50 = 110, which is clamped to 0, and scrollY = 240 - 370 = -130, which
        // is also clamped to 0.
        if (scrollX > 0.0f) {
            scrollX = 0.0f;
        } else if (scrollX < minScrollX) {
            scrollX = minScrollX;
        }
        // Every one of the nine lists must hold at least one cell here, because get(0) throws
        // IndexOutOfBoundsException on an empty list. Slot j takes the levelupanim flag of the
        // first level in settings mode j.
        j = 0;
        while (j < 9) {
            switch (j) {
                case 0:
                    cellFilled[j] = candyColumn0.get(0).pressed;
                    break;
                case 1:
                    cellFilled[j] = archPoints.get(0).pressed;
                    break;
                case 2:
                    cellFilled[j] = candyColumn2.get(0).pressed;
                    break;
                case 3:
                    cellFilled[j] = candyColumn3.get(0).pressed;
                    break;
                case 4:
                    cellFilled[j] = bringItLevels.get(0).pressed;
                    break;
                case 5:
                    cellFilled[j] = candyColumn4.get(0).pressed;
                    break;
                case 6:
                    cellFilled[j] = candyColumn6.get(0).pressed;
                    break;
                case 7:
                    cellFilled[j] = candyColumn7.get(0).pressed;
                    break;
                case 8:
                    cellFilled[j] = candyColumn8.get(0).pressed;
                    break;
            }
            // Per-mode lock flag, read by mode index 0 to 8, defaulting to false.
            cellHighlighted[j] = GameSettings.getBoolean(j, "SwipedCandyGeov1.0.0_modelockstats", false);
            j += 1;
        }
        gateTimer = 0.0f;
        j = 0;
        // Labels are appended without clearing the lists, so a second call adds another
        // sectionCount labels to each list. All five lists are filled together, so index j in each
        // list refers to section j.
        while (j < sectionCount) {
            switch (j) {
                case 0:
                    classicTitles.add(new TextLabel("Beginner", 100.0f, 445.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Beginner", 230.0f, 480.0f, Color.rgb(99, 56, 41)));
                    extraSprites.add(new TextLabel("Beginner", 130.0f, 480.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Beginner", 130.0f, 460.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Beginner", 130.0f, 470.0f, Color.rgb(53, 107, 37)));
                    break;
                case 1:
                    classicTitles.add(new TextLabel("Learner", (j * 30) + 290, 195.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Learner", (j * 15) + 320, 130.0f, Color.rgb(99, 56, 41)));
                    extraSprites.add(new TextLabel("Learner", (j * 15) + 320, 120.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Learner", (j * 10) + 275, 110.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Learner", 320.0f, 195.0f, Color.rgb(53, 107, 37)));
                    break;
                // From section 2 on, each title sits at x = j * 320, one 320-wide screen per
                // section. Section 1 uses fixed offsets instead, e.g. 30 + 290 = 320 for
                // classicTitles and 15 + 320 = 335 for rankBanners.
                case 2:
                    size = j * 320;
                    classicTitles.add(new TextLabel("Good Learner", (float) (size + 0), 340.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Good Learner", (float) (size + 0), 330.0f, Color.rgb(99, 56, 41)));
                    extraSprites.add(new TextLabel("Good Learner", (float) (size + 0), 360.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Good Learner", (float) (size + 0), 150.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Good Learner", (float) (size + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 3:
                    classicTitles.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 210.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 150.0f, Color.rgb(99, 56, 41)));
                    extraSprites.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 150.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 170.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 4:
                    classicTitles.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 340.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 330.0f, Color.rgb(99, 56, 41)));
                    extraSprites.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 360.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 150.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 5:
                    classicTitles.add(new TextLabel("Expert", (float) ((j * 320) + 0), 210.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Expert", (float) ((j * 320) + 0), 150.0f, Color.rgb(99, 56, 41)));
                    extraSprites.add(new TextLabel("Expert", (float) ((j * 320) + 0), 150.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Expert", (float) ((j * 320) + 0), 170.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Expert", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 6:
                    classicTitles.add(new TextLabel("Master", (float) ((j * 320) + 0), 340.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Master", (float) ((j * 320) + 0), 330.0f, Color.rgb(99, 56, 41)));
                    extraSprites.add(new TextLabel("Master", (float) ((j * 320) + 0), 360.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Master", (float) ((j * 320) + 0), 150.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Master", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 7:
                    classicTitles.add(new TextLabel("Legend", (float) ((j * 320) + 0), 210.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Legend", (float) ((j * 320) + 0), 150.0f, Color.rgb(99, 56, 41)));
                    extraSprites.add(new TextLabel("Legend", (float) ((j * 320) + 0), 150.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Legend", (float) ((j * 320) + 0), 170.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Legend", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                default:
                    // Sections past 7 alternate rows. Odd j uses y 210/150/150/170/195 and even j
                    // uses y 340/330/360/150/195. For example, j = 8 puts the classicTitles label
                    // at x 2560, y 340. The break inside the if stops odd sections from also
                    // adding the even set.
                    if (j % 2 != 0) {
                        classicTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 210.0f, Color.rgb(47, 86, 12)));
                        rankBanners.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 150.0f, Color.rgb(99, 56, 41)));
                        extraSprites.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 150.0f, Color.rgb(52, 85, 92)));
                        frozenTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 170.0f, Color.rgb(0, 174, 249)));
                        bringItTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                        break;
                    }
                    classicTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 340.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 330.0f, Color.rgb(99, 56, 41)));
                    extraSprites.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 360.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 150.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
            }
            j++;
        }
        // at most once every 30 seconds
        if (determineLocation && System.currentTimeMillis() - this.lastSaveTime >= 30000) {
            this.lastSaveTime = System.currentTimeMillis();
            finishSwipe();
        }
    }

    /**
     * Loads ten 320x480 map pages and two 320x80 masks, unless the heap limit is under 50 MB.
     */
    public void loadMapImages() {
        // maxMemory() returns bytes, so dividing by 1048576 gives megabytes. A 48 MB limit gives
        // 48.0, which is below 50, so no map image is loaded and only glowEnabled is set.
        if (((float) Runtime.getRuntime().maxMemory()) / 1048576.0f < 50.0f) {
            glowEnabled = true;
            return;
        }
        glowEnabled = false;
        DrawUtil.loadImage(R.drawable.map1, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map2, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map3, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map4, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map5, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map1_inv, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map2_inv, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map3_inv, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map4_inv, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map5_inv, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.mask_1, 320.0f, 80.0f, false);
        DrawUtil.loadImage(R.drawable.mask_1a, 320.0f, 80.0f, false);
    }
}
