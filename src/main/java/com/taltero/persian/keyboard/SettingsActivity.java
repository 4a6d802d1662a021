/*
 * Runs the keyboard's settings screen: it loads saved choices from SessionManager into checkboxes,
 * writes each click back, and puts ads in front of navigation, setting changes and exit. Two
 * interstitials are kept apart: mInterstitialAd is shown before the theme screens, and flag tells
 * its close handler which screen to open; nInterstitialAd is shown on checkbox clicks through
 * displayInterstitial. loadreq fetches promotion data in the background, Picasso preloads its
 * image into image[0] and sets isAdLoaded, and onBackPressed then shows it in a custom dialog that
 * leads to the exit dialog. The billing callbacks store a remove-ads purchase in SessionManager;
 * onCreate reads that flag once into removeAds, and it decides whether any ad is requested or
 * shown. onResume and onWindowFocusChanged keep the enable-keyboard checkbox in line with the
 * system's input method state.
 */
package com.taltero.persian.keyboard;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.taltero.persian.keyboard.utils.Helper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * Assigned in onCreate and read later by onResume and by the delayed runnables in
     * onWindowFocusChanged, so onCreate must run before either of them.
     */
    CheckBox enable_disable_keyboard;


    /**
     * Kept in a field so that the close button's listener, created inside
     * showCustomInterstitialDialog, can dismiss the same dialog.
     */
    Dialog d;
    RelativeLayout btnShareApp, btnRemoveAds;
    private InterstitialAd mInterstitialAd;

    private TextView lblKeyBoard, lblKeyPress, lblKeySound, lblKeyVibrate;
    BillingProcessor bp;
    /**
     * Read once from SessionManager in onCreate; onPurchaseHistoryRestored is the only shown code
     * that sets it to true afterwards.
     */
    Boolean removeAds;
    private static final String TAG = "TAG";
    /**
     * Product id passed to bp.purchase and compared against the owned products when purchase
     * history is restored.
     */
    static final String ITEM_SKU = "com.taltero.persian.keyboard.ads.remove";
    /**
     * All three stay null until the promotion response is parsed in loadRequest; pkg is the
     * promoted app's package name, used for the rate links.
     */
    String bannerImageUrl, interstitialImageUrl, pkg;
    private RequestQueue requestQueue;
    private PrefManager prefManager;
    private InterstitialAd nInterstitialAd;
    /**
     * 0 means no destination, 1 means the free themes screen and 2 means the paid themes screen;
     * the theme buttons set it just before showing mInterstitialAd, and onAdClosed reads it.
     */
    int flag = 0;
    /**
     * Picasso keeps only a weak reference to a Target, so it is held in a field to stop it being
     * collected before onBitmapLoaded can run.
     */
    Target target;
    int checkCount = 0;
    PackageManager pm;
    SessionManager sessionManager;
    boolean isInstalled =false;
    /**
     * Becomes true only after the promotion image has been decoded; onBackPressed needs it before
     * it offers the custom interstitial.
     */
    private boolean isAdLoaded = false;
    /**
     * Holds the preloaded promotion bitmap that showCustomInterstitialDialog places in its
     * ImageView.
     */
    final Bitmap[] image = {null};
    /**
     * Set to true when the custom interstitial is shown and reset when the exit dialog is
     * dismissed, so one back press shows the promotion at most once per exit attempt.
     */
    Boolean isAdClosed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // The activity acts as the billing handler; the processor is released in onDestroy and
        // gets purchase results through onActivityResult.
        bp = new BillingProcessor(this, base64EncodedPublicKey, this);


        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Gives a 32-character uppercase hex MD5 of the device's ANDROID_ID, which is only written
        // to the log here.
        String device_id = md5(android_id).toUpperCase();
        Log.d("device id=", device_id);

        sessionManager = new SessionManager(this);
        // Must be read before any ad setup below, because every request and visibility choice
        // further down depends on it.
        removeAds = sessionManager.getRemoveAds();

        // Setup Interstitial
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // After the ad is dismissed, this opens the screen the clicked button stored in flag and
        // preloads the next ad, so a later click can show one again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (flag == 1) {
                    showThemes();
                } else if (flag == 2) {
                    showPayedThemes();
                }
                requestNewInterstitial();

            }
        });

        nInterstitialAd = new InterstitialAd(this);
        nInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // This listener only reloads after closing; displayInterstitial later swaps this object
        // out for new instances with their own listeners.
        nInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                nrequestNewInterstitial();
            }

        });


        // The promotion fetch runs only when a connection exists; otherwise isAdLoaded stays false
        // and back presses never show the custom interstitial.
        if (Helper.isNetworkAvailable(this)){
            loadreq();
        }

        pm = getPackageManager();
        prefManager = new PrefManager(this);
        lblKeyBoard = (TextView) findViewById(R.id.lblKeyBoard);
        lblKeyPress = (TextView) findViewById(R.id.lblKeyPress);
        lblKeySound = (TextView) findViewById(R.id.lblKeySound);
        lblKeyVibrate = (TextView) findViewById(R.id.lblKeyVibrate);
        this.btnRemoveAds = (RelativeLayout) findViewById(R.id.btn_remove_ads);
        this.btnShareApp = (RelativeLayout) findViewById(R.id.btn_share_app);

        // When ads are removed, this ad is never loaded, so isLoaded() stays false and the theme
        // buttons always open their screens directly.
        if (!removeAds) {
            requestNewInterstitial();
        }


        // Setup Google Ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("2E75CA36F8D4E21D3A6D06DDC1C4CDF3").addTestDevice("7AD06162143BE4003F6510A542CA077C").build();
        // The banner loads only when the view exists and ads are not removed; otherwise the block
        // below hides it.
        if (mAdView != null && !removeAds) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(adRequest);
        }
        if (removeAds) {
            assert mAdView != null;
            mAdView.setVisibility(View.GONE);
        }


        Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.otf");

        /// Check Boxes
        CheckBox sound = (CheckBox) findViewById(R.id.sound_on);
        CheckBox vibration = (CheckBox) findViewById(R.id.vibrate_on);
        CheckBox popUp = (CheckBox) findViewById(R.id.popup_on);
        enable_disable_keyboard = (CheckBox) findViewById(R.id.popup_keyboard_on);


        final CheckBox roman_check = (CheckBox) findViewById(R.id.roman_keyboard_on);
        final CheckBox persian_check = (CheckBox) findViewById(R.id.urdu_keyboard_on);
        final CheckBox english_check = (CheckBox) findViewById(R.id.english_keyboard_on);

        enable_disable_keyboard = (CheckBox) findViewById(R.id.popup_keyboard_on);


        // Restores the single selected layout; the three checks are exclusive, and a stored value
        // matching none of them leaves the layout's default checked states.
        if (sessionManager.getSelectedKeyboard().equals("PERSIAN")){
            persian_check.setChecked(true);
            roman_check.setChecked(false);
            english_check.setChecked(false);

        }

        if (sessionManager.getSelectedKeyboard().equals("ROMAN")){
            roman_check.setChecked(true);
            persian_check.setChecked(false);
            english_check.setChecked(false);

        }

        if (sessionManager.getSelectedKeyboard().equals("ENGLISH")){
            english_check.setChecked(true);
            persian_check.setChecked(false);
            roman_check.setChecked(false);

        }




        // Checking Persian selects it, with an ad first unless ads are removed; unchecking it
        // falls back to ROMAN, so one of the three stays selected. For example, if Persian is
        // checked and the user taps it, ROMAN is saved and only the Roman box stays checked.
        persian_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {

                    if (!removeAds) {
                        displayInterstitial();
                        sessionManager.setSelectedKeyboard("PERSIAN");
                        persian_check.setChecked(true);
                        roman_check.setChecked(false);
                        english_check.setChecked(false);

                    }
                    else {

                        sessionManager.setSelectedKeyboard("PERSIAN");
                        persian_check.setChecked(true);
                        roman_check.setChecked(false);
                        english_check.setChecked(false);
                    }

                }

                else {
                    sessionManager.setSelectedKeyboard("ROMAN");
                    roman_check.setChecked(true);
                    persian_check.setChecked(false);
                    english_check.setChecked(false);

                }
            }
        });

        // Same scheme as Persian, but unchecking Roman falls back to PERSIAN instead.
        roman_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    if (!removeAds) {
                        displayInterstitial();
                        sessionManager.setSelectedKeyboard("ROMAN");
                        roman_check.setChecked(true);
                        persian_check.setChecked(false);
                        english_check.setChecked(false);

                    }
                    else {
                        sessionManager.setSelectedKeyboard("ROMAN");
                        roman_check.setChecked(true);
                        persian_check.setChecked(false);
                        english_check.setChecked(false);

                    }

                }

                else {
                    sessionManager.setSelectedKeyboard("PERSIAN");
                    persian_check.setChecked(true);
                    roman_check.setChecked(false);
                    english_check.setChecked(false);

                }
            }
        });

        // Unchecking English falls back to ROMAN, as unchecking Persian does.
        english_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {

                    if (!removeAds) {
                        displayInterstitial();
                        sessionManager.setSelectedKeyboard("ENGLISH");
                        english_check.setChecked(true);
                        persian_check.setChecked(false);
                        roman_check.setChecked(false);


                    }
                    else {
                        sessionManager.setSelectedKeyboard("ENGLISH");
                        english_check.setChecked(true);
                        persian_check.setChecked(false);
                        roman_check.setChecked(false);

                    }

                }

                else {
                    sessionManager.setSelectedKeyboard("ROMAN");
                    roman_check.setChecked(true);
                    persian_check.setChecked(false);
                    english_check.setChecked(false);

                }
            }
        });




        ////////// Load the settings from SharedPref ////////////
        if (sessionManager.getPopup()) {
        }
        if (sessionManager.getSound()) {
        }
        if (sessionManager.getVibration()) {
        }

        // Sets the checkboxes from the stored values before the listeners below can change them.
        sound.setChecked(sessionManager.getSound());
        vibration.setChecked(sessionManager.getVibration());
        popUp.setChecked(sessionManager.getPopup());


