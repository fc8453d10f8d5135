package com.draderel.kiloointerstitialplugin;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.draderel.interstitialplugin.R;
import com.unity3d.player.UnityPlayer;

public class DraderelInterstitialPlugin {
    public interface InterstitialPluginListener {
        void onInterstitialShown(String adIdentifier);
        void onInterstitialClosed(String adIdentifier);
    }

    private InterstitialPluginListener _listener;

    private boolean _logging = true;
    private RelativeLayout fullInterstitialLayout = null;
    RelativeLayout mainInterstitialLayout;
    RelativeLayout adLayout;
    private RelativeLayout.LayoutParams layoutParameters = null;

    View currentAd;
    /**
     * Stays empty until the first show.
     */
    private String currentAdIdentifier = "";
    private boolean _isShowing = false;

    private String logTag = "DraderelInterstitialPlugin";

    public void SetListener (InterstitialPluginListener listener) {
        _listener = listener;
    }
    public void SetLogTag (String tag){
        logTag = tag;
    }


    /****************************NATIVE AD VARIABLES*********************************/
    public void getAdVariables(){
        // Runs its setup once. Later calls do nothing while the frame exists.
        if (fullInterstitialLayout == null) {

            RelativeLayout newView = new RelativeLayout(UnityPlayer.currentActivity.getApplicationContext());
            // Inflate the interstitial (main) layout
            LayoutInflater inflater = LayoutInflater.from(UnityPlayer.currentActivity);
            // Inflated with attachToRoot false so the root's layout params are used, then attached
            // by hand below.
            fullInterstitialLayout = (RelativeLayout)inflater.inflate(R.layout.interstitial_frame_layout,
                    newView,
                    false);
            if (fullInterstitialLayout != null)
            {
                newView.addView(fullInterstitialLayout);
            }

            //Close the ad when the back button is released. With no view in focus, only the exit
            //button closes it.
            View focusedView = UnityPlayer.currentActivity.getCurrentFocus();
            if (focusedView != null) focusedView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the release of the back key acts, and only while an ad is showing.
                    // Returning false leaves the event unconsumed for other handlers.
                    if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && _isShowing == true){
                        log("Back button clicked");
                        CloseInterstitalAd();
                    }

                    return false;
                }
            });

         // Find views ad variables
        mainInterstitialLayout  = (RelativeLayout)fullInterstitialLayout.findViewById(R.id.mainLayer);
        adLayout = (RelativeLayout)fullInterstitialLayout.findViewById(R.id.adLayer);

        log("Setup ad variables");

        //Setup exit button
        ImageButton exitButton = (ImageButton) fullInterstitialLayout.findViewById(R.id.exitButton);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("Exit clicked");
                CloseInterstitalAd();
            }
        });

        }

    }
    /******************************INTIALISE*******************************/
    public void Init(){
        //Find view ad variables before processing
        log("Init");
        getAdVariables();

        //Create layout for displaying ad
        log("Create layout");
        // ShowInterstitialAd writes its centering margins into these params, so Init must run
        // before any show.
        layoutParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    }

    /*****************************SHOW AD****************************/
    public void ShowInterstitialAd (final View adView, String adIdentifier){
        log("ShowInterstitialAd");

        //Cannot do anything if adlayout is not found, init has not been called
        if(adLayout == null){
            log("adLayout is null. Did you remember to call Init");
            return;
        }

        if (adView == null) {
            log("adView is null");
            return;
        }

        _isShowing = true;

        currentAd = adView;

        //Center the ad on the screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        // adView must already carry layout params with pixel width and height. For example, a
        // 1080x1920 display and a 600x500 ad give margins of (1080-600)/2 = 240 and (1920-500)/2 =
        // 710.
        displayWidth -= adView.getLayoutParams().width;
        displayWidth /= 2;

        int displayHeight = displayMetrics.heightPixels;
        displayHeight -= adView.getLayoutParams().height;
        displayHeight /= 2;

        layoutParameters.leftMargin = displayWidth;
        layoutParameters.topMargin = displayHeight;

        mainInterstitialLayout.setLayoutParams(layoutParameters);
        adLayout.setLayoutParams(adView.getLayoutParams());


        // Store the ad identifier
        currentAdIdentifier = adIdentifier;

        // View hierarchy changes are posted to the UI thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
        @Override
        public void run () {
            //Add ad to screen

            log("Adding ad to frame");
            // Takes out the ad shown before, and a copy of the ad's size keeps its own for the next show.
            adLayout.removeAllViews();
            adLayout.addView(adView, new RelativeLayout.LayoutParams (adView.getLayoutParams()));

            //If already present then remove
            if(fullInterstitialLayout.getParent() != null){
                log("Removing old view");

                ViewGroup vg = (ViewGroup) (fullInterstitialLayout.getParent());
                vg.removeView(fullInterstitialLayout);
            }
            log("Add view to unity");
            UnityPlayer.currentActivity.addContentView(fullInterstitialLayout, new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            //we only call the shown func here as only now the ad is actually being drawn
            _listener.onInterstitialShown(currentAdIdentifier);
        }

        });
    }

    /*****************************CLOSE AD****************************/
    public void CloseInterstitalAd(){
        log("CloseInterstitalAd");

         //Remove the interstitial from screen if present
        if(fullInterstitialLayout.getParent() != null){
            log("Removing old view");

            ViewGroup vg = (ViewGroup) (fullInterstitialLayout.getParent());
            vg.removeView(fullInterstitialLayout);
        }

        //Remove the current ad from its frame
        adLayout.removeView(currentAd);

        //Call onInterstitialClosed with identifier
        _listener.onInterstitialClosed(currentAdIdentifier);


        // Cleared last, so the back key stops closing the ad only after cleanup.
        _isShowing = false;

    }

    private void log(String msg) {
        if (_logging) {
            Log.i(logTag, "[DraderelInterstitialPlugin] " + msg);
        }
    }

    private void logError(String msg) {
        if (_logging) {
            Log.e(logTag, "[DraderelInterstitialPlugin] " + msg);
        }
    }
}
