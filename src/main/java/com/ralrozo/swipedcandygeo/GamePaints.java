/*
 * Builds the text styles, paints, paths and screen-scaling helpers the game draws with, and keeps
 * them all in static fields that other classes read after the constructor has run. Sizes are given
 * in a 320x480 design space and scaled by IGT_GameActivity.screenWidth and screenHeight. The
 * constructor reads both values for stroke widths, blur radii, the gradient and screenDiagonal, so
 * they must be set before it is called. The trail is begun by startPath, grown by extendPath,
 * emptied by clearPath and drawn by drawTrail, and each of these re-points pathMeasure at the
 * changed path.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.ralrozo.an.commonlibrary.StrokedText;

public class GamePaints {
    public static StrokedText kronikaFont;
    public static StrokedText deliusShadowFont;
    public static StrokedText deliusPlainFont;
    public static StrokedText deliusPinkFont;
    public static StrokedText mastersFont;
    public static StrokedText flavorFont;
    public static StrokedText hillockFont;
    public static StrokedText salsaFont;
    public static StrokedText katahdinFont;
    public static StrokedText merkinFont;
    public static StrokedText snowflakeFont;
    public static StrokedText comicFont; //outline
    public static StrokedText merkinShadowFont;
    public static StrokedText clarityFont;
    public static StrokedText averiaFont;


    public static Paint bitmapPaint;
    public static Paint plainBitmapPaint;
    public static Paint smoothBitmapPaint;
    public static Paint dimPaint;
    public static Paint cornerPaint;
    public static Paint multiplyPaint;
    public static Paint plainPaint;
    public static Paint grayscalePaint;
    public static Paint pinkStroke;
    public static Paint thinPinkStroke;
    public static Paint yellowStroke;
    public static Paint thinYellowStroke;
    public static Paint gradientStroke;
    public static Paint thickPinkStroke;
    public static Paint ditherPaint;
    public static Paint smoothDitherPaint;
    /**
     * Screen diagonal in pixels, truncated to int; it stays 0 until the constructor runs, and
     * scaleByDiagonal divides by it.
     */
    public static int screenDiagonal;
    /**
     * Changed through the synchronized trail methods below, each of which also hands the new shape
     * to pathMeasure.
     */
    public static Path trailPath;
    public static Path shapePath;
    public static PathMeasure pathMeasure;

    static Paint glowPaint;
	static Paint titleTextPaint;
	static Paint innerGlowPaint;
	static Paint captionTextPaint;
   

    public GamePaints(Context thisContext) {

    	clarityFont = new StrokedText(thisContext, "Kingthings Clarity1.1.ttf", 10.0f, Color.rgb(109, 61, 16),
                1.0f, Color.WHITE, 1);

        
        merkinFont = new StrokedText(thisContext, "MERKIN__.ttf", 30.0f, Color.YELLOW,
                0.0f, Color.BLACK, 1);
        merkinFont.setAntiAlias(false);
        
        StrokedText tmp_merkinFont = new StrokedText(thisContext, "MERKING_.ttf", 30.0f, Color.YELLOW,
                2.0f, Color.rgb(106,62,0), 1);

        merkinShadowFont = new StrokedText(thisContext, "MERKIN__.ttf", 30.0f, Color.YELLOW,
                1.0f, Color.BLACK, 1);
        merkinShadowFont.setShadow(Color.argb(160, 0, 0, 0), 2.0f, 0.0f, 1.0f);
 
        hillockFont = new StrokedText(thisContext, "hillock.ttf",
                18.0f, Color.rgb(99, 56, 41), Color.TRANSPARENT, 1, 1);
        
        averiaFont = new StrokedText(thisContext, "AveriaLibre-BoldItalic.ttf",
                14.0f, Color.rgb(109, 119, 21), Color.TRANSPARENT, 1, 1);
        
        snowflakeFont = new StrokedText(thisContext, "ryp_snowflake1.ttf",
                30.0f, Color.rgb(109, 61, 16), 2.0f, Color.BLACK, 0);
        snowflakeFont.setAntiAlias(false);

        kronikaFont = new StrokedText(thisContext, "KRONIKA_.ttf", 15.0f, Color.WHITE, 2.0f, Color.BLACK, 1);

         
        // The three Delius styles share one asset and size: this one and deliusPinkFont differ
        // only in fill color (white against magenta), while deliusPlainFont has no shadow, leaves
        // anti-aliasing untouched and passes 1.0f where the other two pass 2.0f.
        deliusShadowFont = new StrokedText(thisContext, "DeliusUnicase-Bold.ttf", 20.0f, Color.WHITE, 2.0f, Color.BLACK, 1);
        deliusShadowFont.setAntiAlias(false);
        deliusShadowFont.setShadow(Color.argb(170, 0, 0, 0), 2.0f, 0.0f, 2.0f);

        

        deliusPinkFont = new StrokedText(thisContext, "DeliusUnicase-Bold.ttf", 20.0f,
                Color.rgb(255, 0, 255), 2.0f, Color.BLACK, 1);
        deliusPinkFont.setAntiAlias(false);
        deliusPinkFont.setShadow(Color.argb(170, 0, 0, 0), 2.0f, 0.0f, 2.0f);
        
        deliusPlainFont = new StrokedText(thisContext, "DeliusUnicase-Bold.ttf", 20.0f,
                Color.WHITE, 1.0f, Color.BLACK, 1);
        
        flavorFont = new StrokedText(thisContext, "KGFlavorAndFramesThree.ttf",
                15.0f, Color.WHITE, 2.0f, Color.rgb(255, 255, 255), 1);

        salsaFont = new StrokedText(thisContext, "Salsa-Regular.ttf", 15.0f,
        		Color.rgb(254, 47, 138), 4.0f, Color.rgb(159, 34, 151), 1);

        
        katahdinFont = new StrokedText(thisContext, "KatahdinRound.otf",
                15.0f, Color.WHITE, 2.0f, Color.BLACK, 1);

        mastersFont = new StrokedText(thisContext, "TT Masters DEMO Black.otf",
                15.0f, Color.WHITE, 3.0f, Color.rgb(137, 58, 102), 1);
        
        comicFont = new StrokedText(thisContext, "comic2.ttf", 18.0f, Color.rgb(99, 56, 41),
                2.0f, Color.rgb(255,255,255), 1);
        
        // Alpha 160 of 255 draws with roughly 63% opacity.
        dimPaint = new Paint();
        dimPaint.setAlpha(160);

        new Paint();


        cornerPaint = new Paint();
        // The corner effect rounds each sharp corner of a drawn path with a radius of 5 design
        // pixels, for example 7.5 px on a 480-wide screen.
        cornerPaint.setPathEffect(new CornerPathEffect(widthToPixelsF(5)));
        cornerPaint.setAntiAlias(true);

        new Paint();

        // pinkStroke and thinPinkStroke share a color with alpha 150 and differ only in width, 2
        // against 1 design pixels.
        pinkStroke = new Paint();
        pinkStroke.setColor(Color.argb(150, 255, 10, 138));
        pinkStroke.setStyle(Paint.Style.STROKE);
        pinkStroke.setAntiAlias(true);
        pinkStroke.setStrokeWidth(widthToPixelsF(2));

        thinPinkStroke = new Paint();
        thinPinkStroke.setColor(Color.argb(150, 255, 10, 138));
        thinPinkStroke.setStyle(Paint.Style.STROKE);
        thinPinkStroke.setAntiAlias(true);
        thinPinkStroke.setStrokeWidth(widthToPixelsF(1));

        // thinYellowStroke below gets the same color, style, anti-aliasing and 3-pixel design
        // width as this paint.
        yellowStroke = new Paint();
        yellowStroke.setColor(Color.rgb(241, 245, 69));
        yellowStroke.setStyle(Paint.Style.STROKE);
        yellowStroke.setAntiAlias(true);
        yellowStroke.setStrokeWidth(widthToPixelsF(3));
        
        gradientStroke = new Paint();
        gradientStroke.setColor(Color.rgb(255, 0, 138));
        gradientStroke.setStyle(Paint.Style.STROKE);
        gradientStroke.setAntiAlias(true);
        gradientStroke.setStrokeWidth(widthToPixelsF(5));
        // The gradient runs from (0,0) to about (5.5, 5.5) on a 320x480 screen, and MIRROR repeats
        // it back and forth, so the stroke alternates yellow and pink every few pixels instead of
        // blending once across the screen.
        gradientStroke.setShader(new LinearGradient(0, 0, 5*IGT_GameActivity.screenWidth / 320.0f+0.5f,
        		5*IGT_GameActivity.screenHeight / 480.0f+0.5f, Color.YELLOW , Color.rgb(255, 0, 138),
        		Shader.TileMode.MIRROR) );


        
        thickPinkStroke = new Paint();
        thickPinkStroke.setColor(Color.rgb(255, 0, 138));
        thickPinkStroke.setStyle(Paint.Style.STROKE);
        // Anti-aliasing is not switched on here, unlike the other strokes, so the 10-pixel edges
        // stay hard.
        thickPinkStroke.setStrokeWidth(widthToPixelsF(10));



        thinYellowStroke = new Paint();
        thinYellowStroke.setColor(Color.rgb(241, 245, 69));
        thinYellowStroke.setStyle(Paint.Style.STROKE);
        thinYellowStroke.setAntiAlias(true);
        thinYellowStroke.setStrokeWidth(widthToPixelsF(3));

        bitmapPaint = new Paint();
        // Filtering smooths bitmaps when they are scaled; plainBitmapPaint and smoothBitmapPaint
        // are set up the same way but are separate objects, so changing one leaves the others
        // alone.
        bitmapPaint.setFilterBitmap(true);
        
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns each color into its gray level, so bitmaps drawn with grayscalePaint
        // lose all color.
        cm.setSaturation(0);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
        grayscalePaint = new Paint();
        grayscalePaint.setFilterBitmap(true);
        grayscalePaint.setColorFilter(cf);
        
        plainBitmapPaint = new Paint();
        plainBitmapPaint.setFilterBitmap(true);

        
        smoothBitmapPaint = new Paint();
        smoothBitmapPaint.setFilterBitmap(true);
        
        plainPaint = new Paint();

        // MULTIPLY by yellow (255,255,0) keeps red and green and zeroes blue: a pixel (200,100,50)
        // comes out as (200,100,0).
        PorterDuffColorFilter multiplyFilter = new PorterDuffColorFilter(
        		Color.YELLOW, PorterDuff.Mode.MULTIPLY);     
        multiplyPaint = new Paint();
        multiplyPaint.setFilterBitmap(true);
        multiplyPaint.setColorFilter(multiplyFilter);
        
        trailPath = new Path();
        shapePath = new Path();
        // With forceClosed false the trail is measured as an open line; a PathMeasure reads the
        // path only when it is given one, which is why every trail method calls setPath again.
        pathMeasure = new PathMeasure(trailPath, false);

        glowPaint = new Paint();
        glowPaint.setColor(Color.rgb(255, 255, 255));
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        // On a 480-wide screen the factor is 1.5, so this gives a 5 px stroke, a 3.5 px blur and
        // 15.5 px corner rounding.
        glowPaint.setStrokeWidth(3*IGT_GameActivity.screenWidth / 320.0f+0.5f);
        glowPaint.setMaskFilter(new BlurMaskFilter(2*IGT_GameActivity.screenWidth / 320.0f+0.5f, BlurMaskFilter.Blur.NORMAL));
        glowPaint.setPathEffect(new CornerPathEffect(10*IGT_GameActivity.screenWidth / 320.0f+0.5f));

        innerGlowPaint = new Paint();
        // innerGlowPaint is a 1-unit yellow line against glowPaint's 3-unit white one, so when it
        // is drawn on top it forms a thin core inside the wider blurred halo.
        innerGlowPaint.setColor(Color.YELLOW);
        innerGlowPaint.setStyle(Paint.Style.STROKE);
        innerGlowPaint.setAlpha(255);
        innerGlowPaint.setStrokeJoin(Paint.Join.ROUND);
        innerGlowPaint.setStrokeWidth(1*IGT_GameActivity.screenWidth / 320.0f+0.5f);
        innerGlowPaint.setMaskFilter(new BlurMaskFilter(1*IGT_GameActivity.screenWidth / 320.0f+0.5f, BlurMaskFilter.Blur.NORMAL));

        // The STROKE style with a 12-unit stroke and a blur renders the text as a thick, soft,
        // pale-pink outline; size 25 becomes 38 px on a 480-wide screen (25*1.5+0.5).
        titleTextPaint = new Paint();
        titleTextPaint.setColor(Color.argb(150, 244, 204, 241));
        titleTextPaint.setStyle(Paint.Style.STROKE);
        titleTextPaint.setStrokeJoin(Paint.Join.ROUND);
        titleTextPaint.setStrokeWidth(12*IGT_GameActivity.screenWidth / 320.0f+0.5f);
        titleTextPaint.setMaskFilter(new BlurMaskFilter(2*IGT_GameActivity.screenWidth / 320.0f+0.5f, BlurMaskFilter.Blur.NORMAL));
        titleTextPaint.setTextSize(25*IGT_GameActivity.screenWidth / 320.0f+0.5f);
        titleTextPaint.setTypeface(Typeface.createFromAsset(thisContext.getAssets(), "Salsa-Regular.ttf"));
        titleTextPaint.setTextAlign(Paint.Align.CENTER);

        
        // Set up the same way as titleTextPaint, but in white with alpha 180, a wider blur (5
        // units) and a different typeface.
        captionTextPaint = new Paint();
        captionTextPaint.setColor(Color.argb(180, 255, 255, 255));
        captionTextPaint.setStyle(Paint.Style.STROKE);
        captionTextPaint.setStrokeJoin(Paint.Join.ROUND);
        captionTextPaint.setStrokeWidth(12*IGT_GameActivity.screenWidth / 320.0f+0.5f);
        captionTextPaint.setMaskFilter(new BlurMaskFilter(5*IGT_GameActivity.screenWidth / 320.0f+0.5f, BlurMaskFilter.Blur.NORMAL));
        captionTextPaint.setTextSize(25*IGT_GameActivity.screenWidth / 320.0f+0.5f);
        captionTextPaint.setTypeface(Typeface.createFromAsset(thisContext.getAssets(), "TT Masters DEMO Black.otf"));
        captionTextPaint.setTextAlign(Paint.Align.CENTER);


        // Dithering without filtering keeps scaled bitmaps pixel-sharp; smoothDitherPaint adds
        // filtering and anti-aliasing on top of the dithering.
        ditherPaint = new Paint();
        ditherPaint.setFilterBitmap(false);
        ditherPaint.setDither(true);
        
        smoothDitherPaint = new Paint();
        smoothDitherPaint.setFilterBitmap(true);
        smoothDitherPaint.setDither(true);
        smoothDitherPaint.setAntiAlias(true);


        
        // On a 320x480 screen the value is sqrt(332800) = 576.88, truncated to 576, which is the
        // base that scaleByDiagonal divides by.
        screenDiagonal = (int)Math.sqrt(IGT_GameActivity.screenWidth*IGT_GameActivity.screenWidth
        		+IGT_GameActivity.screenHeight*IGT_GameActivity.screenHeight);

    }
	/**
	 * Empties the trail and starts a new contour at (startX, startY). All four trail methods are
	 * static synchronized, so they share the class lock and a draw cannot interleave with a reset
	 * or an extension made on another thread.
	 */
	public static synchronized void startPath(float startX, float startY, float centerX, float centerY) {
		trailPath.reset();        	
		trailPath.moveTo(startX, startY);
		pathMeasure.setPath(trailPath, false);
		
	}

	/**
	 * Scales a 320-wide design x to screen pixels and rounds to the nearest pixel: 3 on a 720-wide
	 * screen is 6.75 + 0.5, giving 7.
	 */
	public static int widthToPixels(float orig_w) {
		return (int)((orig_w / 320)*IGT_GameActivity.screenWidth+0.5f);

	}
	/**
	 * Same scaling without rounding: 3 on a 720-wide screen stays 6.75.
	 */
	public static float widthToPixelsF(float orig_w) {
		return (orig_w / 320)*IGT_GameActivity.screenWidth;

	}
	/**
	 * Scales a 480-high design y the same way: 240 on an 800-high screen gives 400.
	 */
	public static int heightToPixels(float orig_h){
		return (int)((orig_h / 480)*IGT_GameActivity.screenHeight+0.5f);

	}
	public static float heightToPixelsF(float orig_h) {
		return (orig_h / 480)*IGT_GameActivity.screenHeight;

	}

	/**
	 * Adds a straight segment from the last point; if no startPath came first, the segment starts
	 * at (0,0), as Path does for a contour with no moveTo.
	 */
	public static synchronized void extendPath(float x, float y) {
		trailPath.lineTo(x, y);
		pathMeasure.setPath(trailPath, false);		
	}

	/**
	 * Leaves the path and its measure empty, so drawTrail draws nothing until startPath is called
	 * again.
	 */
	public static synchronized void clearPath() {
		trailPath.reset();
		pathMeasure.setPath(trailPath, false);
		
	}

	/**
	 * The wide white glow goes down first, so the narrow yellow core drawn second stays visible on
	 * top.
	 */
	public static synchronized void drawTrail(Canvas canvas) {
		canvas.drawPath(trailPath, glowPaint);
		canvas.drawPath(trailPath, innerGlowPaint);
		
	}

	/**
	 * Converts a value tuned for a 576-pixel diagonal to this screen, inversely: on 640x960
	 * (diagonal 1153) an input of 100 gives 100*576/1153, truncated to 49.
	 */
	public static int scaleByDiagonal(float high_res_val) {
		return (int)(high_res_val*576.0f/screenDiagonal);
	}


}
