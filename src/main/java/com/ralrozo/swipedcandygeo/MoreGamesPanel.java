/*
 * Builds and toggles a full-screen overlay that shows a remote more-games page inside the game's
 * root layout. build must run first: it measures the display and lays out a dimmed container
 * holding a banner, a content area with a WebView, and a close button. It loads the page with this
 * app's label, the matching installed packages and the display width as query parameters. show and
 * hide then add the container to the parent layout or remove it, and shown records which of the
 * two ran last. All state is static, so a later build replaces the views made by an earlier one.
 */
package com.ralrozo.swipedcandygeo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public class MoreGamesPanel {

	/**
	 * Returns the text between "?id=" and the next "&", or the end. For example,
	 * "...details?id=com.a.b&hl=en" gives "com.a.b". The URL must contain "?id=".
	 */
	private static String extractId(String url) {
		String url_tmp = url.replace(url.substring(0, url.indexOf("?id=")+4),"");
		if (url_tmp.contains("&"))
			url_tmp = url_tmp.replace(url_tmp.substring((url_tmp.indexOf("&")),
					url_tmp.length()),"");
		return url_tmp;
	}
	/**
	 * Set by show, and cleared by hide and by build; build itself never attaches the container.
	 */
	private static boolean shown;
	public static boolean isShown() {
		return shown;
	}
	/**
	 * Needs build first; calling show twice without hide would add a container that already has a
	 * parent, which the layout rejects with an exception.
	 */
	public static void show() {
	    parentLayout.addView(container);
        container.setVisibility(View.VISIBLE);
        shown = true;
	}
	   
	public static void build(final Context context, final int closeButtonResource, final int bannerResource, RelativeLayout game_root_layout) {

	     DisplayMetrics metrics = new DisplayMetrics();
	     
	     ((Activity) context).getWindowManager()
	             .getDefaultDisplay().getMetrics(metrics);
	     
	     final int displayWidth = metrics.widthPixels;
	     final int displayHeight = metrics.heightPixels;
	     parentLayout = game_root_layout;
	     
	     // On a 480x800 display: content 403x672, left margin 38, top margin 64.
	     int contentWidth = Math.round(contentRatio * displayWidth);
	     int contentHeight = Math.round(contentRatio * displayHeight);
	     int leftMargin = Math.round(marginRatio * displayWidth);
	     int topMargin = Math.round(marginRatio * displayHeight);

	     appContext = context;
	     container = new RelativeLayout(context);
	     contentLayout = new RelativeLayout(context);
	     bannerView = new ImageView(context);
	     closeButton = new Button(context);
	     int closeButtonSide = Math.round(0.09375f*displayWidth);
	     closeButton.setBackgroundResource(closeButtonResource);
	     RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(closeButtonSide, closeButtonSide);
	     // Continuing 480x800: the side is 45 and 45/2 is integer 22, so the button sits at
	     // (38+403-22, 64-22) = (419, 42), centered on the content box's top-right corner.
	     buttonParams.leftMargin = leftMargin + contentWidth - Math.round(closeButtonSide / 2);
	     buttonParams.topMargin = topMargin - Math.round(closeButtonSide / 2);

	     closeButton.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View view) {
	            hide();
	         }
	     });
	     // collect this maker's installed apps, passed to the page as "insts"
	     installedApps = new String();
	     PackageManager pm = context.getPackageManager();
	     List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
	     // Keeps package names containing "ralrozo" or "igt", strips the common prefix, and ends
	     // each one with "~".
	     for (ApplicationInfo packageInfo : packages) {
	       // Two matching packages a and b give "a~b~"; with no match the list stays empty.
	       if (packageInfo.packageName.contains("ralrozo") 
	    		   || packageInfo.packageName.contains("igt") ) 		   
	       installedApps += packageInfo.packageName.replace("com.ralrozo.an.", "") + "~";
	     }

	     container.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, displayHeight));
	     container.setBackgroundColor(Color.argb(180, 0, 0, 0));

	     RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
	    		 contentWidth, contentHeight);
	     
	     contentParams.leftMargin = leftMargin;
	     contentParams.topMargin = topMargin;
	     
	     int bannerWidth = Math.round(0.509375f * displayWidth);
	     int bannerHeight = Math.round(0.072916664f * displayHeight);
	     
	     // With 480x800 the banner is 245x58; bannerLeft is 201-122 = 79, placing it at (117, 6),
	     // centered over the content box and directly above it.
	     int bannerLeft = contentWidth / 2 - bannerWidth / 2;
	     bannerView.setImageResource(bannerResource);
	     RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
	     bannerParams.leftMargin = leftMargin + bannerLeft;
	     bannerParams.topMargin = topMargin - bannerHeight;
	     
	     final WebView webView = new WebView(context);
	     String appLabel = context.getPackageName();
	     appLabel = appLabel.replace("com.ralrozo.an.", "");
	     // The static address outlives the activity: cut back to its "?" before a new build appends again.
	     moreGamesUrl = moreGamesUrl.substring(0, moreGamesUrl.indexOf("?") + 1);
	     // The address ends up as ...?src=<label>&insts=<list>&w=<width>.
	     moreGamesUrl += "src="+appLabel;
	     moreGamesUrl += "&insts="+installedApps+"&w="+displayWidth;
	     webView.loadUrl(moreGamesUrl);

	     webView.setWebViewClient(new WebViewClient() {
	         @Override
	         public boolean shouldOverrideUrlLoading(WebView view, String url) {
	             // Returning false lets this WebView load every clicked link itself.
	             return false;
	         }
	         @Override 
	         public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        	 // store links are opened in the market app instead
	        	 if (url.contains("play.google")) {
	                 // extractId keeps only the package id, so the store app opens that listing.
	                 url = "market://details?id="+extractId(url);
	                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        	 try {
	        		 context.startActivity( intent );
	        	 } catch (ActivityNotFoundException e) {
	        		 // With no store app the WebView goes on to the store's web page.
	        		 return;
	        	 }
	        		 // Reached only after the store app opened; reloading the list takes the panel
	        		 // back from the store page.
	        		 webView.loadUrl(moreGamesUrl);

	             }
	         }
	          public void onPageFinished(WebView view, String url) {
	        	  }

	         public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	             // Any load error replaces the page with the bundled error page from the assets.
	             webView.loadUrl("about:blank");
	             webView.loadUrl("file:///android_asset/errorpage.html");
	         }
	     });
	     
	     // About 90% of each dimension: 384+48 = 432 wide and 640+80 = 720 high on a 480x800
	     // display.
	     final int webViewWidth = (int) (displayWidth * 0.8f) + (int) (displayWidth * 0.1f);
	     final int webViewHeight = (int) (0.8f * displayHeight) + (int) (displayHeight * 0.1f);

	     RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(webViewWidth, webViewHeight);

	     contentLayout.addView(webView, webParams);
	     // Children added later are drawn on top, so adding the close button last keeps it above
	     // the banner and content.
	     container.addView(bannerView, bannerParams);
	     container.addView(contentLayout, contentParams);
	     container.addView(closeButton, buttonParams);
	     
	     shown = false;
	     

	}

	public static void hide() {
	     parentLayout.removeView(container);
         // The container is detached before being hidden, so a later show can add it again.
         container.setVisibility(View.INVISIBLE);
	     shown = false;

	}
   
	/**
	 * 0.08 + 0.84 + 0.08 = 1, so the content box is centered with equal margins on both sides.
	 */
	static float contentRatio = 0.84f;
	static float marginRatio = 0.08f;
	private static RelativeLayout container;
	private static RelativeLayout contentLayout;
	private static ImageView bannerView;
	static RelativeLayout parentLayout;
	private static Button closeButton;
	static String moreGamesUrl = "https://gamevendor.example/mobileads/moregames/an/an_moregames_v2.php?";
	static String installedApps;
	private static Context appContext;

}