///////////////// For Enable Keyboard //////////////////
        enable_disable_keyboard.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Boolean value = false;
                if (((CheckBox) v).isChecked()) {
                    displayInterstitial();
                    value = true;
                    lblKeyBoard.setText("Disable Keyboard");

                    showInputMethodPicker();
                } else {
                    showInputMethodPicker();
                    lblKeyBoard.setText("Enable Keyboard");

                }
            }
        });


        ///////////////// For Sound //////////////////
        sound.setOnClickListener(new View.OnClickListener() {
            // Saves the new checked state; an interstitial is tried only when the option is
            // switched on, never when it is switched off.
            public void onClick(View v) {
                Boolean value = false;
                if (((CheckBox) v).isChecked()) {
                    displayInterstitial();
                    value = true;
                }
                sessionManager.setSound(value);
            }
        });

        ///////////////// For Vibration //////////////////
        vibration.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Boolean value = false;
                if (((CheckBox) v).isChecked()) {
                    displayInterstitial();

                    value = true;
                }
                sessionManager.setVibration(value);
            }
        });

        ///////////////// For PopUp //////////////////
        popUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Boolean value = false;
                if (((CheckBox) v).isChecked()) {
                    displayInterstitial();
                    value = true;
                }
                sessionManager.setPopup(value);
            }
        });

        ///////////////// Button Themes //////////////////
        RelativeLayout btnThemes = (RelativeLayout) findViewById(R.id.btn_themes);
        RelativeLayout btn_buy_themes = (RelativeLayout) findViewById(R.id.btn_buy_themes);


        btnThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // With an ad ready, the destination is stored in flag and the ad's onAdClosed
                // opens it; without one, or with ads removed, the screen opens at once.
                if (!removeAds&&mInterstitialAd.isLoaded()) {
                    flag = 1;
                    mInterstitialAd.show();
                } else {
                    showThemes();
                }

            }
        });

        btn_buy_themes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!removeAds&&mInterstitialAd.isLoaded()) {
                    flag = 2;
                    mInterstitialAd.show();
                } else {
                    showPayedThemes();
                }
            }
        });


        ///////////////// Button remove Ads //////////////////
        btnRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The purchase result comes back through onActivityResult and
                // bp.handleActivityResult, then to onProductPurchased.
                bp.purchase(SettingsActivity.this, ITEM_SKU);
            }
        });


        ///////////////// Button Share App //////////////////
        btnShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareApp();
            }
        });

        // Once ads are removed, the purchase button is hidden so the product cannot be bought
        // again from here.
        if (removeAds) {
            btnRemoveAds.setVisibility(View.GONE);
        } else {
            btnRemoveAds.setVisibility(View.VISIBLE);
        }

        pm = getPackageManager();
        if (Helper.isNetworkAvailable(this) && Helper.isFromKeyboardSetting) {
        }


        // promotional ads
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
        // One scale animation with a 1500 ms duration is shared by every promotional icon added
        // below.
        anim.setDuration(1500);
        final LinearLayout promotionalAdsContainer = (LinearLayout) findViewById(R.id.promotionalAdsContainer);
        new Promotions(this);

        if (Helper.isNetworkAvailable(this)) {
            // Each entry maps a package name (the key, checked for installation and passed to
            // Helper.rate) to an image path that is appended to Helper.fileBaseUrl.
            HashMap<String, String> promotionalAds = sessionManager.loadMap("PROMOTIONAL_ADS");
            if (promotionalAds.size() > 0) {
                for (final String key : promotionalAds.keySet()) {
                    String value = promotionalAds.get(key);

                    final ImageView iv = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp60), getResources().getDimensionPixelSize(R.dimen.dp60));
                    params.setMargins(10, 10, 10, 10);
                    iv.setLayoutParams(params);

                    PackageManager pm = getPackageManager();
                    String imageUrl = Helper.fileBaseUrl + value;

                    // A new Volley queue is created for each entry, so each icon's image request
                    // runs on its own queue.
                    RequestQueue mRequestQueue = Volley.newRequestQueue(this);
                    ImageRequest ir = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(final Bitmap response) {
                            // An icon is added only when its image decodes and the promoted app is
                            // not installed yet; because requests finish independently, icons
                            // appear in the order their responses arrive.
                            if (response != null && !Helper.isPackageInstalled(key, pm)) {
                                iv.setImageBitmap(response);
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Helper.rate(SettingsActivity.this, key);
                                    }
                                });
                                iv.setAnimation(anim);
                                promotionalAdsContainer.addView(iv);

                            } else {
                                Log.d(TAG, "onCreate: bitmap is null");
                            }
                        }
                    }, 0, 0, null, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                        }
                    });

                    // Queued from onCreate; the response listener runs later on the main thread,
                    // where adding views to the container is allowed.
                    mRequestQueue.add(ir);
                }
            }
        }
    }



    ///////////////// Option Menu //////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu and gives its first item the privacy-policy icon; returning true
        // shows the menu.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.getItem(0);
        item.setIcon(R.drawable.privacy_policy);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only the privacy item is handled here; every other id goes to the superclass, whose
        // result is returned.
        switch (item.getItemId()) {
            case R.id.action_privacy:
                showPrivacyPolicy();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    ///////////////////////////////////////////
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // DEFAULT_INPUT_METHOD holds a flattened component name of the form package/class;
        // unflattening it lets the package be compared with this app's.
        String str = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName cn = ComponentName.unflattenFromString(str);
        if (cn.getPackageName().equals(getPackageName())) {
            // Both branches post the same check 100 ms later, so the setting is read again after
            // the picker has closed and the system value has settled, then the checkbox and label
            // are set from it.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String str = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    ComponentName cn = ComponentName.unflattenFromString(str);
                    if (cn.getPackageName().equals(getPackageName())) {
                        enable_disable_keyboard.setChecked(true);
                        lblKeyBoard.setText("Disable Keyboard");
                    } else {
                        enable_disable_keyboard.setChecked(false);
                        lblKeyBoard.setText("Enable Keyboard");
                    }
                }
            }, 100);
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String str = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    ComponentName cn = ComponentName.unflattenFromString(str);
                    Log.d("bbbbbbbbbb", cn.getPackageName());
                    if (cn.getPackageName().equals(getPackageName())) {
                        Log.d("bbbbbbbbbb", "True");
                        enable_disable_keyboard.setChecked(true);
                        lblKeyBoard.setText("Disable Keyboard");
                    } else {
                        Log.d("bbbbbbbbbb", "False");
                        enable_disable_keyboard.setChecked(false);
                        lblKeyBoard.setText("Enable Keyboard");
                    }
                }
            }, 100);
        }
    }

    @Override
    protected void onResume() {
        // Runs before onWindowFocusChanged, so the unchecked state set here is corrected by the
        // focus handler's delayed check when this keyboard is the default.
        super.onResume();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The enabled list is turned into one string and searched for this package name, which
        // tells whether the keyboard is enabled in system settings.
        String actualKs = imm.getEnabledInputMethodList().toString();

        if (actualKs.contains(getPackageName())) {
            enable_disable_keyboard.setChecked(false);
            lblKeyBoard.setText("Enable Keyboard");
        } else {

            // When the keyboard is not enabled, the first-launch flag is set and the user is sent
            // to HomeActivity, and this screen closes.
            prefManager.setFirstTimeLaunch(true);
            lblKeyBoard.setText("Disable Keyboard");

            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);

            finish();
        }
    }

    ///////////////// Show Enable Disable Setting ////////////
    private void showInputMethodPicker() {
        // The null check skips the picker if the input method service cannot be obtained.
        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    ///////////////////////////////////////////
    private void showThemes() {
        Intent themes = new Intent(this, ThemeActivity.class);
        startActivity(themes);
    }

    ///////////////////////////////////////////
    private void showPayedThemes() {
        Intent themes = new Intent(this, PayedThemeActivity.class);
        startActivity(themes);
    }

    ///////////////// Loading Interstitial //////////////////
    private void requestNewInterstitial() {
        // Reloads mInterstitialAd; it is called at startup and after every close, so at most one
        // ad is loaded ahead at a time.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("2E75CA36F8D4E21D3A6D06DDC1C4CDF3").addTestDevice("7AD06162143BE4003F6510A542CA077C")
                        .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void nrequestNewInterstitial() {
        AdRequest nadRequest =
                new AdRequest.Builder().addTestDevice("2E75CA36F8D4E21D3A6D06DDC1C4CDF3").addTestDevice("7AD06162143BE4003F6510A542CA077C")
                        .build();
        // Loads the current nInterstitialAd and then replaces its listener with one that only logs
        // loading, so any close or load handler set earlier on this instance no longer runs.
        nInterstitialAd.loadAd(nadRequest);
        nInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("aaaaaaaaa", "native_ad_view onAdLoaded: ");
            }
        });
    }

    ///////////////// Billing //////////////////
    @Override
    protected void onDestroy() {
        // Releases the billing processor before the activity is torn down; any later bp call would
        // need a new processor.
        bp.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library handles its own purchase result; other results are passed to the
        // superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Stores the purchase for later starts; removeAds in this activity is not updated, so the
        // change applies the next time onCreate reads it.
        sessionManager.setRemoveAds(true);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Scans every owned product and turns ads off, both in memory and in storage, when the
        // remove-ads SKU is among them.
        for (String sku : bp.listOwnedProducts()) {
            if (sku.equals(ITEM_SKU)) {
                removeAds = true;
                sessionManager.setRemoveAds(removeAds);
            }

        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d("Setting Billing", "onBillingError: " + Integer.toString(errorCode));
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as lowercase hex, or an empty
     * string when MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // Masking with 0xFF stops sign extension, so a byte of -1 becomes 255 and prints as
            // "ff"; 16 digest bytes give 32 characters.
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF
                        & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void shareApp() {

        try {
            // Builds a plain-text share with a subject and a store link made from this app's
            // package name, and offers it through a chooser; any exception while starting it is
            // ignored.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Easy Persian Typing - English to Persian Keyboard");
            String sAux = "\nLet me recommend you this application\n\nEasy Persian Typing - English to Persian Keyboard \n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {

        // The custom promotion is offered only if it has not already been shown in this exit
        // attempt, ads are not removed and its image has loaded. Online it goes to showAds,
        // offline to the exit dialog; in every other case the exit dialog appears when online, and
        // the activity simply finishes when offline.
        if (!isAdClosed&&!removeAds&&isAdLoaded) {

            if (Helper.isNetworkAvailable(this)) {
                showAds();
            } else {
                showExitDialog();
            }
        }else {
            if (Helper.isNetworkAvailable(this)) {
                showExitDialog();
            } else {
                finish();
            }
        }

    }

    public void showExitDialog() {

        // A cancelable dialog with rate, cancel, exit and promotional-banner controls; only the
        // exit button finishes the activity.
        final Dialog exitDialog = new Dialog(this, R.style.Theme_Dialog);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.setCancelable(true);

        LinearLayout btnRate = (LinearLayout) exitDialog.findViewById(R.id.btn_rate1);
        Button btnCancel = (Button) exitDialog.findViewById(R.id.btn_cancel);
        Button btnExit = (Button) exitDialog.findViewById(R.id.btn_exit);
        ImageView iv_native = (ImageView) exitDialog.findViewById(R.id.iv_native);

        // Loads the banner URL from the promotion response into the dialog; that URL is set only
        // once loadRequest has succeeded.
        Picasso.with(SettingsActivity.this)
                .load(bannerImageUrl)
                .into(iv_native);

        iv_native.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner opens the rate page for the promoted package from the
                // promotion response.
                Helper.rate(SettingsActivity.this, pkg);
                exitDialog.dismiss();

            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate button points to this app's own package instead.
                Helper.rate(SettingsActivity.this, getPackageName());
                exitDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });

        // Every way of closing the dialog resets isAdClosed, so the next back press can offer the
        // custom interstitial again.
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                isAdClosed = false;
                exitDialog.dismiss();

            }
        });

        exitDialog.show();
    }

    void loadreq() {
        // loadRequest is started from a background task, but Volley queues the request and sends
        // its response listener back to the main thread.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                loadRequest();
                return null;
            }
        }.execute();
    }

    public void loadRequest() {

        requestQueue = Volley.newRequestQueue(this);

        // The request is a POST that puts this app's package name in the hosting_app query
        // parameter.
        StringRequest request = new StringRequest(Request.Method.POST, Promotions.baseUrl + "getjson.php?hosting_app=" + getPackageName(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("Request", response.toString());

                    // Expects a JSON array and reads only its first object; a missing key or an
                    // empty array throws, is caught below, and leaves the promotion fields
                    // unchanged.
                    JSONArray baseJSONArray = new JSONArray(response);
                    JSONObject data = baseJSONArray.getJSONObject(0);

                    // The image paths from the response are relative and are prefixed with
                    // Promotions.baseUrl; the key names are used exactly as the response spells
                    // them.
                    interstitialImageUrl = Promotions.baseUrl + data.getString("interstitial");
                    bannerImageUrl = Promotions.baseUrl + data.getString("banner_image");
                    pkg = data.getString("pormoted_app");
                    Log.d("imaggggggg",interstitialImageUrl);



                    target = new Target(){
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The promotion counts as ready only after this bitmap arrives; a
                            // failed load leaves isAdLoaded false, so back presses skip the custom
                            // interstitial.
                            isAdLoaded = true;


                            image[0] = bitmap;
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }


                    };

                    Picasso.with(SettingsActivity.this)
                            .load(interstitialImageUrl)
                            .into(target);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        // Clearing the queue's cache before adding the request stops a stored response being
        // reused.
        requestQueue.getCache().clear();
        requestQueue.cancelAll(request);
        requestQueue.add(request);

    }

    private  void showCustomInterstitialDialog(final String pkgName){

        d = new Dialog(this, R.style.Theme_Dialog);
        d.setContentView(R.layout.interstitial_dialog);
        d.setCancelable(true);
        // pkgName comes from showAds as pkg, which is set from the same response whose image made
        // isAdLoaded true.
        isInstalled = Helper.isPackageInstalled(pkgName, pm);
        final ImageView ivInterstitial = (ImageView) d.findViewById(R.id.ivInterstitial);
        Button btnClose = (Button) d.findViewById(R.id.btnClose);


        // Closing the promotion leads straight to the exit dialog, so the user still gets a way to
        // leave.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();

                showExitDialog();
            }
        });

            // The promotion is shown only when ads are not removed, a package name is present and
            // that app is not installed; isAdClosed is set so the next back press skips it.
            // Otherwise the exit dialog opens directly.
            if (!removeAds) {
                if (!pkgName.equals("") && !isInstalled) {

                    isAdClosed = true;


                    ivInterstitial.setImageBitmap(image[0]);

                    ivInterstitial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Helper.rate(SettingsActivity.this, pkg);
                        }
                    });


                    d.show();

                }
                else {
                    showExitDialog();
                }
            }
            else {
                showExitDialog();
            }
    }
    public void showAds() {
        // Checks the network again, because the back-press check and the dialog can be reached at
        // different times.
        if (Helper.isNetworkAvailable(this))

            showCustomInterstitialDialog(pkg);


    }


    public void showPrivacyPolicy() {
        // Shows the privacy-policy layout in a cancelable dialog; it has no buttons of its own.
        final Dialog privacyDialog = new Dialog(this, R.style.Theme_Dialog);
        privacyDialog.setContentView(R.layout.privacy_policy);
        privacyDialog.setCancelable(true);
        privacyDialog.show();
    }

    /**
     * With an ad loaded, it is shown and a new instance is created and preloaded for the next
     * call; otherwise a new instance is created and loaded, so this click shows nothing. onCreate
     * never loads nInterstitialAd, so the first checkbox click always takes the second path and
     * only prepares an ad for a later click.
     */
    public void displayInterstitial() {
        if (nInterstitialAd.isLoaded()) {
            nInterstitialAd.show();

            nInterstitialAd = new InterstitialAd(this);
            nInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            nInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {

                    nrequestNewInterstitial();
                }


                @Override
                public void onAdLoaded() {

                    displayInterstitial();
                }

            });

            // No new ad is requested once ads are removed, so isLoaded() stays false from then on.
            if (!removeAds) {

                nrequestNewInterstitial();
            }
        } else

        {
            nInterstitialAd = new InterstitialAd(this);
            nInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            nInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {

                    nrequestNewInterstitial();
                }


                @Override
                public void onAdLoaded() {

                    displayInterstitial();
                }

            });

            if (!removeAds) {

                nrequestNewInterstitial();
            }
        }


    }

    private void copyDataBase() {

        Log.i("Database",
                "New database is being copied to device!");

        // Copies the bundled asset in 1024-byte chunks to a fixed database path; read returns -1
        // at end of stream, which ends the loop.
        byte[] buffer = new byte[1024];
        OutputStream myOutput = null;
        int length;
        // Open your local db as the input stream
        InputStream myInput = null;
        try {
            myInput = getAssets().open("urdu_editor.sqlite");
            // Path to the just created empty db
            String outFileName = "/data/data/com.taltero.hindi.keyboard/databases/urdu_editor.sqlite";
            // Open the empty db as the output stream
            myOutput = new FileOutputStream(outFileName);
            // transfer bytes from the inputfile to the outputfile
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.close();
            myOutput.flush();
            myInput.close();

            Log.i("Database",
                    "New database has been copied to device!");

        } catch (IOException e) {
            // An IOException is only logged, so the caller cannot tell whether the copy finished.
            e.printStackTrace();
        }
    }


}
