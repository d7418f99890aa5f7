/*
 * Builds and toggles a full-screen overlay that shows a privacy policy page in a WebView, with a
 * close button at the panel's top-right corner. build creates the views once, sized from the
 * parent's current width and height, and keeps them in static fields. open and close then add and
 * remove that same overlay on the parent. As everything is static, one overlay exists at a time
 * and a later build replaces it. build must run before open or close, as both use parentLayout and
 * overlay.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

public class PrivacyPolicyDialog {

    private static Button closeButton;
    static Context context;
    static RelativeLayout overlay, contentLayout;
    static RelativeLayout parentLayout;
    /**
     * Mirrors whether the overlay is attached: open sets it and close clears it.
     */
    public static boolean isShowing;

    /**
     * The parent must already be laid out, since getWidth and getHeight return 0 before layout and
     * every size here would then be 0.
     */
    public static void build(Context appContext, RelativeLayout parentView, int buttonResId) {
        //======================================================================================================
        int viewWidth = parentView.getWidth();
        int viewHeight = parentView.getHeight();
        final float scaleFactor = 0.84f;
        float offsetX = 0.08f;
        float offsetY = 0.08f;
        float closeSizeRatio = 0.09375f;
        //======================================================================================================
        context = appContext;
        parentLayout = parentView;
        //======================================================================================================
        int dialogWidth = Math.round(viewWidth * scaleFactor);
        int dialogHeight = Math.round(viewHeight * scaleFactor);
        int posX = Math.round(viewWidth * offsetX);
        int posY = Math.round(viewHeight * offsetY);
        int closeButtonSize = Math.round(viewWidth * closeSizeRatio);
        //======================================================================================================
        overlay = new RelativeLayout(context);
        contentLayout = new RelativeLayout(context);
        //======================================================================================================
        closeButton = new Button(context);
        closeButton.setBackgroundResource(buttonResId);
        // Centres the close button on the panel's top-right corner: with the numbers above, the
        // left margin is 26 + 269 - 15 = 280 and the top margin 38 - 15 = 23.
        int marginX = posX + dialogWidth - closeButtonSize / 2;
        int marginY = posY - closeButtonSize / 2;
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeParams.leftMargin = marginX;
        closeParams.topMargin = marginY;

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                close();
            }
        });
        //======================================================================================================
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        overlay.setLayoutParams(overlayParams);
        // Alpha 180 of 255 dims the game behind the panel.
        overlay.setBackgroundColor(Color.argb(180, 0, 0, 0));
        //======================================================================================================
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        dialogParams.leftMargin = posX;
        dialogParams.topMargin = posY;
        //======================================================================================================
        final WebView webView = new WebView(context);
        //======================================================================================================
        webView.loadUrl("https://policy.example/fb/app_privacy_policy_noscores.html");
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // Links whose address contains "support" are handed to an external viewer through
            // ACTION_VIEW, and the policy page is loaded again. Returning true stops the WebView
            // from loading those links itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // support links open outside the app
                if (url.contains("support")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    webView.loadUrl("https://policy.example/fb/app_privacy_policy_noscores.html");
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // On a load error the WebView shows a page bundled in the app's assets instead.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadUrl("file:///android_asset/errorpage.html");
            }
        });
        //======================================================================================================
        int contentWidth = (int) (viewWidth * 0.8f) + (int) (viewWidth * 0.1f);
        int contentHeight = (int) (viewHeight * 0.8f) + (int) (viewHeight * 0.1f);
        //======================================================================================================
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(contentWidth, contentHeight);
        contentLayout.addView(webView, webParams);
        overlay.addView(contentLayout, dialogParams);
        overlay.addView(closeButton, closeParams);
        //======================================================================================================
    }

    public static void open() {
        // Removing first keeps the overlay from being added while it already has a parent, which
        // addView rejects with an exception.
        close();
        //======================================================================================================
        isShowing = true;
        parentLayout.addView(overlay);
        overlay.setVisibility(View.VISIBLE);
        //======================================================================================================
    }

    public static void close() {
        //======================================================================================================
        isShowing = false;
        // removeView does nothing when the overlay is not attached, so close may run before any
        // open.
        parentLayout.removeView(overlay);
        overlay.setVisibility(View.INVISIBLE);
        //======================================================================================================
    }
}
