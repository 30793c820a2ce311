/*
 * The hub screen of a lottery helper app: it shows draw results, links to the analysis and
 * generator screens, and sets up ads, sign-in, sharing, QR ticket checks and deep links. onCreate
 * runs the ad consent, version, intent, location-map and login setup first, then uses the "ui"
 * preference to pick one of two layouts. Layout 0 is a scrolling page whose draw card reads
 * slash-separated records stored under "d"+number and is refreshed by checkRecentLotto and
 * requestLottoInfo through one Volley queue. Layout 1 is a bottom navigation that shows one of
 * five fragments and hides the others. Other screens reach this activity through the static
 * _MainActivity to show the full-screen ads it keeps loaded and to use its static helpers.
 */
package com.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.zenrovel.pointhome.builder.IBuilderCallback;
import com.zenrovel.pointhome.builder.PointHomeService;
import com.zenrovel.pointhome.builder.PointHomeSlider;
import com.zenrovel.pointhome.core.utils.error.PointHomeError;
import com.quarevex.GeneratorFragment;
import com.quarevex.MainFragment;
import com.quarevex.PostFragment;
import com.quarevex.ProfileFragment;
import com.quarevex.ToolFragment;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.firestore.QuerySnapshot;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.kakao.sdk.auth.AuthApiClient;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.common.model.KakaoSdkError;
import com.kakao.sdk.common.util.KakaoCustomTabsClient;
import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.share.WebSharerClient;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.Button;
import com.kakao.sdk.template.model.Link;
import com.kakao.sdk.template.model.TextTemplate;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.AccessTokenInfo;
import com.manager.DrawCanvas;
import com.manager.MyFirebaseKakaoService;
import com.manager.NetworkStatus;
import com.manager.PreferenceManager;
import com.manager.ThemeUtil;
import com.rentarex.EMDCodeRequest;
import com.rentarex.LottoInfo2Request;
import com.rentarex.LottoInfoRequest;
import com.rentarex.LottoRecentNumberFindRequest;
import com.rentarex.SIDOAllLocRequest;
import com.rentarex.SIDOCodeRequest;
import com.rentarex.SIGGAllLocRequest;
import com.rentarex.SIGGCodeRequest;
import com.vo.PostVo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * The activity is its own bottom-navigation listener (used only in layout 1) and its own gesture
 * listener, so a horizontal fling anywhere on the layout-0 screen moves the draw card. onCreate
 * publishes the instance in the static _MainActivity and onDestroy clears it, so static callers
 * such as launchUserRegisterActivity and launchPostActivity work only while an instance is alive.
 */
public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener,
        GestureDetector.OnGestureListener {
    /**
     * Rebuilt by signInGoogle and signOutGoogle with different options, so it always holds the
     * client of the last sign-in or sign-out call.
     */
    private GoogleSignInClient client;

    /**
     * Both sheets are built once in onCreate (createExitDialog, createBottomLoginView) and reused;
     * other screens get the login sheet through getLoginBottomSheetDialog.
     */
    private BottomSheetDialog exitBottomSheetDialog, loginBottomSheetDialog;

    private View exitBottomSheetView, rootView, loginBottomSheetView;
    /**
     * Null until the matching moveTo method first runs; each moveTo method first looks its
     * fragment up by tag, so after the activity is recreated the fragment the FragmentManager
     * restored is reused instead of a second copy being added.
     */
    private Fragment mainFragment, generatorFragment, toolFragment, postFragment, profileFragment;
    private BottomNavigationView bottomNavigationView;
    private Toolbar mainToolbar;
    /**
     * These views exist only in the activity_main layout and are found in initVars; with the "ui"
     * setting at 1, initVars never runs and every one of them stays null, which is why onResume
     * and setMyCloverCountTextView test for that case first.
     */
    private LinearLayout selectNumberLayout, mainPrimaryInfoLayout, mainMyLottoLayout, mainDrawedLottoLayout,
            mainGambleAddictStartLayout, mainFirstMarketLayout, mainNearMarketLayout, numberFrequencyAnalysisLayout,
            numberNotAppearAnalysisLayout, oddEvenAnalysisLayout, continueNumberAnalysisLayout, allLottoLayout, shareLayout,
            fortuneLayout, drawingLottoLayout, overlapGeneratorLayout, filteringGeneratorLayout, conditionGeneratorLayout,
            neighborAnalysisLayout, taxLayout, goMbtiLayout, repeatAnalysisLayout, patternAnalysisLayout, spectrumGeneratorLayout,
            needListLayout, togetherAnalysisLayout, regressionAnalysisLayout, themeLayout, myCloverLayout, gungSuAnalysisLayout,
            hotColdAnalysisLayout, weightGeneratorLayout, patternGeneratorLayout, uiLayout, cashButtonLayout, postLayout,
            profileLayout, nextLayout, dreamLayout, numberInfoAnalysisLayout, multipleAnalysisLayout,
            inputGeneratorLayout, dualAnalysisLayout, divisionAnalysisLayout, annihilateAnalysisLayout, primeNumberAnalysisLayout;
    private View buttonOptionView;

    /**
     * The action of the main drawing button, read from the "buttonOption" preference by
     * setButtonOptionView: 0 opens DrawingActivity, 1 ConditionGeneratorActivity, and any other
     * value FilteringGeneratorActivity.
     */
    private int buttonOption;

    private BottomSheetDialog buttonOptionDialog;

    private ProgressBar progressBar;
    private ScrollView scrollView;
    private TextView myCloverCountTextView, cashButtonTextView;
    private ImageView refreshImageView, qrImageView, prevImageView, nextImageView, showHideImageView1,
            showHideImageView2, showHideImageView3, showHideImageView4, showHideImageView5, postNotiImageView;
    /**
     * Set at the start of onCreate and cleared in onDestroy; dialogs, Volley listeners and static
     * helpers in this class read it, so code reaching it after onDestroy gets null.
     */
    public static MainActivity _MainActivity;
    public static int index;

    /**
     * The "kakaoText" intent extra. Its first line is skipped when it is saved, and each later
     * line must look like "label: n1, n2, n3, n4, n5, n6" for saveKakaoTextMyLotto and
     * saveKakaoTextDrawedLotto to parse it.
     */
    private String kakaoText;

    private AlertDialog themeDialog, updateLogDialog, numberPickerDialog;
    private TextView number1TextView, number2TextView, number3TextView, number4TextView,
            number5TextView, number6TextView, numberBonusTextView, firstAmountTextView, totalAmountTextView,
            firstCountTextView, dateTextView, numberTextView, luckyMakeTextView;
    /**
     * The draw number shown on the card. It is moved by the arrows, the picker, flings and a fresh
     * download, and setVars puts it back to the latest draw whenever it falls outside
     * 1..SplashActivity.recentNumber.
     */
    private int drwNo;
    private InterstitialAd mInterstitialAd;
    private RewardedInterstitialAd rewardedInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * isHide1..isHide5 mirror the "isHide1".."isHide5" preferences that collapse the five
     * sections; the two LoadFail flags report the last load outcome of the two rewarded ads to
     * other screens through their getters.
     */
    private boolean isHide1, isHide2, isHide3, isHide4, isHide5, rewardFrontAdLoadFail, rewardAdLoadFail,
            autoRecentRequest;
    /**
     * rewardFrontAdShowCount rises each time the rewarded interstitial is shown and falls again in
     * its dismiss callback when the screen that asked for it did not record the reward.
     */
    public int frontAdShowCount = 0, rewardFrontAdShowCount;

    private View dividerView;

    private GestureDetector gestureDetector;
    /**
     * Kept in a field so setVars, which runs on every draw change, registers the scroll listener
     * only the first time.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    private FirebaseAnalytics firebaseAnalytics;
    private String qrUrl;

    public static boolean isRegister;
    public static String pid;
    private ConsentInformation consentInformation;

    /**
     * Both the consent callback and the immediate check at the end of requestUMP may call
     * initializeMobileAdsSdk; getAndSet lets only the first caller reach MobileAds.initialize.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored value of -1 is treated as "never chosen"; the same convention holds for
        // "fragmentHistory", "buttonOption" and "theme" below.
        int ui = PreferenceManager.getInt(this, "ui", "pref_setting");

        // On first launch the default 0 is saved before the chooser dialog opens, so this run
        // builds the layout-0 screen; if the user then picks 1, the dialog's OK button recreates
        // the activity so the branch below takes the other layout.
        if(ui == -1) {
            ui = 0;
            PreferenceManager.setInt(this, "ui", 0, "pref_setting");

            showInitUiDialog();
        }

        // Assigned before the setup calls because some of them, such as checkRegistered through
        // launchUserRegisterActivity, go through the static reference rather than this.
        _MainActivity = this;
        // Everything from here to showLocView runs before setContentView; none of these calls
        // touches the content layout, because the exit and login sheets inflate their own views
        // and only the window's decor view is used for the navigation-bar colour.
        requestUMP();
        checkNewVersionFirst();
        createExitDialog();
        setFirebaseAnalytics();
        getIntentVars();
        setNavigationBarButtonsColor(this, DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorSurface, this));
        setLocMap();
        createBottomLoginView();
        checkRegistered();
        checkFromDynamicLink();
        showLocView();

        // Layout 0 needs this order: initVars finds the views and sets drwNo, setVars fills the
        // card, createButtonOptionDialog needs drawingButton from initVars, and showMainAd needs
        // the TemplateViews of this layout.
        if(ui == 0) {
            setContentView(R.layout.activity_main);
            initVars();
            setToolbar();
            setVars();
            createButtonOptionDialog();
            setClickListeners();
            showMainAd();
        } else {
            setContentView(R.layout.activity_main_2);
            setFragment();
        }

        // Runs for both layouts, after initVars (layout 0) has reloaded
        // SplashActivity.recentNumber from the stored "recentNo".
        setPrefsRecentValue();

        // The floating point-reward button is built only when the "snooze" preference is off; its
        // default here is false, so on a fresh install it is built. The cash button in
        // setClickListeners flips this preference.
        boolean snooze = PreferenceManager.getBoolean(this, "snooze", "pref_history", false);
        if(!snooze) {
            // The build is asynchronous; pointHomeSlider stays null until onBuildCompleted runs
            // and stays null for the whole run if the build fails or snooze was on at start.
            PointHomeService.INSTANCE.pointHomeFloatBuilder(this, new PointF(100f, 200f),
                    null, new IBuilderCallback() {
                        @Override
                        public void onBuildCompleted(@NonNull PointHomeSlider pointHomeSlider) {
                            Log.d("Test", "포인트홈 초기화 성공");
                            MainActivity.this.pointHomeSlider = pointHomeSlider;
                        }

                        @Override
                        public void onBuildFailed(@NonNull PointHomeError pointHomeError) {
                            Log.d("Test", "포인트홈 초기화 실패");
                        }
                    });

        }
    }

    /**
     * Resets the draw range of every analysis screen to cover the whole history up to the latest
     * draw, and saves it to both preference files through setPrefRecentDrwNo. It runs from
     * onCreate and again after requestLottoInfo stores a new latest draw.
     */
    public void setPrefsRecentValue() {
        Map<String, Integer> map = new HashMap<>();

        int recentNo = SplashActivity.recentNumber;
        // The range is left alone when the latest draw number is below 1000, for example when it
        // has not been loaded yet.
        if(recentNo < 1000) return;

        map.put("drwNo", recentNo);
        map.put("annihilateStartDrwNo", 1);
        map.put("annihilateEndDrwNo", recentNo);
        map.put("continueStartDrwNo", 1);
        map.put("continueEndDrwNo", recentNo);
        map.put("divisionStartDrwNo", 1);
        map.put("divisionEndDrwNo", recentNo);
        map.put("dualStartDrwNo", 1);
        map.put("dualEndDrwNo", recentNo);
        map.put("frequencyStartDrwNo", 1);
        map.put("frequencyEndDrwNo", recentNo);
        map.put("gungSuStartDrwNo", 1);
        map.put("gungSuEndDrwNo", recentNo);
        // Screens that take a single target draw get the draw after the latest one; with recentNo
        // = 1100 the hot/cold and regression screens start at 1101.
        map.put("hotColdDrwNo", recentNo + 1);
        map.put("multipleStartDrwNo", 1);
        map.put("multipleEndDrwNo", recentNo);
        map.put("neighborStartDrwNo", 1);
        map.put("neighborEndDrwNo", recentNo);
        map.put("nextStartDrwNo", 1);
        map.put("nextEndDrwNo", recentNo);
        // A 30-draw window ending at the latest draw, counting both ends: with recentNo = 1100 it
        // covers draws 1071 to 1100.
        map.put("notAppearStartDrwNo", recentNo - 29);
        map.put("notAppearEndDrwNo", recentNo);
        map.put("oddEvenStartDrwNo", 1);
        map.put("oddEvenEndDrwNo", recentNo);
        map.put("regressionDrwNo", recentNo + 1);
        map.put("togetherStartDrwNo", 1);
        map.put("togetherEndDrwNo", recentNo);
        map.put("annihilateStartDrwNo", 1);
        map.put("annihilateEndDrwNo", recentNo);
        map.put("primeNumberStartDrwNo", 1);
        map.put("primeNumberEndDrwNo", recentNo);

        setPrefRecentDrwNo(map);
    }

    /**
     * Writes every entry to both "pref_history" and "pref_analysis", so screens reading either
     * file see the same ranges; an empty map writes nothing.
     */
    private void setPrefRecentDrwNo(Map<String, Integer> map) {
        if(map.isEmpty()) return;

        for(String key : map.keySet()) {
            // Safe to unbox because setPrefsRecentValue puts only int values into the map.
            int value = map.get(key);

            PreferenceManager.setInt(this, key, value, "pref_history");
            PreferenceManager.setInt(this, key, value, "pref_analysis");
        }
    }

    /**
     * Gets the user's ad consent through the User Messaging Platform before any ad loads. The
     * debug settings make a test device with the given hashed id act as if it were in the EEA;
     * other devices are not affected.
     */
    private void requestUMP() {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("C48B65EB849E52A5B0D465306ED083A9")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Asynchronous: the first lambda runs after the consent status has been updated and shows
        // the form only if one is still required; the second lambda only logs the error.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    Log.d("Test", "consent form show");
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Log.d("Test", String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                // Checked after the form closes, whether or not it failed, so ads
                                // can start as soon as consent allows them.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.d("Test", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // Checked at once with the consent saved from an earlier run, so a returning user's ads
        // start without waiting for the network; the AtomicBoolean stops the callback above from
        // initializing a second time.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value, so only the first call sees false and goes on.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // The three full-screen ads are requested only once the SDK reports that initialization is
        // complete.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadRewardFrontAd();
                loadRewardAd();
                configFrontAd();
            }
        });
    }

    /**
     * Layout 1 setup: restores the tab saved in "fragmentHistory" and then listens for taps. The
     * saved number is used as a menu position, so the values written in onNavigationItemSelected
     * (main 0, generator 1, tool 2, post 3, profile 4) must match the order of items in the
     * navigation menu.
     */
    private void setFragment() {
        bottomNavigationView = findViewById(R.id.main_bottom_navigation);
        int recentMenuFragment = PreferenceManager.getInt(this,
                "fragmentHistory", "pref_history");

        if(recentMenuFragment == -1) {
            recentMenuFragment = 0;
            PreferenceManager.setInt(this, "fragmentHistory", 0, "pref_history");
        }

        // The handler is called by hand for the restored item before the listener is attached, so
        // the fragment is shown and the item checked without waiting for a tap.
        onNavigationItemSelected(bottomNavigationView.getMenu().getItem(recentMenuFragment));
        bottomNavigationView.setOnItemSelectedListener(this);

        setBottomNavigationViewBackgroundColor(DrawCanvas.getAttrColor(
                com.google.android.material.R.attr.colorSurface, this));
    }

    /**
     * Shows the main fragment and hides the other four. Fragments are only ever added and shown or
     * hidden, never removed or replaced, so each keeps its views and state while the user switches
     * tabs.
     */
    public void moveToMain() {
        mainFragment = getSupportFragmentManager().findFragmentByTag("main");
        if(mainFragment == null) {
            mainFragment = new MainFragment();
            // commitAllowingStateLoss lets the add go through even when this runs after the
            // activity's state has been saved; the show/hide commits below use plain commit.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_frame_layout, mainFragment, "main")
                    .commitAllowingStateLoss();
        }

        // Each show or hide is a separate transaction; a fragment that has never been opened is
        // still null and is skipped.
        if(mainFragment != null) getSupportFragmentManager().beginTransaction().show(mainFragment).commit();
        if(generatorFragment != null) getSupportFragmentManager().beginTransaction().hide(generatorFragment).commit();
        if(toolFragment != null) getSupportFragmentManager().beginTransaction().hide(toolFragment).commit();
        if(postFragment != null) getSupportFragmentManager().beginTransaction().hide(postFragment).commit();
        if(profileFragment != null) getSupportFragmentManager().beginTransaction().hide(profileFragment).commit();
    }

    /**
     * Same pattern as moveToMain, with the generator fragment, under the "generator" tag, as the
     * one shown.
     */
    public void moveToGenerator() {
        generatorFragment = getSupportFragmentManager().findFragmentByTag("generator");
        if(generatorFragment == null) {
            generatorFragment = new GeneratorFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_frame_layout, generatorFragment, "generator")
                    .commitAllowingStateLoss();
        }

        if(mainFragment != null) getSupportFragmentManager().beginTransaction().hide(mainFragment).commit();
        if(generatorFragment != null) getSupportFragmentManager().beginTransaction().show(generatorFragment).commit();
        if(toolFragment != null) getSupportFragmentManager().beginTransaction().hide(toolFragment).commit();
        if(postFragment != null) getSupportFragmentManager().beginTransaction().hide(postFragment).commit();
        if(profileFragment != null) getSupportFragmentManager().beginTransaction().hide(profileFragment).commit();
    }

    /**
     * Same pattern as moveToMain, with the tool fragment, under the "tool" tag, as the one shown.
     */
    public void moveToTool() {
        toolFragment = getSupportFragmentManager().findFragmentByTag("tool");
        if(toolFragment == null) {
            toolFragment = new ToolFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_frame_layout, toolFragment, "tool")
                    .commitAllowingStateLoss();
        }

        if(mainFragment != null) getSupportFragmentManager().beginTransaction().hide(mainFragment).commit();
        if(generatorFragment != null) getSupportFragmentManager().beginTransaction().hide(generatorFragment).commit();
        if(toolFragment != null) getSupportFragmentManager().beginTransaction().show(toolFragment).commit();
        if(postFragment != null) getSupportFragmentManager().beginTransaction().hide(postFragment).commit();
        if(profileFragment != null) getSupportFragmentManager().beginTransaction().hide(profileFragment).commit();
    }

    /**
     * Same pattern as moveToMain, with the post fragment, under the "post" tag, as the one shown;
     * launchPostActivity and the share deep link select this tab before opening a post.
     */
    public void moveToPost() {
        postFragment = getSupportFragmentManager().findFragmentByTag("post");
        if(postFragment == null) {
            postFragment = new PostFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_frame_layout, postFragment, "post")
                    .commitAllowingStateLoss();
        }

        if(mainFragment != null) getSupportFragmentManager().beginTransaction().hide(mainFragment).commit();
        if(generatorFragment != null) getSupportFragmentManager().beginTransaction().hide(generatorFragment).commit();
        if(toolFragment != null) getSupportFragmentManager().beginTransaction().hide(toolFragment).commit();
        if(postFragment != null) getSupportFragmentManager().beginTransaction().show(postFragment).commit();
        if(profileFragment != null) getSupportFragmentManager().beginTransaction().hide(profileFragment).commit();
    }

    /**
     * Same pattern as moveToMain, with the profile fragment, under the "profile" tag, as the one
     * shown.
     */
    public void moveToProfile() {
        profileFragment = getSupportFragmentManager().findFragmentByTag("profile");
        if(profileFragment == null) {
            profileFragment = new ProfileFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_frame_layout, profileFragment, "profile")
                    .commitAllowingStateLoss();
        }

        if(mainFragment != null) getSupportFragmentManager().beginTransaction().hide(mainFragment).commit();
        if(generatorFragment != null) getSupportFragmentManager().beginTransaction().hide(generatorFragment).commit();
        if(toolFragment != null) getSupportFragmentManager().beginTransaction().hide(toolFragment).commit();
        if(postFragment != null) getSupportFragmentManager().beginTransaction().hide(postFragment).commit();
        if(profileFragment != null) getSupportFragmentManager().beginTransaction().show(profileFragment).commit();
    }

    /**
     * Saves the chosen tab's menu position first, so setFragment restores it at the next start,
     * then shows the fragment and marks the item checked. Returning true accepts the selection; an
     * item not in the switch returns false and nothing changes.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tool_fragment_menu: {
                PreferenceManager.setInt(this, "fragmentHistory", 2, "pref_history");
                moveToTool();
                item.setChecked(true);
                return true;
            }
            case R.id.main_fragment_menu: {
                PreferenceManager.setInt(this, "fragmentHistory", 0, "pref_history");
                moveToMain();
                item.setChecked(true);
                return true;
            }
            case R.id.generator_fragment_menu: {
                PreferenceManager.setInt(this, "fragmentHistory", 1, "pref_history");
                moveToGenerator();
                item.setChecked(true);
                return true;
            }
            case R.id.post_fragment_menu: {
                PreferenceManager.setInt(this, "fragmentHistory", 3, "pref_history");
                moveToPost();
                item.setChecked(true);
                return true;
            }
            case R.id.profile_fragment_menu: {
                PreferenceManager.setInt(this, "fragmentHistory", 4, "pref_history");
                moveToProfile();
                item.setChecked(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Layout 0 only. It finds the card, section and shortcut views, and reloads the latest draw
     * number from the stored "recentNo", so the card starts at the newest draw that has been
     * saved.
     */
    private void initVars() {
        SplashActivity.recentNumber = PreferenceManager.getInt(this, "recentNo", "pref_all_info");

        mainToolbar = findViewById(R.id.main_toolbar);
        drawingButton = findViewById(R.id.main_drawing_button);
        refreshImageView = findViewById(R.id.main_refresh_image_view);
        qrImageView = findViewById(R.id.main_qr_image_view);
        numberTextView = findViewById(R.id.main_number_text_view);
        dateTextView = findViewById(R.id.main_date_text_view);
        number1TextView = findViewById(R.id.main_1_number);
        number2TextView = findViewById(R.id.main_2_number);
        number3TextView = findViewById(R.id.main_3_number);
        number4TextView = findViewById(R.id.main_4_number);
        number5TextView = findViewById(R.id.main_5_number);
        number6TextView = findViewById(R.id.main_6_number);
        numberBonusTextView = findViewById(R.id.main_bonus_number);
        totalAmountTextView = findViewById(R.id.main_total_amount_text_view);
        firstAmountTextView = findViewById(R.id.main_first_amount_text_view);
        firstCountTextView = findViewById(R.id.main_first_count_text_view);
        selectNumberLayout = findViewById(R.id.main_select_number_layout);
        mainPrimaryInfoLayout = findViewById(R.id.main_primary_info_more_layout);
        mainMyLottoLayout = findViewById(R.id.main_my_lotto_layout);
        mainDrawedLottoLayout = findViewById(R.id.main_drawed_lotto_layout);
        mainGambleAddictStartLayout = findViewById(R.id.main_start_gamble_addict_test_layout);
        mainFirstMarketLayout = findViewById(R.id.main_first_market_layout);
        mainNearMarketLayout = findViewById(R.id.main_near_market_layout);
        numberFrequencyAnalysisLayout = findViewById(R.id.main_number_frequency_analysis_layout);
        numberNotAppearAnalysisLayout = findViewById(R.id.main_not_appear_number_analysis_layout);
        progressBar = findViewById(R.id.main_progress_bar);
        oddEvenAnalysisLayout = findViewById(R.id.main_odd_even_analysis_layout);
        continueNumberAnalysisLayout = findViewById(R.id.main_continue_number_analysis_layout);
        allLottoLayout = findViewById(R.id.main_all_lotto_layout);
        shareLayout = findViewById(R.id.main_share_layout);
        fortuneLayout = findViewById(R.id.main_today_fortune_layout);
        drawingLottoLayout = findViewById(R.id.main_drawing_layout);
        filteringGeneratorLayout = findViewById(R.id.main_filtering_generator_layout);
        conditionGeneratorLayout = findViewById(R.id.main_condition_generator_layout);
        inputGeneratorLayout = findViewById(R.id.main_input_generator_layout);

        taxLayout = findViewById(R.id.main_tax_layout);
        goMbtiLayout = findViewById(R.id.main_go_mbti_layout);
        repeatAnalysisLayout = findViewById(R.id.main_repeat_analysis_layout);
        patternAnalysisLayout = findViewById(R.id.main_pattern_analysis_layout);
        togetherAnalysisLayout = findViewById(R.id.main_together_analysis_layout);
        needListLayout = findViewById(R.id.main_need_list_layout);

        prevImageView = findViewById(R.id.main_drw_no_prev_image_view);
        nextImageView = findViewById(R.id.main_drw_no_next_image_view);
        drwNo = SplashActivity.recentNumber;
        regressionAnalysisLayout = findViewById(R.id.main_regression_analysis_layout);
        themeLayout = findViewById(R.id.main_theme_layout);
        myCloverLayout = findViewById(R.id.main_my_clover_layout);
        myCloverCountTextView = findViewById(R.id.main_my_clover_count_text_view);
        gungSuAnalysisLayout = findViewById(R.id.main_gung_su_analysis_layout);
        dividerView = findViewById(R.id.main_divider_view);
        scrollView = findViewById(R.id.main_scroll_view);

        showHideImageView1 = findViewById(R.id.main_show_hide_image_view_1);
        showHideImageView2 = findViewById(R.id.main_show_hide_image_view_2);
        showHideImageView3 = findViewById(R.id.main_show_hide_image_view_3);
        showHideImageView4 = findViewById(R.id.main_show_hide_image_view_4);
        showHideImageView5 = findViewById(R.id.main_show_hide_image_view_5);

        hotColdAnalysisLayout = findViewById(R.id.main_hot_cold_analysis_layout);
        weightGeneratorLayout = findViewById(R.id.main_weight_generator_layout);
        patternGeneratorLayout = findViewById(R.id.main_pattern_generator_layout);
        uiLayout = findViewById(R.id.main_style_layout);
        spectrumGeneratorLayout = findViewById(R.id.main_spectrum_generator_layout);
        overlapGeneratorLayout = findViewById(R.id.main_overlap_generator_layout);
        cashButtonLayout = findViewById(R.id.main_cash_button_layout);
        cashButtonTextView = findViewById(R.id.main_cash_button_on_off_text_view);
        postLayout = findViewById(R.id.main_post_layout);
        profileLayout = findViewById(R.id.main_profile_layout);
        postNotiImageView = findViewById(R.id.main_post_noti_image_view);
        nextLayout = findViewById(R.id.main_next_analysis_layout);
        luckyMakeTextView = findViewById(R.id.main_lucky_numer_make_text_view);
        dreamLayout = findViewById(R.id.main_dream_layout);
        numberInfoAnalysisLayout = findViewById(R.id.main_number_info_analysis_layout);
        neighborAnalysisLayout = findViewById(R.id.main_neighbor_analysis_layout);
        multipleAnalysisLayout = findViewById(R.id.main_multiple_analysis_layout);
        dualAnalysisLayout = findViewById(R.id.main_dual_analysis_layout);
        divisionAnalysisLayout = findViewById(R.id.main_division_analysis_layout);
        annihilateAnalysisLayout = findViewById(R.id.main_annihilate_analysis_layout);
        primeNumberAnalysisLayout = findViewById(R.id.main_prime_number_analysis_layout);

        // The collapse flags are read here but applied to the sections only when setVars calls
        // setShowHideLayout.
        isHide1 = PreferenceManager.getBoolean(this, "isHide1", "pref_history");
        isHide2 = PreferenceManager.getBoolean(this, "isHide2", "pref_history");
        isHide3 = PreferenceManager.getBoolean(this, "isHide3", "pref_history");
        isHide4 = PreferenceManager.getBoolean(this, "isHide4", "pref_history");
        isHide5 = PreferenceManager.getBoolean(this, "isHide5", "pref_history");

        // The activity is both the context and the listener; dispatchTouchEvent passes it every
        // touch.
        gestureDetector = new GestureDetector(this, this);

    }

    private void setToolbar() {
        setSupportActionBar(mainToolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just been given the
        // toolbar.
        getSupportActionBar().setIcon(R.drawable.lotto_app_icon_2_transparent);
    }

    /**
     * Wires every clickable part of the layout-0 screen. Most handlers only start another
     * activity; the ones with their own logic are the draw arrows, the drawing button's long
     * press, the section collapse arrows, the cash button and the lucky-number button.
     */
    private void setClickListeners() {

        drawingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap action follows the saved option, so changing it in the option sheet
                // takes effect at once, without rebuilding the listener.
                switch (buttonOption) {
                    case 0:
                        launchDrawingActivity();
                        break;
                    case 1:
                        launchConditionGeneratorActivity();
                        break;
                    default:
                        launchFilteringGeneratorActivity();
                        break;
                }
            }
        });

        refreshImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRecentLotto();
            }
        });

        selectNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNumberPickerDialog();
                numberPickerDialog.show();
            }
        });

        mainPrimaryInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the draw number back from the card text, which setVars writes as
                // "<number>회"; "1100회" splits at 회 into "1100". The card text must keep that form
                // or this parse throws.
                launchLottoDetailActivity(Integer.valueOf(numberTextView.getText().toString().split("회")[0]));
            }
        });

        mainMyLottoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMyLottoActivity();
            }
        });

        mainDrawedLottoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDrawedLottoActivity();
            }
        });

        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntegrator();
            }
        });

        mainGambleAddictStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchGambleAddictTestActivity();
            }
        });

        mainFirstMarketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNewFirstMarketActivity();
            }
        });

        mainNearMarketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNearMarketActivity();
            }
        });

        numberFrequencyAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFrequencyNumberActivity();
            }
        });

        numberNotAppearAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNotAppearNumberActivity();
            }
        });

        oddEvenAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchOddEvenAnalysisActivity();
            }
        });

        continueNumberAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchContinueNumberAnalysisActivity();
            }
        });

        allLottoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAllLottoActivity();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        fortuneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTodayFortuneActivity();
            }
        });

        drawingLottoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDrawingActivity();
            }
        });

        filteringGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFilteringGeneratorActivity();
            }
        });

        conditionGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchConditionGeneratorActivity();
            }
        });

        inputGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchInputGeneratorActivity();
            }
        });

        taxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTaxActivity();
            }
        });

        goMbtiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMbtiApp();
            }
        });

        repeatAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchRepeatAnalysisActivity();
            }
        });

        patternAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPatternAnalysisActivity();
            }
        });

        togetherAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTogetherAnalysisActivity();
            }
        });

        needListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNeedListActivity();
            }
        });

        ((LinearLayout) prevImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drwNo--;

                if(drwNo == 0) {
                    drwNo = SplashActivity.recentNumber;
                }

                setVars();
            }
        });

        ((LinearLayout) nextImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drwNo++;

                if(drwNo > SplashActivity.recentNumber) {
                    drwNo = 1;
                }

                setVars();
            }
        });

        drawingButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // createButtonOptionDialog builds the sheet only once; returning true ends the
                // long press, so the normal tap action does not also run.
                createButtonOptionDialog();
                buttonOptionDialog.show();

                return true;
            }
        });

        regressionAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisRegressionActivity.class);
                startActivity(intent);
            }
        });

        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createThemeDialog();
                themeDialog.show();
            }
        });

        myCloverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyCloverActivity.class);
                startActivity(intent);
            }
        });

        gungSuAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisGungSuActivity.class);
                startActivity(intent);
            }
        });

        showHideImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHide1 = !isHide1;
                PreferenceManager.setBoolean(MainActivity.this, "isHide1", isHide1, "pref_history");
                setShowHideLayout(isHide1, showHideImageView1);
            }
        });

        showHideImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHide2 = !isHide2;
                PreferenceManager.setBoolean(MainActivity.this, "isHide2", isHide2, "pref_history");
                setShowHideLayout(isHide2, showHideImageView2);
            }
        });

        showHideImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHide3 = !isHide3;
                PreferenceManager.setBoolean(MainActivity.this, "isHide3", isHide3, "pref_history");
                setShowHideLayout(isHide3, showHideImageView3);
            }
        });

        showHideImageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHide4 = !isHide4;
                PreferenceManager.setBoolean(MainActivity.this, "isHide4", isHide4, "pref_history");
                setShowHideLayout(isHide4, showHideImageView4);
            }
        });

        showHideImageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHide5 = !isHide5;
                PreferenceManager.setBoolean(MainActivity.this, "isHide5", isHide5, "pref_history");
                setShowHideLayout(isHide5, showHideImageView5);
            }
        });

        hotColdAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisHotColdActivity.class);
                startActivity(intent);
            }
        });

        weightGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WeightGeneratorActivity.class);
                startActivity(intent);
            }
        });

        patternGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PatternGeneratorActivity.class);
                startActivity(intent);
            }
        });

        uiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUiDialog();
            }
        });

        spectrumGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SpectrumGeneratorActivity.class);
                startActivity(intent);
            }
        });

        overlapGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, OverlapGeneratorActivity.class);
                startActivity(intent);
            }
        });

        cashButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the "snooze" preference. Turning it off (button back ON) asks for a
                // restart, because the floating button is built only in onCreate; if it was never
                // built, pointHomeSlider is null and only the label changes until then.
                boolean snooze = PreferenceManager.getBoolean(MainActivity.this, "snooze", "pref_history", false);

                if(snooze) {
                    PreferenceManager.setBoolean(MainActivity.this, "snooze",
                            false, "pref_history");

                    cashButtonTextView.setText("ON");
                    cashButtonTextView.setTextColor(getResources().getColor(R.color.gnt_blue));

                    SplashActivity.showToast(MainActivity.this, "앱을 재실행 시켜주세요.", Toast.LENGTH_SHORT);

                    if(pointHomeSlider != null) pointHomeSlider.floatingButtonVisible(true);
                } else {
                    PreferenceManager.setBoolean(MainActivity.this, "snooze",
                            true, "pref_history");

                    cashButtonTextView.setText("OFF");
                    cashButtonTextView.setTextColor(DrawCanvas.getAttrColor(
                            com.google.android.material.R.attr.colorOnSecondary, MainActivity.this));

                    if(pointHomeSlider != null) pointHomeSlider.floatingButtonVisible(false);
                }
            }
        });

        postLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PostFragmentActivity.class);
                startActivity(intent);

                // The new-post dot is hidden as soon as the post screen opens; setNotiImage
                // decides it again the next time setVars runs.
                postNotiImageView.setVisibility(View.GONE);
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ProfileFragmentActivity.class);
                startActivity(intent);
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisNextActivity.class);
                startActivity(intent);
            }
        });

        luckyMakeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, so an offline user gets a message instead of a dialog; the clover
                // count then picks between the use-clover dialog and the dialog that leads to
                // MyCloverActivity.
                if(!isNetworkOk()) {
                    SplashActivity.showToast(MainActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                int cloverCount = SplashActivity.getCloverCount(MainActivity.this);
                if(cloverCount > 0) {
                    showCloverDialog();
                } else {
                    showNoCloverDialog();
                }
            }
        });

        dreamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, DreamActivity.class);
                startActivity(intent);
            }
        });

        numberInfoAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisNumberInfoActivity.class);
                startActivity(intent);
            }
        });

        neighborAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisNeighborActivity.class);
                startActivity(intent);
            }
        });

        multipleAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisMultipleActivity.class);
                startActivity(intent);
            }
        });

        dualAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisDualActivity.class);
                startActivity(intent);
            }
        });

        divisionAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisDivisionActivity.class);
                startActivity(intent);
            }
        });

        annihilateAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisAnnihilateActivity.class);
                startActivity(intent);
            }
        });

        primeNumberAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalysisPrimeNumberActivity.class);
                startActivity(intent);
            }
        });



    }

    /**
     * Opens DrawingResultActivity with one fixed set of conditions for five generated games.
     * isRewardToggle goes through as "adPass": true when the user confirms in the clover dialog,
     * false when the user picks the ad button.
     */
    private void launchDrawingResultActivity(boolean isRewardToggle) {
        if(!isNetworkOk()) {
            SplashActivity.showToast(MainActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
            return;
        }

        // The bounds resolve to: number sum 121 to 160, last-digit sum 14 to 38, AC value 7 to 10,
        // neighbour count 0 to 3.
        int continueRange = 3;
        int[] sumRange = new int[] {121, 160};

        int[] endSumRange = new int[] {10 + 4, 10 + 10 + 10 + 8};
        int[] acRange = new int[] {6 + 1, 6 + 4};
        int[] neighborRange = new int[] {0, 3};

        Intent intent = new Intent(MainActivity.this, DrawingResultActivity.class);

        intent.putExtra("generateType", 1);
        intent.putExtra("fromCondition", true);
        intent.putExtra("fixNumberArr", new int[]{});
        intent.putExtra("outNumberArr", new int[]{});

        intent.putExtra("continueRange", continueRange);
        intent.putExtra("sumRange", sumRange);
        intent.putExtra("endSumRange", endSumRange);
        intent.putExtra("acRange", acRange);

        intent.putExtra("generateCount", 5);
        intent.putExtra("oddCountStrs", "-1");
        intent.putExtra("adPass", isRewardToggle);
        // All nine values 1 to 9 are passed for the gung-su filter; fixed and excluded numbers are
        // empty arrays.
        intent.putExtra("gungSuNumberArr", new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9});
        intent.putExtra("lowCountStrs", "-1");
        intent.putExtra("isPrevException", true);
        intent.putExtra("isIncludeForeigner", false);
        intent.putExtra("neighborRange", neighborRange);

        startActivity(intent);
    }

    /**
     * The dialog shows the current clover count and offers two ways on: the OK button launches
     * with adPass true and the ad button with adPass false; cancel only closes it.
     */
    private void showCloverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_use_clover, null);

        TextView cloverCountTextView = dialogView.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton adButton = dialogView.findViewById(R.id.dialog_clover_ad_button);

        cloverCountTextView.setText(SplashActivity.getCloverCount(MainActivity.this) + "개");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDrawingResultActivity(true);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDrawingResultActivity(false);
                dialog.dismiss();
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    /**
     * Shown when the user has no clovers; OK opens MyCloverActivity and cancel only closes the
     * dialog.
     */
    private void showNoCloverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_no_clover, null);

        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_no_clover_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyCloverActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    /**
     * Only NetworkStatus.TYPE_NOT_CONNECTED counts as offline; any other status returned by
     * getConnectivityStatus passes.
     */
    private boolean isNetworkOk() {
        int networkStatus = NetworkStatus.getConnectivityStatus(this);

        if(networkStatus == NetworkStatus.TYPE_NOT_CONNECTED) return false;

        return true;
    }

    /**
     * Fills the draw card for drwNo from the record stored under "d"+drwNo in "pref_all_info". The
     * record is split on "/"; field 1 is total sales, 2 the date as year-month-day, 3 the
     * first-prize amount, 4 to 9 the six numbers, 10 the bonus and 11 the number of first-prize
     * winners. The record must exist with at least thirteen fields, or the split or a parse
     * throws.
     */
    private void setVars() {
        Log.d("Test", "prev drwNo: " + drwNo);
        // Clamps the draw number: anything below 1 or above the latest draw shows the latest draw.
        if(drwNo < 1 || drwNo > SplashActivity.recentNumber) drwNo = SplashActivity.recentNumber;
        Log.d("Test", "after drwNo: " + drwNo);
        String drawedLottoInfo = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info");

        Log.d("Test", "lottoInfo: " + drawedLottoInfo);
        String[] infos = drawedLottoInfo.split("/");

        long totalSellAmount = Long.valueOf(infos[1]);
        String drwNoDate = infos[2];
        long firstWinAmount = Long.valueOf(infos[3]);
        int drwtNo1 = Integer.valueOf(infos[4]);
        int drwtNo2 = Integer.valueOf(infos[5]);
        int drwtNo3 = Integer.valueOf(infos[6]);
        int drwtNo4 = Integer.valueOf(infos[7]);
        int drwtNo5 = Integer.valueOf(infos[8]);
        int drwtNo6 = Integer.valueOf(infos[9]);
        int bnusNo = Integer.valueOf(infos[10]);
        long firstPrzwnerCo = Long.valueOf(infos[11]);

        Long.valueOf(infos[12]);



        // This "<number>회" format is parsed back by the card's click handler, so the two must
        // change together.
        numberTextView.setText(drwNo + "회");
        // Integer parsing drops leading zeros, so a month stored as "03" is shown as 3.
        int year = Integer.valueOf(drwNoDate.split("-")[0]);
        int month = Integer.valueOf(drwNoDate.split("-")[1]);
        int day = Integer.valueOf(drwNoDate.split("-")[2]);

        dateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        number1TextView.setText(String.valueOf(drwtNo1));
        number2TextView.setText(String.valueOf(drwtNo2));
        number3TextView.setText(String.valueOf(drwtNo3));
        number4TextView.setText(String.valueOf(drwtNo4));
        number5TextView.setText(String.valueOf(drwtNo5));
        number6TextView.setText(String.valueOf(drwtNo6));
        numberBonusTextView.setText(String.valueOf(bnusNo));
        // The regex puts a comma before every group of three digits counted from the right, while
        // \B keeps one out of the front: 123456789 becomes "123,456,789".
        totalAmountTextView.setText(String.valueOf(totalSellAmount).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",")
                + " 원");
        firstAmountTextView.setText(String.valueOf(firstWinAmount).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",")
                + " 원");

        firstCountTextView.setText(firstPrzwnerCo + " 명");

        // Every ball gets the same square size from getBallSize and a background colour by its
        // number.
        setBallTextViewBackground(number1TextView, getBallSize(), this);
        setBallTextViewBackground(number2TextView, getBallSize(), this);
        setBallTextViewBackground(number3TextView, getBallSize(), this);

        setBallTextViewBackground(number4TextView, getBallSize(), this);
        setBallTextViewBackground(number5TextView, getBallSize(), this);
        setBallTextViewBackground(number6TextView, getBallSize(), this);
        setBallTextViewBackground(numberBonusTextView, getBallSize(), this);

        setMyCloverCountTextView();

        // Registered once; the divider under the toolbar shows only while the page is scrolled
        // away from the top.
        if(scrollChangedListener == null) {
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if(scrollView.canScrollVertically(-1)) { // scrolled away from the top
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.GONE);
                    }
                }
            };
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }

        // Re-applies the saved collapse state of each section on every card refresh.
        setShowHideLayout(isHide1, showHideImageView1);
        setShowHideLayout(isHide2, showHideImageView2);
        setShowHideLayout(isHide3, showHideImageView3);
        setShowHideLayout(isHide4, showHideImageView4);
        setShowHideLayout(isHide5, showHideImageView5);

        // The cash button label shows the "snooze" preference: OFF in the theme colour while
        // snoozed, ON in blue otherwise.
        boolean snooze = PreferenceManager.getBoolean(MainActivity.this, "snooze", "pref_history", false);
        if(snooze) {
            cashButtonTextView.setText("OFF");
            cashButtonTextView.setTextColor(DrawCanvas.getAttrColor(
                    com.google.android.material.R.attr.colorOnSecondary, this));
        } else {
            cashButtonTextView.setText("ON");
            cashButtonTextView.setTextColor(getResources().getColor(R.color.gnt_blue));
        }

        setNotiImage();
    }

    /**
     * Decides whether the new-post dot is shown. For a signed-in user with a loaded profile it
     * asks Firestore for the newest post by timestamp and shows the dot only when that post is
     * newer than the "lastPostSeeTime" preference. A failed query, an empty collection or a post
     * with no timestamp hides the dot; without sign-in, profile or Firestore the dot is always
     * shown.
     */
    private void setNotiImage() {
        if(SplashActivity.isLogined() && SplashActivity.userVo != null && SplashActivity.firebaseFirestore != null) {
            SplashActivity.firebaseFirestore.collection("posts").orderBy("timestamp", com.google.firebase.firestore.Query.Direction.DESCENDING).limit(1).get().addOnCompleteListener(
                    new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if(task.isSuccessful()) {
                                QuerySnapshot snapshot = task.getResult();

                                PostVo vo = snapshot.isEmpty() ? null : snapshot.getDocuments().get(0).toObject(PostVo.class);
                                if(vo == null) {
                                    postNotiImageView.setVisibility(View.GONE);
                                    return;
                                }

                                if(vo.getTimestamp() == null) {
                                    postNotiImageView.setVisibility(View.GONE);
                                    return;
                                }

                                long lastPostSeeTime = PreferenceManager.getLong(MainActivity.this,
                                        "lastPostSeeTime", "pref_history");

                                if(vo.getTimestamp() > lastPostSeeTime) {
                                    postNotiImageView.setVisibility(View.VISIBLE);
                                } else {
                                    postNotiImageView.setVisibility(View.GONE);
                                }
                            } else {
                                postNotiImageView.setVisibility(View.GONE);
                            }
                        }
                    }
            );
        } else {
            postNotiImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also called from updateFragmentsUI and onResume; the null check covers layout 1, where this
     * view is never found.
     */
    public void setMyCloverCountTextView() {
        int myCloverCount = SplashActivity.getCloverCount(this);
        if(myCloverCountTextView != null) myCloverCountTextView.setText(String.valueOf(myCloverCount));
    }

    /**
     * Collapses or expands one section. The arrow's grandparent is the section layout, whose child
     * 0 is assumed to be the header holding the arrow; every other child is hidden or shown. A
     * collapsed section gets 6 dp of bottom padding so the header does not touch the next section;
     * an expanded one gets none.
     */
    private void setShowHideLayout(boolean isHideOption, ImageView imageView) {
        if(isHideOption) {
            // hide
            imageView.setImageResource(R.drawable.ic_arrow_down_s_line);
            LinearLayout parentLayout = (LinearLayout) imageView.getParent().getParent();

            for(int i = 1; i < parentLayout.getChildCount(); i++) {
                parentLayout.getChildAt(i).setVisibility(View.GONE);
            }

            parentLayout.setPadding(parentLayout.getPaddingLeft(), parentLayout.getPaddingTop(),
                    parentLayout.getPaddingRight(), convertDpToPx(this, 6));

        } else {
            // show
            imageView.setImageResource(R.drawable.ic_arrow_up_s_line);
            LinearLayout parentLayout = (LinearLayout) imageView.getParent().getParent();

            for(int i = 1; i < parentLayout.getChildCount(); i++) {
                parentLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }

            parentLayout.setPadding(parentLayout.getPaddingLeft(), parentLayout.getPaddingTop(),
                    parentLayout.getPaddingRight(), 0);
        }
    }



    /**
     * Keeps the ball square by setting its height to its width whenever a layout pass leaves them
     * different (setting it on every pass would request layout forever).
     */
    public static void setBallTextViewBackground(TextView targetView, Context context) {
        ViewTreeObserver viewTreeObserver = targetView.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = targetView.getWidth();
                if(targetView.getHeight() != width) targetView.setHeight(width);
            }
        });

        // "?" stands for a ball with no number yet and is drawn gray before any parsing; any other
        // text that is not a number makes the parse below throw.
        if(targetView.getText().toString().equals("?")) {
            targetView.setTextColor(context.getResources().getColor(R.color.white));
            targetView.setBackgroundResource(R.drawable.gray_ball_background);
            return;
        }

        int number = Integer.valueOf(targetView.getText().toString());

        targetView.setTextColor(context.getResources().getColor(R.color.white));
        // Colour bands by number: 1 to 10 yellow, 11 to 20 blue, 21 to 30 red, 31 to 40 black, 41
        // and above green; 27 gets red.
        if(number <= 10) targetView.setBackgroundResource(R.drawable.yellow_ball_background);
        else if(number <= 20) targetView.setBackgroundResource(R.drawable.blue_ball_background);
        else if(number <= 30) targetView.setBackgroundResource(R.drawable.red_ball_background);
        else if(number <= 40) targetView.setBackgroundResource(R.drawable.black_ball_background);
        else targetView.setBackgroundResource(R.drawable.green_ball_background);
    }

    /**
     * Same colouring as the overload above, but the square size is fixed through the layout params
     * rather than kept by a layout listener; setVars uses this form with getBallSize.
     */
    public static void setBallTextViewBackground(TextView targetView, int size, Context context) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = size;
        params.height = size;
        targetView.setLayoutParams(params);

        if(targetView.getText().toString().equals("?")) {
            targetView.setTextColor(context.getResources().getColor(R.color.white));
            targetView.setBackgroundResource(R.drawable.gray_ball_background);
            return;
        }

        int number = Integer.valueOf(targetView.getText().toString());

        targetView.setTextColor(context.getResources().getColor(R.color.white));
        if(number <= 10) targetView.setBackgroundResource(R.drawable.yellow_ball_background);
        else if(number <= 20) targetView.setBackgroundResource(R.drawable.blue_ball_background);
        else if(number <= 30) targetView.setBackgroundResource(R.drawable.red_ball_background);
        else if(number <= 40) targetView.setBackgroundResource(R.drawable.black_ball_background);
        else targetView.setBackgroundResource(R.drawable.green_ball_background);
    }

    /**
     * Rebuilt on every open rather than cached, so the range always runs to the current latest
     * draw and the starting value is the draw now shown. The date under the picker comes from
     * field 2 of the selected draw's stored record, so every draw from 1 to the latest must have a
     * stored record.
     */
    private void createNumberPickerDialog() {
        numberPickerDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(_MainActivity).inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber);
        numberPicker.setValue(drwNo);

        String rawDate = PreferenceManager.getString(this, "d" + numberPicker.getValue(), "pref_all_info").split("/")[2];
        int year = Integer.valueOf(rawDate.split("-")[0]);
        int month = Integer.valueOf(rawDate.split("-")[1]);
        int day = Integer.valueOf(rawDate.split("-")[2]);

        selectDateTextView.setText("(" + year + "년 " + month +  "월 " + day + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String rawDate = PreferenceManager.getString(_MainActivity, "d" + picker.getValue(), "pref_all_info").split("/")[2];

                int year = Integer.valueOf(rawDate.split("-")[0]);
                int month = Integer.valueOf(rawDate.split("-")[1]);
                int day = Integer.valueOf(rawDate.split("-")[2]);

                selectDateTextView.setText("(" + year + "년 " + month +  "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first makes the picker accept a number typed into its text field,
                // so getValue returns it instead of the old value.
                numberPicker.clearFocus();

                drwNo = numberPicker.getValue();

                setVars();

                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes taps on the pencil icon through to the picker itself.
                numberPicker.performClick();
            }
        });

        numberPickerDialog.setView(dialogView);
        numberPickerDialog.create();
    }

    private void launchMyLottoActivity() {
        startActivity(new Intent(this, MyLottoActivity.class));
    }

    private void launchLottoDetailActivity(int drwNo) {
        Intent intent = new Intent(this, LottoDetailActivity.class);
        intent.putExtra("lottoNumber", drwNo);
        startActivity(intent);
    }

    private void launchDrawedLottoActivity() {
        startActivity(new Intent(this, DrawedLottoActivity.class));
    }

    private void launchGambleAddictTestActivity() {
        startActivity(new Intent(this, GambleAddictTestActivity.class));
    }

    private void launchFirstMarketActivity() {
        startActivity(new Intent(this, FirstMarketActivity.class));
    }

    private void launchNearMarketActivity() {
        startActivity(new Intent(this, NearMarketActivity.class));
    }

    private void launchFrequencyNumberActivity() {
        startActivity(new Intent(this, AnalysisFrequencyNumberActivity.class));
    }

    private void launchNotAppearNumberActivity() {
        startActivity(new Intent(this, AnalysisNotAppearNumberActivity2.class));
    }

    /**
     * sixNumber holds six numbers per game, one game after another, as built by getQrSixNumber;
     * "fromQr" and "isCorrect" tell CheckPrizeActivity where the numbers came from.
     */
    private void launchCheckPrizeActivity(int[] sixNumber, int drwNo, boolean isCorrect) {
        Intent intent = new Intent(this, CheckPrizeActivity.class);
        intent.putExtra("sixNumber", sixNumber);
        intent.putExtra("drwNo", drwNo);
        intent.putExtra("fromQr", true);
        intent.putExtra("isCorrect", isCorrect);
        startActivity(intent);
    }

    private void launchOddEvenAnalysisActivity() {
       startActivity(new Intent(this, AnalysisOddEvenActivity.class));
    }

    private void launchContinueNumberAnalysisActivity() {
        startActivity(new Intent(this, AnalysisContinueNumberActivity.class));
    }

    private void launchAllLottoActivity() {
        startActivity(new Intent(this, AllLottoActivity.class));
    }

    private void launchConditionGeneratorActivity() {
        startActivity(new Intent(this, ConditionGeneratorActivity.class));
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares the store address kept in the app_url string resource as plain text through the
        // system chooser.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_url));

        startActivity(Intent.createChooser(intent, "앱 공유하기"));
    }

    private void launchTodayFortuneActivity() {
        startActivity(new Intent(this, TodayFortuneActivity.class));
    }

    private void launchDrawingActivity() {
        startActivity(new Intent(this, DrawingActivity.class));
    }

    private void launchFilteringGeneratorActivity() {
        startActivity(new Intent(this, FilteringGeneratorActivity.class));
    }

    private void launchInputGeneratorActivity() {
        startActivity(new Intent(this, InputGeneratorActivity.class));
    }

    private void launchNewFirstMarketActivity() {
        startActivity(new Intent(this, NewFirstMarketActivity.class));
    }

    private void launchTaxActivity() {
        startActivity(new Intent(this, TaxActivity.class));
    }

    private void launchRepeatAnalysisActivity() {
        startActivity(new Intent(this, AnalysisRepeatActivity.class));
    }

    private void launchPatternAnalysisActivity() {
        startActivity(new Intent(this, AnalysisPatternActivity.class));
    }

    private void launchTogetherAnalysisActivity() {
        startActivity(new Intent(this, AnalysisTogetherActivity.class));
    }

    private void launchNeedListActivity() {
        startActivity(new Intent(this, NeedListActivity.class));
    }

    /**
     * Finds the latest draw number on the results page and downloads any draws not stored yet. The
     * first option of the page's draw-number select list is taken as the latest draw and written
     * to SplashActivity.recentNumber. Any failure, including a page layout that no longer matches
     * the selector, shows the server-maintenance toast and changes nothing else.
     */
    public void checkRecentLotto() {

        Response.Listener<String> recentListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    number1TextView.setHeight(number2TextView.getHeight());

                    Document document = Jsoup.parse(response);

                    Elements elementsItems = document.select("div[class=search_data] div[class=inner] select[id=dwrNoList] option");
                    SplashActivity.recentNumber = Integer.valueOf(elementsItems.first().ownText());

                    int recentNumberOfApp = PreferenceManager.getInt(_MainActivity, "recentNo", "pref_all_info");
                    // The first draw to fetch is the one after the stored "recentNo": with 1098
                    // stored and 1100 on the site, draws 1099 and 1100 are requested. When the
                    // stored value is already the latest, this number is larger and only the
                    // up-to-date toast appears.
                    recentNumberOfApp += 1;

                    if (recentNumberOfApp <= SplashActivity.recentNumber) {
                        // The requests share one Volley queue, and nothing here waits for
                        // the responses. requestLottoInfo shows the newest draw on the card once
                        // it is stored.
                        for (int i = recentNumberOfApp; i <= SplashActivity.recentNumber; i++) {
                            requestLottoInfo(i);
                        }
                    } else if (recentNumberOfApp > SplashActivity.recentNumber) {
                        SplashActivity.showToast(_MainActivity, "최신 자료로 업데이트 하였습니다.", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    SplashActivity.showToast(_MainActivity, "동행복권 서버가 점검 중입니다. 당첨금 조회 서비스 제외 정상 작동합니다.", Toast.LENGTH_SHORT);

                    Log.d("Test", "MainActivity recentListener error: " + e.toString());
                }
            }
        };

        LottoRecentNumberFindRequest lottoRecentNumberFindRequest = new LottoRecentNumberFindRequest(recentListener);
        getRequestQueue().add(lottoRecentNumberFindRequest);
    }

    /**
     * Downloads one draw and stores it under "d"+number as the value built by
     * SplashActivity.getInfoValue. It also queues a second request whose response is handed to
     * SplashActivity.saveInfo2Value.
     */
    private void requestLottoInfo(int drawedNumber) {
        Response.Listener<String> infoListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The key comes from the draw number in the response, not from the parameter,
                    // so the record is filed under the draw the server actually returned.
                    int drawedNumber = jsonObject.getInt("drwNo");
                    String key = "d" + drawedNumber;
                    String value = SplashActivity.getInfoValue(jsonObject);

                    int recentNo = PreferenceManager.getInt(_MainActivity, "recentNo", "pref_all_info");
                    Long first = Long.valueOf(value.split("/")[1]);

                    // The stored "recentNo" moves up only when field 1 of the new record is not
                    // zero, so a draw whose figures are still zero is stored but does not become
                    // the latest draw.
                    if(first != 0L) {
                        if(drawedNumber > recentNo) {
                            PreferenceManager.setInt(_MainActivity, "recentNo", drawedNumber, "pref_all_info");
                        }
                    }

                    PreferenceManager.setString(_MainActivity, key, value, "pref_all_info");
                    // Only the response for the latest draw moves the card, so when several draws
                    // are fetched the card ends on the newest one whatever order the responses
                    // arrive in.
                    if (drawedNumber == SplashActivity.recentNumber) {
                        drwNo = drawedNumber;
                        setVars();
                        // As at the start, the analysis ranges move to the new latest draw.
                        setPrefsRecentValue();
                    }
                } catch (Exception e) {
                    Log.d("Test", "MainActivity infoListener error: " + e.toString());
                }
            }
        };

        LottoInfoRequest lottoInfoRequest = new LottoInfoRequest(drawedNumber, infoListener);

        getRequestQueue().add(lottoInfoRequest);
        getRequestQueue().add(new LottoInfo2Request(drawedNumber, response -> SplashActivity.saveInfo2Value(MainActivity.this, response)));
    }

    /**
     * Created on first use by getRequestQueue and stopped in onDestroy, so every request from
     * checkRecentLotto and requestLottoInfo shares one queue.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if(requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    /**
     * Layout 0, or a missing navigation view: a second press within 3 seconds of the last one
     * finishes the activity; 2000 ms after a press at time t is within t + 3000, so it exits.
     * Layout 1: on the main tab the same timing applies without the toast, and on any other tab a
     * press switches back to the main tab.
     */
    @Override
    public void onBackPressed() {
        int ui = PreferenceManager.getInt(MainActivity.this, "ui", "pref_setting");

        if(ui == 0 || bottomNavigationView == null) {
            if (backPressedTime + 1000 * 3 >= System.currentTimeMillis()) {
                finish();
            }
            SplashActivity.showToast(MainActivity.this, "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
            backPressedTime = System.currentTimeMillis();
        } else {
            if (mainFragment != null && mainFragment.isVisible()) {
                if (backPressedTime + 1000 * 3 >= System.currentTimeMillis()) {
                    finish();
                }

                backPressedTime = System.currentTimeMillis();
            } else {
                onNavigationItemSelected(bottomNavigationView.getMenu().getItem(0));
            }
        }
    }

    /**
     * Clears the static references to this activity and the splash activity, so other screens see
     * null instead of a destroyed activity, and stops the request queue so pending listeners are
     * not called.
     */
    @Override
    protected void onDestroy() {
        SplashActivity._SplashActivity = null;
        _MainActivity = null;
        if(requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    private long backPressedTime = 0;
    private AdLoader exitAdLoader, mainAdLoader1, mainAdLoader2, mainAdLoader3, mainAdLoader4;


    /**
     * Loads a native ad into the exit sheet's TemplateView; it runs while the sheet is built, so
     * the ad can be ready before the sheet is shown.
     */
    private void showExitAd(Context context) {
        exitAdLoader = getNativeAdLoader(
                exitBottomSheetView, context, R.string.ad_native_exit, R.id.exit_native_banner
        );

        exitAdLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Four loaders with separate ad unit strings, each filling its own TemplateView on the
     * layout-0 page; the loaders are kept in fields so onResume can ask them for fresh ads.
     */
    private void showMainAd() {
        mainAdLoader1 = getNativeAdLoader(
                findViewById(R.id.main_root_view), this, R.string.ad_main_native, R.id.main_native_ad_view
        );
        mainAdLoader1.loadAd(new AdRequest.Builder().build());

        mainAdLoader2 = getNativeAdLoader(
                findViewById(R.id.main_root_view), this, R.string.ad_main_native_2, R.id.main_native_ad_view_2
        );
        mainAdLoader2.loadAd(new AdRequest.Builder().build());

        mainAdLoader3 = getNativeAdLoader(
                findViewById(R.id.main_root_view), this, R.string.ad_main_native_3, R.id.main_native_ad_view_3
        );
        mainAdLoader3.loadAd(new AdRequest.Builder().build());

        mainAdLoader4 = getNativeAdLoader(
                findViewById(R.id.main_root_view), this, R.string.ad_main_native_4, R.id.main_native_ad_view_4
        );
        mainAdLoader4.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a loader that, when an ad arrives, looks up the TemplateView by id inside rootView,
     * gives it a transparent background style, makes it visible and shows its media view if it has
     * one. The view is looked up only when an ad arrives, so rootView must still hold that id
     * then. A failed load changes no view, so the template keeps whatever visibility the layout
     * gave it.
     */
    public static AdLoader getNativeAdLoader(View rootView, Context context, int strId, int templateViewId) {
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(strId))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.transparent));
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();

                        TemplateView tempView = rootView.findViewById(templateViewId);
                        tempView.setNativeAd(nativeAd);
                        tempView.setStyles(styles);
                        tempView.setVisibility(View.VISIBLE);

                        View mediaView = tempView.findViewById(R.id.media_view);
                        if(mediaView != null) mediaView.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        return adLoader;
    }

    /**
     * Loads the interstitial. Once it is shown, the field is cleared and the next one is loaded at
     * once, so a later showFrontAd call has an ad again; a failed load also clears the field and
     * requests again right away.
     */
    private void configFrontAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.ad_front_ad), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                mInterstitialAd = null;
                                configFrontAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        configFrontAd();
                    }
                }
        );
    }

    /**
     * Does nothing when no interstitial is loaded; showRewardedFrontAd uses it when no rewarded
     * interstitial is ready.
     */
    public void showFrontAd(Activity activity) {
        if(mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    /**
     * Starts the QR scanner with the app's own CaptureActivity, the camera with id 0, no beep, and
     * the barcode image saved; the result arrives in barcodeLauncher.
     */
    private void setIntegrator() {
        ScanOptions options = new ScanOptions();
        options.setPrompt("사각형 안에 QR 코드를 비춰주세요.");
        options.setCameraId(0);
        options.setBeepEnabled(false);
        options.setBarcodeImageEnabled(true);
        options.setCaptureActivity(CaptureActivity.class);
        barcodeLauncher.launch(options);

    }

    /**
     * Registered in a field initializer, which runs before onCreate; the Activity Result API needs
     * registration before the activity is started. A null result means the scan was cancelled.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if(result.getContents() == null) {
                    SplashActivity.showToast(MainActivity.this, "QR 코드 입력이 취소되었습니다.", Toast.LENGTH_SHORT);
                } else {
                    qrUrl = result.getContents();

                    //QR 코드가 아닌 다른 경우
                    if(!qrUrl.contains("dhlottery")) {
                        SplashActivity.showToast(MainActivity.this, "동행복권 QR 코드로 확인되지 않습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    try {
                        // Keeps only the payload after "v=" and rebuilds the operator's mobile
                        // check URL around it; both parsers below read the payload back from after
                        // "v=". A code without "v=", or a payload too short for the parsers,
                        // throws and gets the same not-recognized toast.
                        qrUrl = qrUrl.split("v=")[1];

                        Log.d("Test", "qrUrl: " + qrUrl);

                        qrUrl = "https://m.dhlottery.co.kr/qr.do?method=winQr&v=" + qrUrl;

                        Log.d("Test", "url:" + qrUrl);

                        int[] sixNumberArr = getQrSixNumber(qrUrl);
                        int drwNo = getQrDrwNo(qrUrl);

                        launchCheckPrizeActivity(sixNumberArr, drwNo, true);
                    } catch (Exception e) {
                        SplashActivity.showToast(MainActivity.this, "동행복권 QR 코드로 확인되지 않습니다.", Toast.LENGTH_SHORT);
                    }
                }
            });

    /**
     * The draw number is the first four characters of the payload, so a payload starting "1100"
     * gives draw 1100.
     */
    private int getQrDrwNo(String qrUrl) {
        String qrDrwNo = qrUrl.split("v=")[1].substring(0, 4);
        return Integer.valueOf(qrDrwNo);
    }

    /**
     * Starts from five games and takes one away for each 'n' anywhere in the payload. Game i
     * starts at index 5 + 13 * i and holds six two-digit numbers: game 1 reads indices 18, 20, 22,
     * 24, 26 and 28. The result holds six numbers per game, in order.
     */
    private int[] getQrSixNumber(String qrUrl) {
        String qrNumber = qrUrl.split("v=")[1];
        int gameCount = 5;

        //'n' 하나마다 게임 수 하나 감소
        for(int i = 0; i < qrNumber.length(); i++) {
            char singleChar = qrNumber.charAt(i);

            if(singleChar == 'n') {
                gameCount--;
            }
        }

        int[] sixNumberArr = new int[6 * gameCount];

        for(int i = 0; i < gameCount; i++) {
            int startIndex = 5 + 13 * i;

            for(int k = 0; k < 6; k++) {
                int j = startIndex + 2 * k;
                String sixNumberStr = qrNumber.substring(j, j + 2);
                int sixNumberInt = Integer.valueOf(sixNumberStr);
                sixNumberArr[i * 6 + k] = sixNumberInt;
            }
        }

        return sixNumberArr;
    }

    private void setFirebaseAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * onResume reloads the native ads while this count is 0 to 5, so at most six reloads happen
     * per activity instance.
     */
    private int bannerAdShowCount = 0;

    /**
     * Also keeps the first ball's height equal to the second's and refreshes the clover count when
     * the user comes back to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The loaders and the number views exist only in the activity_main layout, which onCreate
        // chose when "ui" was 0; the setting may have changed since, without a restart.
        if(bottomNavigationView == null) {
            number1TextView.setHeight(number2TextView.getHeight());

            if(bannerAdShowCount <= 5) {
                bannerAdShowCount++;

                mainAdLoader1.loadAd(new AdRequest.Builder().build());
                mainAdLoader2.loadAd(new AdRequest.Builder().build());
                mainAdLoader3.loadAd(new AdRequest.Builder().build());
                mainAdLoader4.loadAd(new AdRequest.Builder().build());
            }

            setMyCloverCountTextView();
        }
    }

    /**
     * Rounds dp times the screen density: 6 dp at density 3.0 gives 18 px, and at density 2.625
     * gives 15.75, rounded to 16.
     */
    public static int convertDpToPx(Context context, int dp){
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Tries the store app's market link first; if starting it throws, for example because no app
     * handles that link, the same page is opened as a web address.
     */
    private void goLottoApp() {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.lottoapplication"));
            startActivity(intent);
        }catch (Exception e){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lottoapplication"));
            startActivity(intent);
        }
    }

    /**
     * Same store-then-web fallback as goLottoApp, for the MBTI app's page; the shortcut in
     * setClickListeners calls it.
     */
    private void goMbtiApp() {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.mbtiapplication"));
            startActivity(intent);
        }catch (Exception e){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mbtiapplication"));
            startActivity(intent);
        }
    }

    public InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }

    /**
     * Compares the version code saved in "pref_cur_version" with the installed package's, shows
     * the update log when the saved one is lower, and then saves the installed code, so the log
     * appears once per new version.
     */
    private void checkNewVersionFirst() {
        int recentVersionCode = PreferenceManager.getInt(this, "versionCode", "pref_cur_version");

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            Log.d("Test", "10293: " + e.toString());
        }

        if (recentVersionCode < packageInfo.versionCode) {
            createUpdateLogDialog();
            updateLogDialog.show();

            PreferenceManager.setInt(this, "versionCode",
                    packageInfo.versionCode, "pref_cur_version");
        }
    }

    /**
     * Reads the launch extras: a "kakaoText" starts the save-from-chat dialogs at once, and "pid"
     * and "isRegister" go into the static fields that checkRegistered reads later in onCreate.
     */
    private void getIntentVars() {
        kakaoText = getIntent().getStringExtra("kakaoText");

        if(kakaoText != null) {
            showKakaoDialog();
        }

        pid = getIntent().getStringExtra("pid");
        isRegister = getIntent().getBooleanExtra("isRegister", false);
    }

    /**
     * Built once and kept. requestFeature has to be called before the window gets content, which
     * is why it comes before setView and create.
     */
    private void createUpdateLogDialog() {
        if (updateLogDialog != null) return;

        updateLogDialog = new AlertDialog.Builder(this).create();

        updateLogDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        updateLogDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update_log, null);

        AppCompatButton okButton = dialogView.findViewById(R.id.update_log_ok_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLogDialog.dismiss();
                updateLogDialog.cancel();
            }
        });

        updateLogDialog.setView(dialogView);
        updateLogDialog.create();
    }

    /**
     * Built once. The exit ad starts loading while the sheet is built, and the OK button finishes
     * the activity after closing the sheet.
     */
    private void createExitDialog() {
        if(exitBottomSheetDialog != null) return;

        exitBottomSheetView = LayoutInflater.from(this).inflate(R.layout.exit_bottom_sheet_dialog, null);

        AppCompatButton okButton = exitBottomSheetView.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = exitBottomSheetView.findViewById(R.id.dialog_cancel_button);

        showExitAd(this);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitBottomSheetDialog.dismiss();
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitBottomSheetDialog.dismiss();
            }
        });

        exitBottomSheetDialog = new BottomSheetDialog(this);
        exitBottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        exitBottomSheetDialog.setContentView(exitBottomSheetView);
    }

    /**
     * Built once. Each row saves its option number (0, 1 or 2), re-highlights the rows and
     * relabels the drawing button through setButtonOptionView, then closes the sheet.
     */
    private void createButtonOptionDialog() {
        if(buttonOptionDialog != null) return;

        buttonOptionView = LayoutInflater.from(this).inflate(R.layout.dialog_button_option_bottom_sheet, null);
        LinearLayout layout1 = buttonOptionView.findViewById(R.id.button_option_bottom_sheet_dialog_layout_1);
        LinearLayout layout2 = buttonOptionView.findViewById(R.id.button_option_bottom_sheet_dialog_layout_2);
        LinearLayout layout3 = buttonOptionView.findViewById(R.id.button_option_bottom_sheet_dialog_layout_3);
        ImageView closeImageView = buttonOptionView.findViewById(R.id.button_option_bottom_sheet_dialog_close_image_view);

        setButtonOptionView(layout1, layout2, layout3);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(MainActivity.this, "buttonOption", 0, "pref_history");
                setButtonOptionView(layout1, layout2, layout3);
                buttonOptionDialog.dismiss();
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(MainActivity.this, "buttonOption", 1, "pref_history");
                setButtonOptionView(layout1, layout2, layout3);
                buttonOptionDialog.dismiss();
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(MainActivity.this, "buttonOption", 2, "pref_history");
                setButtonOptionView(layout1, layout2, layout3);
                buttonOptionDialog.dismiss();
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOptionDialog.dismiss();
            }
        });

        buttonOptionDialog = new BottomSheetDialog(this);
        buttonOptionDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        buttonOptionDialog.setContentView(buttonOptionView);
    }

    /**
     * Reads the saved option (-1 becomes 0), resets all three rows, then highlights the chosen row
     * and sets the drawing button's text and icon. Each row must keep a TextView as child 0 and an
     * ImageView as child 1, and drawingButton must already be found by initVars.
     */
    private void setButtonOptionView(LinearLayout layout1, LinearLayout layout2, LinearLayout layout3) {
        buttonOption = PreferenceManager.getInt(this, "buttonOption", "pref_history");

        if(buttonOption == -1) {
            buttonOption = 0;
            PreferenceManager.setInt(this, "buttonOption", 0, "pref_history");
        }

        ((TextView) layout1.getChildAt(0)).setTextColor(DrawCanvas.getAttrColor(
                com.google.android.material.R.attr.colorOnSurface, this));
        ((ImageView) layout1.getChildAt(1)).setVisibility(View.INVISIBLE);
        ((TextView) layout2.getChildAt(0)).setTextColor(DrawCanvas.getAttrColor(
                com.google.android.material.R.attr.colorOnSurface, this));
        ((ImageView) layout2.getChildAt(1)).setVisibility(View.INVISIBLE);
        ((TextView) layout3.getChildAt(0)).setTextColor(DrawCanvas.getAttrColor(
                com.google.android.material.R.attr.colorOnSurface, this));
        ((ImageView) layout3.getChildAt(1)).setVisibility(View.INVISIBLE);

        // Any value other than 0 or 1 falls into the third row, the same way the button's click
        // switch treats it.
        switch(buttonOption) {
            case 0:
                ((TextView) layout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.dark_green3));
                ((ImageView) layout1.getChildAt(1)).setVisibility(View.VISIBLE);

                PreferenceManager.setInt(this, "buttonOption", buttonOption, "pref_history");

                drawingButton.setText("로또 그리기");
                drawingButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_draw_fill, 0);
                break;
            case 1:
                ((TextView) layout2.getChildAt(0)).setTextColor(getResources().getColor(R.color.dark_green3));
                ((ImageView) layout2.getChildAt(1)).setVisibility(View.VISIBLE);

                PreferenceManager.setInt(this, "buttonOption", buttonOption, "pref_history");

                drawingButton.setText("조건수 생성기");
                drawingButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_condition_fill, 0);
                break;
            default:
                ((TextView) layout3.getChildAt(0)).setTextColor(getResources().getColor(R.color.dark_green3));
                ((ImageView) layout3.getChildAt(1)).setVisibility(View.VISIBLE);

                PreferenceManager.setInt(this, "buttonOption", buttonOption, "pref_history");

                drawingButton.setText("필터링 생성기");
                drawingButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_fill, 0);
                break;
        }
    }

    /**
     * Loads the rewarded interstitial. Showing it clears the field and loads the next one. A
     * failed load only sets rewardFrontAdLoadFail, with no retry until the next call.
     */
    public void loadRewardFrontAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, getString(R.string.ad_reward_front_banner_id), adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        super.onAdLoaded(rewardedInterstitialAd);

                        MainActivity.this.rewardedInterstitialAd = rewardedInterstitialAd;
                        rewardFrontAdLoadFail = false;
                        Log.d("Test", "front reward ad load success");

                        MainActivity.this.rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                // When the ad closes, a live DrawingResultActivity that did not
                                // record the reward is finished and the show count goes back down;
                                // its reward flag is then reset either way, ready for the next ad.
                                if(DrawingResultActivity._DrawingResultActivity != null) {
                                    //보상 지급 실패
                                    if(!DrawingResultActivity._DrawingResultActivity.isRewardComplete()) {
                                        DrawingResultActivity._DrawingResultActivity.finish();
                                        rewardFrontAdShowCount--;
                                    }

                                    //다시 원래 상태로
                                    DrawingResultActivity._DrawingResultActivity.setRewardComplete(false);
                                }

                                // TodayFortuneActivity gets the same treatment, using its static
                                // isAdShowed flag instead.
                                if(TodayFortuneActivity._TodayFortuneActivity != null) {
                                    if(!TodayFortuneActivity.isAdShowed) {
                                        rewardFrontAdShowCount--;
                                        TodayFortuneActivity._TodayFortuneActivity.finish();
                                    }
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();

                                MainActivity.this.rewardedInterstitialAd = null;
                                loadRewardFrontAd();
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("Test", "front reward ad load error");
                        rewardFrontAdLoadFail = true;
                    }
                });

    }

    /**
     * Callers pass the code to run once the reward is earned. For the one device id checked here
     * the method returns without showing anything or calling the listener. Without a loaded
     * rewarded interstitial the listener runs at once with a null reward and the plain
     * interstitial is shown if one is loaded, so listeners must accept null.
     */
    public void showRewardedFrontAd(OnUserEarnedRewardListener onUserEarnedRewardListener) {
        String uuid = NeedListActivity.getUuid(this);
        if(uuid != null && uuid.equals("9336ff41cfd8c6a9")) {
            return;
        }

        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(this, onUserEarnedRewardListener);
            rewardFrontAdShowCount++;
        } else {
            onUserEarnedRewardListener.onUserEarnedReward(null);
            showFrontAd(this);
        }
    }

    /**
     * Fits seven balls into the screen width minus 113 dp: at 1080 px and density 3.0, (1080 -
     * 339) / 7 = 105 px, since integer division drops the remainder.
     */
    private int getBallSize() {
        return (getResources().getDisplayMetrics().widthPixels - convertDpToPx(this, 113)) / 7;
    }

    public RewardedInterstitialAd getRewardedInterstitialAd() {
        return rewardedInterstitialAd;
    }

    public boolean isRewardFrontAdLoadFail() {
        return rewardFrontAdLoadFail;
    }

    /**
     * Built once. Each row saves its index under "theme", re-highlights the rows, closes the
     * dialog and passes the index to ThemeUtil.applyTheme.
     */
    private void createThemeDialog() {
        if(themeDialog != null) return;

        themeDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_theme, null);
        LinearLayout theme1Layout = dialogView.findViewById(R.id.dialog_theme_1_layout);
        LinearLayout theme2Layout = dialogView.findViewById(R.id.dialog_theme_2_layout);
        LinearLayout theme3Layout = dialogView.findViewById(R.id.dialog_theme_3_layout);

        TextView theme1TextView = dialogView.findViewById(R.id.dialog_theme_1_text_view);
        TextView theme2TextView = dialogView.findViewById(R.id.dialog_theme_2_text_view);
        TextView theme3TextView = dialogView.findViewById(R.id.dialog_theme_3_text_view);
        TextView[] themeTextViews = {theme1TextView, theme2TextView, theme3TextView};

        setThemeLayoutBackground(themeTextViews);

        theme1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(themeTextViews, 0, "theme");
                themeDialog.dismiss();

                ThemeUtil.applyTheme(MainActivity.this, 0);
            }
        });

        theme2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(themeTextViews, 1, "theme");
                themeDialog.dismiss();

                ThemeUtil.applyTheme(MainActivity.this, 1);
            }
        });

        theme3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(themeTextViews, 2, "theme");
                themeDialog.dismiss();

                ThemeUtil.applyTheme(MainActivity.this, 2);
            }
        });

        themeDialog.setView(dialogView);
        themeDialog.create();
    }

    /**
     * Saves the chosen position in "pref_setting" under the given key, then re-highlights using
     * the matching method; a key other than "theme" or "ui" is saved but leaves the rows
     * unchanged.
     */
    private void updateDialogValue(TextView[] textViewArr, int position, String key) {
        PreferenceManager.setInt(this, key, position, "pref_setting");

        if(key.equals("theme")) {
            setThemeLayoutBackground(textViewArr);
        } else if(key.equals("ui")) {
            setUiLayoutBackground(textViewArr);
        }
    }

    /**
     * The saved index is used straight as an array index, so it must be 0 to 2 for the three theme
     * rows; -1 is first replaced by 0 and saved.
     */
    private void setThemeLayoutBackground(TextView[] textViewArr) {
        int theme = PreferenceManager.getInt(this, "theme", "pref_setting");

        if(theme == -1) {
            theme = 0;
            PreferenceManager.setInt(this, "theme", 0, "pref_setting");
        }

        //전체 항목 초기화 후 선택된 항목은 다크그린 배경으로 강조
        for(int i = 0; i < textViewArr.length; i++) {
            ((LinearLayout) textViewArr[i].getParent()).setBackgroundColor(
                    DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorSurface, this));

            textViewArr[i].setTextColor(DrawCanvas.getAttrColor(
                    com.google.android.material.R.attr.colorOnSurface, this));
        }

        ((LinearLayout) textViewArr[theme].getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
        textViewArr[theme].setTextColor(DrawCanvas.getAttrColor(
                com.google.android.material.R.attr.colorSurface, this));
    }

    /**
     * Loads the plain rewarded ad. A failed load or a failed show clears the field, sets
     * rewardAdLoadFail and requests again at once; a successful show clears the field and loads
     * the next one.
     */
    private void loadRewardAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.ad_reward_ad_id), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                mRewardedAd = rewardedAd;
                rewardAdLoadFail = false;
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        mRewardedAd = null;
                        rewardAdLoadFail = true;
                        loadRewardAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        mRewardedAd = null;
                        loadRewardAd();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                });

                Log.d("Test", "reward ad load success");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mRewardedAd = null;
                rewardAdLoadFail = true;
                loadRewardAd();
                Log.d("Test", "reward ad load fail");
            }
        });
    }

    public RewardedAd getmRewardedAd() {
        return mRewardedAd;
    }

    public boolean getRewardAdLoadFail() {
        return rewardAdLoadFail;
    }

    /**
     * Builds a Kakao text message whose link and single button both point to the app's store page;
     * the text is also put in each link's execution params under "text".
     */
    public static TextTemplate createTextTemplate(String text) {
        TextTemplate params = new TextTemplate(
                text,
                new Link(
                        "https://play.google.com/store/apps/details?id=com.lottoapplication",
                        "https://play.google.com/store/apps/details?id=com.lottoapplication",
                new HashMap<String, String>() {
                            {
                                put("text", text);
                            }
                        },
                null
                ),
                new ArrayList<Button>() {
                    {
                        add(new Button(
                                "앱으로 보기",
                                new Link(
                                        "https://play.google.com/store/apps/details?id=com.lottoapplication",
                                        "https://play.google.com/store/apps/details?id=com.lottoapplication",
                                        new HashMap<String, String>() {
                                            {
                                                put("text", text);
                                            }
                                        },
                                        null
                                )
                        ));
                    }
                }
        );

        return params;
    }

    /**
     * Shares through the KakaoTalk app when it is available and starts the intent it returns.
     * Otherwise it builds the web sharer URL and tries to open it first in the default custom-tab
     * browser and then with any browser; each failed attempt is only logged.
     */
    public static void sendTextMessage(Context context, TextTemplate params) {
        if(ShareClient.getInstance().isKakaoTalkSharingAvailable(context)) {
            ShareClient.getInstance().shareDefault(context, params,
                    new Function2<SharingResult, Throwable, Unit>() {
                        @Override
                        public Unit invoke(SharingResult sharingResult, Throwable throwable) {
                            if (throwable != null) {
                                Log.d("Test", "카카오톡 공유 실패");
                            } else if (sharingResult != null) {
                                Log.d("Test", "카카오톡 공유 성공");
                                context.startActivity(sharingResult.getIntent());
                            }

                            return null;
                        }
                    });
        } else {
            Uri serverCallbackUri = WebSharerClient
                    .getInstance()
                    .makeDefaultUrl(params);

            try {
                KakaoCustomTabsClient.INSTANCE.openWithDefault(context, serverCallbackUri);
            } catch(UnsupportedOperationException e) {
                Log.d("Test", "크롬 브라우저가 없네요 :)");
            }

            try {
                KakaoCustomTabsClient.INSTANCE.open(context, serverCallbackUri);
            } catch (UnsupportedOperationException e) {
                Log.d("Test", "기본 브라우저가 없네요 :)");
            }
        }
    }

    /**
     * First step of the flow for a "kakaoText" extra: OK opens the second dialog, which saves the
     * numbers to My Lotto with a chosen draw, to the generated list, or to both.
     */
    private void showKakaoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_kakao, null);

        TextView cancelTextView = dialogView.findViewById(R.id.dialog_kakao_cancel_button);
        TextView okTextView = dialogView.findViewById(R.id.dialog_kakao_ok_button);

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKakaoDialog2();
                dialog.dismiss();
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    private void showKakaoDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_kakao_2, null);

        TextView text1TextView = dialogView.findViewById(R.id.dialog_kakao_text_1_view);
        TextView text2TextView = dialogView.findViewById(R.id.dialog_kakao_text_2_view);
        TextView text3TextView = dialogView.findViewById(R.id.dialog_kakao_text_3_view);

        text1TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyLottoSaveDialog();
                dialog.dismiss();
            }
        });

        text2TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveKakaoTextDrawedLotto();
                dialog.dismiss();
            }
        });

        text3TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveKakaoTextAllLotto();
                dialog.dismiss();
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    /**
     * The picker goes one past the latest draw and starts there, so numbers can be saved for the
     * coming draw; getRawDate gives that draw the date a week after the latest one.
     */
    private void showMyLottoSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);

        NumberPicker numberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        numberPicker.setValue(SplashActivity.recentNumber + 1);

        String rawDate = getRawDate(numberPicker.getValue());
        int year = Integer.valueOf(rawDate.split("-")[0]);
        int month = Integer.valueOf(rawDate.split("-")[1]);
        int day = Integer.valueOf(rawDate.split("-")[2]);

        selectDateTextView.setText("(" + year + "년 " + month +  "월 " + day + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String rawDate = getRawDate(picker.getValue());

                int year = Integer.valueOf(rawDate.split("-")[0]);
                int month = Integer.valueOf(rawDate.split("-")[1]);
                int day = Integer.valueOf(rawDate.split("-")[2]);

                selectDateTextView.setText("(" + year + "년 " + month +  "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.clearFocus();
                int drawNo = numberPicker.getValue();

                saveKakaoTextMyLotto(drawNo);

                dialog.dismiss();
                dialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.performClick();
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    /**
     * Saves each numbered line of kakaoText as a My Lotto entry, with the chosen draw and a
     * trailing "2": the line "A: 1, 2, 3, 4, 5, 6" with draw 1101 becomes "1,2,3,4,5,6,1101,2".
     * The 5 ms sleep keeps the millisecond keys different. A line without ":" or without six
     * numbers throws and shows the error toast, but lines saved before it stay saved.
     */
    private void saveKakaoTextMyLotto(int drawNo) {
        if(kakaoText == null || kakaoText.isEmpty()) {
            SplashActivity.showToast(this, "My 로또에 번호를 저장하지 못하였습니다.", Toast.LENGTH_SHORT);
            return;
        }

        try {
            String[] arr = kakaoText.split("\n");
            for(int i = 1; i < arr.length; i++) {
                String text = arr[i];
                text = text.split(":")[1].trim();

                String[] sixNumber = text.split(",");

                SplashActivity.setMyLotto(String.valueOf(System.currentTimeMillis()),
                        sixNumber[0].trim() + "," + sixNumber[1].trim() + "," + sixNumber[2].trim() + "," +
                                sixNumber[3].trim() + "," + sixNumber[4].trim() + "," + sixNumber[5].trim() + "," +
                                drawNo + "," + "2", this);

                Thread.sleep(5L);
            }

            SplashActivity.showToast(this, "My 로또에 번호를 저장하였습니다.", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            SplashActivity.showToast(this, "번호 저장에 오류가 발생하였습니다.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same parsing as saveKakaoTextMyLotto, but stores "n1,...,n6,2" in the generated list with no
     * draw number.
     */
    private void saveKakaoTextDrawedLotto() {
        if(kakaoText == null || kakaoText.isEmpty()) {
            SplashActivity.showToast(this, "생성 로또에 번호를 저장하지 못하였습니다.", Toast.LENGTH_SHORT);
            return;
        }

        try {
            String[] arr = kakaoText.split("\n");
            for(int i = 1; i < arr.length; i++) {
                String text = arr[i];
                text = text.split(":")[1].trim();
                String[] sixNumber = text.split(",");

                SplashActivity.setDrawedLotto(String.valueOf(System.currentTimeMillis()),
                        sixNumber[0].trim() + "," + sixNumber[1].trim() + "," + sixNumber[2].trim() + "," +
                                sixNumber[3].trim() + "," + sixNumber[4].trim() + "," + sixNumber[5].trim() + "," +
                               "2", this);

                Thread.sleep(5L);
            }

            SplashActivity.showToast(this, "생성 로또에 번호를 저장하였습니다.", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            SplashActivity.showToast(this, "번호 저장에 오류가 발생하였습니다.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Saves to the generated list at once, then opens the draw picker, whose OK button also saves
     * the numbers to My Lotto.
     */
    private void saveKakaoTextAllLotto() {
        saveKakaoTextDrawedLotto();
        showMyLottoSaveDialog();
    }

    /**
     * Returns the date, as year-month-day, of a stored draw. A draw after the latest gets the
     * latest draw's date plus seven days, carried across month and year ends by Calendar; if that
     * date cannot be parsed, the latest draw's date is returned as stored.
     */
    private String getRawDate(int drwNo) {
        String rawDate;

        if (drwNo > SplashActivity.recentNumber) {
            rawDate = PreferenceManager.getString(this, "d" + SplashActivity.recentNumber, "pref_all_info").split("/")[2];

            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(rawDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_MONTH, 7);
                Date newDate = cal.getTime();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nextDate = sdf.format(newDate);
                rawDate = nextDate;
            } catch (Exception e) {
                Log.d("Test", "1412454: " + e.toString());
            }
        } else {
            rawDate = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info").split("/")[2];
        }

        return rawDate;
    }

    /**
     * Saves the layout choice only; onCreate picks the layout, so a change shows after the next
     * start, which is what option 2's toast tells the user.
     */
    private void showUiDialog() {
        AlertDialog.Builder uiDialog = new AlertDialog.Builder(this);
        AlertDialog dialog = uiDialog.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ui, null);

        LinearLayout layout1 = dialogView.findViewById(R.id.dialog_ui_1_layout);
        LinearLayout layout2 = dialogView.findViewById(R.id.dialog_ui_2_layout);

        TextView uiText1 = dialogView.findViewById(R.id.dialog_ui_1_text_view);
        TextView uiText2 = dialogView.findViewById(R.id.dialog_ui_2_text_view);

        TextView[] textViewArr = {
                uiText1,
                uiText2
        };

        setUiLayoutBackground(textViewArr);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(textViewArr, 0, "ui");
                dialog.dismiss();
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(textViewArr, 1, "ui");
                dialog.dismiss();

                SplashActivity.showToast(MainActivity.this, "앱을 재시작 시에 디자인 변경이 자동 적용됩니다.", Toast.LENGTH_SHORT);
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    /**
     * Same highlighting as setThemeLayoutBackground for the two layout rows; the saved "ui" value
     * is used as the array index, so only 0 and 1 are valid.
     */
    private void setUiLayoutBackground(TextView[] textViewArr) {
        int uiIndex = PreferenceManager.getInt(this, "ui", "pref_setting");

        if(uiIndex == -1) {
            uiIndex = 0;
            PreferenceManager.setInt(this, "ui", 0, "pref_setting");
        }

        //전체 항목 초기화 후 선택된 항목은 다크그린 배경으로 강조
        for(int i = 0; i < textViewArr.length; i++) {
            ((LinearLayout) textViewArr[i].getParent()).setBackgroundColor(
                    DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorSurface, this));

            textViewArr[i].setTextColor(DrawCanvas.getAttrColor(
                    com.google.android.material.R.attr.colorOnSurface, this));
        }

        ((LinearLayout) textViewArr[uiIndex].getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
        textViewArr[uiIndex].setTextColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorSurface, this));
    }

    /**
     * From API 26 on, sets the light-navigation-bar flag when the bar colour is light, so the
     * system draws dark buttons on it, and clears the flag otherwise; other flags are kept.
     */
    private void setNavigationBarButtonsColor(Activity activity, int navigationBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();

            if (isColorLight(navigationBarColor)) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags = flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }

            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * @return True - 색상이 밝음, False - 색상이 어두움
     */
    private boolean isColorLight(int color) {
        // darkness = 1 - luma / 255, with weights 0.299, 0.587 and 0.114 for red, green and blue.
        // White gives 0 and is light; a gray of 128 gives about 0.498 and is light; a gray of 127
        // gives about 0.502 and is dark.
        double darkness = 1 - ( 0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color))/255;

        return !(darkness >= 0.5);
    }

    private void setBottomNavigationViewBackgroundColor(int color) {
        bottomNavigationView.setBackgroundColor(color);
    }

    /**
     * First-run layout chooser. It cannot be cancelled, so it closes only through OK. Tapping a
     * row only saves and re-highlights; OK recreates the activity when 1 was chosen, because this
     * run already built layout 0.
     */
    private void showInitUiDialog() {
        AlertDialog.Builder uiDialog = new AlertDialog.Builder(this);
        AlertDialog dialog = uiDialog.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_init_ui, null);

        LinearLayout layout1 = dialogView.findViewById(R.id.dialog_init_ui_1_layout);
        LinearLayout layout2 = dialogView.findViewById(R.id.dialog_init_ui_2_layout);

        TextView uiText1 = dialogView.findViewById(R.id.dialog_init_ui_1_text_view);
        TextView uiText2 = dialogView.findViewById(R.id.dialog_init_ui_2_text_view);

        TextView okTextView = dialogView.findViewById(R.id.dialog_init_ui_ok_text_view);

        TextView[] textViewArr = {
                uiText1,
                uiText2
        };

        setUiLayoutBackground(textViewArr);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(textViewArr, 0, "ui");
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(textViewArr, 1, "ui");
            }
        });

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                int ui = PreferenceManager.getInt(MainActivity.this, "ui", "pref_setting");
                if(ui == 1) {
                    MainActivity.this.recreate();
                }
            }
        });

        dialog.setCancelable(false);
        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the ui-0 screen (numberTextView set) steps through draws by swipe.
        if(numberTextView != null && gestureDetector != null) gestureDetector.onTouchEvent(ev);
        // The detector's result is ignored and the event is still passed on, so children such as
        // the scroll view get every touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {

    }

    /**
     * A fling moves the card only when the horizontal distance is at least the vertical distance
     * plus 20 px and the horizontal distance in pixels (not the velocity) is over 120. Starting at
     * x = 500 and ending at x = 300 with 50 px of vertical travel: 200 ≥ 70 and 200 > 120, so the
     * card goes to the previous draw.
     */
    @Override
    public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        Log.d("Test", "onFling");

        int MIN_DISTANCE = 20;
        int MIN_VELOCITY = 120;
        int diffAbs = (int) Math.abs(e1.getX() - e2.getX());

        if(diffAbs < (int) Math.abs(e1.getY() - e2.getY()) + MIN_DISTANCE) return false;

        if(e1.getX() - e2.getX() > MIN_VELOCITY) {
            Log.i("Test", "Right to Left");

            drwNo--;

            if(drwNo == 0) {
                drwNo = SplashActivity.recentNumber;
            }

            setVars();

            return true;
        }  else if(e2.getX() - e1.getX() > MIN_VELOCITY) {
            Log.i("Test", "Left to Right");

            drwNo++;

            if(drwNo > SplashActivity.recentNumber) {
                drwNo = 1;
            }

            setVars();

            return true;
        }

        return false;
    }

    /**
     * Region code to Korean name, filled from the asset files by setLocMap in onCreate; other
     * screens read them statically, and they stay empty if an asset fails to load.
     */
    public static Map<String, String> emdCodeToNameMap;
    public static Map<String, String> siggCodeToNameMap;
    public static Map<String, String> sidoCodeToNameMap;

    /**
     * Each asset holds a "features" array whose "properties" give a code field and a name field;
     * the three maps get emd, sigg and sido names keyed by code.
     */
    private void setLocMap() {
        emdCodeToNameMap = new HashMap<>();
        siggCodeToNameMap = new HashMap<>();
        sidoCodeToNameMap = new HashMap<>();

        setMapJson("emd_map.json", emdCodeToNameMap, "emd_cd", "emd_kor_nm");
        setMapJson("sigg_map.json", siggCodeToNameMap, "sig_cd", "sig_kor_nm");
        setMapJson("sido_map.json", sidoCodeToNameMap, "ctprvn_cd", "ctp_kor_nm");
    }

    /**
     * Reads the whole asset as one string, line breaks dropped, then parses it. Any failure only
     * logs, leaving the map as far as it was filled.
     */
    private void setMapJson(String jsonName, Map<String, String> map, String key1, String key2) {
        try {
            InputStream is = getResources().getAssets().open(jsonName);

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));

            StringBuilder stringBuffer = new StringBuilder();
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }

            bufferedReader.close();

            String jsonStr = stringBuffer.toString();
            JSONObject rootJSONObject = new JSONObject(jsonStr);
            JSONArray jsonArray = rootJSONObject.getJSONArray("features");

            mapJsonArrayToMap(map, jsonArray, key1, key2);
            Log.d("Test", jsonStr);
        } catch (Exception e) {
            Log.d("Test", "error1123: " + e);
        }
    }

    private void mapJsonArrayToMap(Map<String, String> map, JSONArray jsonArray, String key1, String key2) {
        // An entry without "properties" or one of the two keys stops the loop, and entries added
        // before it stay in the map.
        if(jsonArray == null || jsonArray.length() == 0) return;

        try {
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                map.put(jsonObject.getJSONObject("properties").getString(key1),
                        jsonObject.getJSONObject("properties").getString(key2));
            }
        } catch (Exception e) {
            Log.d("Test", "error123: " + e);
        }
    }

    /**
     * Opens the location screen once, for a signed-in user whose profile has no emd code; the
     * "needShowLocView" flag is then cleared, so it is not shown again even if the code is still
     * empty.
     */
    public void showLocView() {
        boolean needShow = PreferenceManager.getBoolean(this, "needShowLocView", "pref_history", true);

        if(needShow && SplashActivity.isLogined() && SplashActivity.userVo != null &&
            (SplashActivity.userVo.getEmdCode() == null || SplashActivity.userVo.getEmdCode().isEmpty())) {
            Intent intent = new Intent(this, LocationView.class);
            startActivity(intent);

            PreferenceManager.setBoolean(this, "needShowLocView", false, "pref_history");
        }
    }

    private FrameLayout mailLayout, googleLayout, kakaoLayout, facebookLayout;
    private TextView mailTextView, googleTextView, kakaoTextView, facebookTextView;

    /**
     * Each login option closes the sheet before starting its flow, so the sheet is gone while the
     * sign-in screen or the KakaoTalk app is in front.
     */
    private void createBottomLoginView() {
        loginBottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_login, null);

        mailTextView = loginBottomSheetView.findViewById(R.id.bottom_sheet_login_mail_text_view);
        googleTextView = loginBottomSheetView.findViewById(R.id.bottom_sheet_login_google_text_view);
        kakaoTextView = loginBottomSheetView.findViewById(R.id.bottom_sheet_login_kakao_text_view);

        mailLayout = loginBottomSheetView.findViewById(R.id.bottom_sheet_login_mail_layout);
        googleLayout = loginBottomSheetView.findViewById(R.id.bottom_sheet_login_google_layout);
        kakaoLayout = loginBottomSheetView.findViewById(R.id.bottom_sheet_login_kakao_layout);

        mailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginBottomSheetDialog.dismiss();
                launchMailLoginActivity();
            }
        });

        googleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginBottomSheetDialog.dismiss();
                signInGoogle();
            }
        });

        kakaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginBottomSheetDialog.dismiss();
                signInKakaoCheckToken();
            }
        });

        loginBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        loginBottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        loginBottomSheetDialog.setContentView(loginBottomSheetView);
    }

    public BottomSheetDialog getLoginBottomSheetDialog() {
        return loginBottomSheetDialog;
    }

    private void launchMailLoginActivity() {
        Intent intent = new Intent(this, MailLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Asks for an ID token for the web client id so the Google account can be exchanged for a
     * Firebase credential in launcher's callback.
     */
    private void signInGoogle() {
        showProgressBar();

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
        )
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        client = GoogleSignIn.getClient(this, options);
        launcher.launch(client.getSignInIntent());
    }

    private void signOutGoogle() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();

        client = GoogleSignIn.getClient(this, options);
        client.signOut();
    }

    /**
     * Also registered in a field initializer, before onCreate. On RESULT_OK the account's ID token
     * becomes a Firebase credential, and a successful Firebase sign-in loads the user through
     * SplashActivity.configUserInfo. Any other result code does nothing, and an account with no ID
     * token is skipped silently.
     */
    private ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    dismissProgressBar();

                    if(result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();

                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                        try {
                            GoogleSignInAccount account = task.getResult(ApiException.class);

                            if(account.getIdToken() != null) {
                                AuthCredential credential = GoogleAuthProvider.getCredential(
                                        account.getIdToken(), null
                                );

                                SplashActivity.firebaseAuth.signInWithCredential(credential)
                                        .addOnCompleteListener(
                                                new OnCompleteListener<AuthResult>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                                        if(task.isSuccessful()) {
                                                            SplashActivity.showToast(MainActivity.this,
                                                                    MainActivity.this.getString(R.string.success_google_login), Toast.LENGTH_SHORT);

                                                            SplashActivity.configUserInfo(MainActivity.this, null);
                                                        } else {
                                                            SplashActivity.showToast(MainActivity.this,
                                                                    MainActivity.this.getString(R.string.fail_google_login), Toast.LENGTH_SHORT);
                                                        }
                                                    }
                                                }
                                        );
                            }
                        } catch (Exception e) {
                            SplashActivity.showToast(MainActivity.this,
                                    MainActivity.this.getString(R.string.google_login_error), Toast.LENGTH_SHORT);
                        } catch (Throwable e) {
                            SplashActivity.showToast(MainActivity.this,
                                    MainActivity.this.getString(R.string.google_login_error), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
    );

    /**
     * Callback for the Kakao account login: an error shows the Kakao error toast; a token is
     * passed to MyFirebaseKakaoService.getCustomToken to sign in to Firebase.
     */
    Function2<OAuthToken, Throwable, Unit> kakaoAccountLoginCallback = new Function2<OAuthToken, Throwable, Unit>() {
        @Override
        public Unit invoke(OAuthToken oAuthToken, Throwable throwable) {
            if (throwable != null) {
                SplashActivity.showToast(MainActivity.this, MainActivity.this.getString(R.string.kakao_login_error), Toast.LENGTH_SHORT);
            } else if (oAuthToken != null) {
                Log.d("Test", "카카오 로그인 성공");
                MyFirebaseKakaoService.getInstance().getCustomToken(oAuthToken.getAccessToken(), MainActivity.this);
            }
            return null;
        }
    };

    /**
     * Static and goes through _MainActivity, so it throws if called when no MainActivity is alive.
     */
    public static void launchUserRegisterActivity() {
        Intent intent = new Intent(_MainActivity, UserRegisterActivity.class);
        _MainActivity.startActivity(intent);
    }

    /**
     * The stored push token is cleared before Firebase sign-out because updateFirebaseToken does
     * nothing once the user is no longer signed in.
     */
    public void signOut() {
        updateFirebaseToken("");

        signOutGoogle();
        signOutKakao();
        SplashActivity.firebaseAuth.signOut();
    }

    /**
     * With a saved Kakao token, checks it first: a valid token signs in to Firebase with no login
     * screen, an invalid-token error falls back to the full login, and any other error shows a
     * toast. With no saved token it goes straight to the full login.
     */
    private void signInKakaoCheckToken() {
        showProgressBar();

        if(AuthApiClient.getInstance().hasToken()) {
            UserApiClient.getInstance().accessTokenInfo(new Function2<AccessTokenInfo, Throwable, Unit>() {
                @Override
                public Unit invoke(AccessTokenInfo accessTokenInfo, Throwable throwable) {
                    dismissProgressBar();

                    if(throwable != null) {
                        if(throwable instanceof KakaoSdkError && ((KakaoSdkError) throwable).isInvalidTokenError() == true) {
                            //토큰 만료. 재로그인
                            signInKakaoDetail();
                        } else {
                            SplashActivity.showToast(MainActivity.this, MainActivity.this.getString(R.string.kakao_login_error), Toast.LENGTH_SHORT);
                        }
                    }
                    else {
                        //토큰 유효성 체크 성공
                        String accessToken = AuthApiClient.getInstance().getTokenManagerProvider().getManager().getToken().getAccessToken();
                        Log.d("Test", "빠른 카카오 로그인 성공");
                        MyFirebaseKakaoService.getInstance().getCustomToken(accessToken, MainActivity.this);
                    }

                    return null;
                }
            });
        } else {
            dismissProgressBar();
            signInKakaoDetail();
        }
    }

    /**
     * Uses the KakaoTalk app when it is available; if the user cancels there, nothing else
     * happens, while any other failure falls back to the Kakao account login in the browser.
     * Without the app, the account login is used directly.
     */
    private void signInKakaoDetail() {
        showProgressBar();

        if(UserApiClient.getInstance().isKakaoTalkLoginAvailable(this)) {
            UserApiClient.getInstance().loginWithKakaoTalk(this, new Function2<OAuthToken, Throwable, Unit>() {
                @Override
                public Unit invoke(OAuthToken oAuthToken, Throwable throwable) {
                    dismissProgressBar();

                    if (throwable != null) {
                        //카카오톡으로 로그인 실패
                        if(throwable instanceof ClientError && ((ClientError) throwable).getReason() == ClientErrorCause.Cancelled) {
                            return null;
                        }

                        UserApiClient.getInstance().loginWithKakaoAccount(MainActivity.this, kakaoAccountLoginCallback);
                    } else if(oAuthToken != null) {
                        //카카오톡으로 로그인 성공
                        String accessToken = oAuthToken.getAccessToken();
                        Log.d("Test", "카카오 로그인 성공");

                        MyFirebaseKakaoService.getInstance().getCustomToken(accessToken, MainActivity.this);
                    }

                    return null;
                }
            });
        } else {
            dismissProgressBar();
            UserApiClient.getInstance().loginWithKakaoAccount(this, kakaoAccountLoginCallback);
        }
    }

    /**
     * Only logs; by the log messages the SDK removes the token whether or not logout succeeds.
     */
    private void signOutKakao() {
        UserApiClient.getInstance().logout(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                if(throwable != null) {
                    Log.d("Test", "로그아웃 실패. SDK에서 토큰 삭제됨");
                } else {
                    Log.d("Test", "로그아웃 성공. SDK에서 토큰 삭제됨");
                }

                return null;
            }
        });
    }

    /**
     * Refreshes every screen that shows user or clover data and is alive now, found through their
     * static instance fields, plus this activity's own clover count.
     */
    public void updateFragmentsUI() {
        if(ProfileFragment._ProfileFragment != null) {
            ProfileFragment._ProfileFragment.updateUI();
        }

        if(PostFragment._PostFragment != null) {
            PostFragment._PostFragment.updateUI();
        }

        if(MyCloverActivity._MyCloverActivity != null) {
            MyCloverActivity._MyCloverActivity.setVars();
        }

        if(MainFragment._MainFragment != null) {
            MainFragment._MainFragment.setMyCloverCountTextView();
        }

        setMyCloverCountTextView();
    }

    /**
     * A registered user is asked for the notification permission and taken to the post in "pid" if
     * there is one; a signed-in user who is not registered is sent to UserRegisterActivity.
     */
    public void checkRegistered() {
        if(isRegister) {
            askNotificationPermission();

            if(pid != null) {
                launchPostActivity();
            }
        } else {
            if(!isRegister && SplashActivity.isLogined()) {
                launchUserRegisterActivity();
            }
        }
    }

    /**
     * Opens the post named by the static pid once: in layout 1 it first selects the post tab (menu
     * position 3), and pid is cleared afterwards so a later call does nothing.
     */
    public void launchPostActivity() {
        if(pid == null || pid.isEmpty()) return;

        if(_MainActivity.bottomNavigationView != null) _MainActivity.onNavigationItemSelected(_MainActivity.bottomNavigationView.getMenu().getItem(3));

        Intent intent = new Intent(_MainActivity, PostActivity.class);
        intent.putExtra("pid", pid);
        _MainActivity.startActivity(intent);

        pid = null;
    }

    /**
     * Writes the token to the signed-in user's document in "users" and, on success, sets the
     * "isNewToken" preference; signOut passes an empty token here.
     */
    private void updateFirebaseToken(String token) {
        if(!SplashActivity.isLogined() || SplashActivity.userVo == null ||
                SplashActivity.firebaseFirestore == null) return;

        String uid = SplashActivity.userVo.getUid();

        SplashActivity.firebaseFirestore.collection("users").document(uid).update(
                new HashMap<String, Object>() {
                    {
                        put("token", token);
                    }
                }
        ).addOnCompleteListener(
                new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if(task.isSuccessful()) {
                            Log.d("Test", "토큰 업데이트 완료: " + token);

                            PreferenceManager.setBoolean(MainActivity.this,
                                    "isNewToken", true, "pref_history");
                        }
                    }
                }
        );
    }

    /**
     * Under a minute returns the "seconds ago" string; then whole minutes, hours or days with the
     * matching suffix; 3 hours 20 minutes gives "3" plus hour_ago. From one week on it returns a
     * date, without the year in the current year, in Korean form when the default language is "ko"
     * and in dotted form otherwise.
     */
    public static String getDateStr(long timeStamp, Context context) {
        long currentTime = System.currentTimeMillis();

        long diff = currentTime - timeStamp;

        long day = 24 * 60 * 60 * 1000;
        long week = 7 * day;

        if (diff / week > 0) {
            if (isSameYear(currentTime, timeStamp)) {
                if (Locale.getDefault().getLanguage().equals("ko")) {
                    return new SimpleDateFormat("M월 d일").format(timeStamp);
                } else {
                    return new SimpleDateFormat("MM. dd.").format(timeStamp);
                }
            } else {
                if (Locale.getDefault().getLanguage().equals("ko")) {
                    return new SimpleDateFormat("yyyy년 M월 d일").format(timeStamp);
                } else {
                    return new SimpleDateFormat("yyyy. MM. dd.").format(timeStamp);
                }
            }
        } else if (diff / day > 0) {
            return (diff / day) + context.getString(R.string.day_ago);
        } else if (diff / (60 * 60 * 1000) > 0) {
            return (diff / (60 * 60 * 1000)) + context.getString(R.string.hour_ago);
        } else if (diff / (60 * 1000) > 0) {
            return (diff / (60 * 1000)) + context.getString(R.string.minute_ago);
        } else {
            return context.getString(R.string.second_ago);
        }
    }

    /**
     * Both times go through one calendar in the default time zone.
     */
    private static boolean isSameYear(long time1, long time2) {
        Calendar t1 = GregorianCalendar.getInstance();
        t1.setTimeInMillis(time1);

        int year1 = t1.get(Calendar.YEAR);

        t1.setTimeInMillis(time2);

        int year2 = t1.get(Calendar.YEAR);

        return (year1 == year2);
    }

    /**
     * Returns the six numbers of a stored draw (fields 4 to 9), plus the bonus from field 10 when
     * isInclude7 is true. A record with no "/" gives an empty list.
     */
    public static List<Integer> getDrwtNoList(int drwNo, boolean isInclude7, Context context) {
        String lottoStr = PreferenceManager.getString(context,
                "d" + drwNo, "pref_all_info");
        String[] arr = lottoStr.split("/");

        List<Integer> list = new ArrayList<>();

        if (arr.length > 1) {
            for (int i = 4; i < 10 + (isInclude7 ? 1 : 0); i++) {
                list.add(Integer.valueOf(arr[i]));
            }
        }

        return list;
    }

    /**
     * Each request helper makes a new Volley queue and turns off caching, so every call goes to
     * the network and the response goes to the caller's listeners.
     */
    public static void requestSIDOAllLoc(Response.Listener<String> listener,
                                         Response.ErrorListener errorListener,
                                         Context context) {
        SIDOAllLocRequest request = new SIDOAllLocRequest(listener, errorListener);
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    public static void requestSIGGAllLoc(Response.Listener<String> listener,
                                         Response.ErrorListener errorListener,
                                         Context context) {
        SIGGAllLocRequest request = new SIGGAllLocRequest(listener, errorListener);
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    public static void requestSIDOCode(String locId, boolean isMale, Response.Listener<String> listener,
                                       Response.ErrorListener errorListener, Context context) {
        SIDOCodeRequest request = new SIDOCodeRequest(locId, isMale, listener, errorListener);
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    public static void requestSIGGCode(String subLocId, boolean isMale, Response.Listener<String> listener,
                                       Response.ErrorListener errorListener, Context context) {
        SIGGCodeRequest request = new SIGGCodeRequest(subLocId, isMale, listener, errorListener);
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    public static void requestEMDCode(String sigCode, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener, Context context) {
        EMDCodeRequest request = new EMDCodeRequest(sigCode, true, listener, errorListener);
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Handles a Firebase Dynamic Link that opened the app: for the "share" path, the "pid" query
     * parameter opens that post, through PostFragmentActivity on layout 0 or when there is no
     * navigation view, and otherwise by selecting the post tab and opening PostActivity. A missing
     * link returns, and a failure is ignored.
     */
    private void checkFromDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        Log.d("Test", "deepLink: " + deepLink);

                        if (deepLink == null) return;

                        String lastPath = deepLink.getLastPathSegment();

                        switch (lastPath) {
                            case "share": {
                                String pid = deepLink.getQueryParameter("pid");

                                if(PreferenceManager.getInt(MainActivity.this, "ui", "pref_setting") == 0 || _MainActivity.bottomNavigationView == null) {
                                    Intent intent = new Intent(MainActivity.this, PostFragmentActivity.class);
                                    intent.putExtra("pid", pid);
                                    MainActivity.this.startActivity(intent);
                                } else {
                                    _MainActivity.onNavigationItemSelected(_MainActivity.bottomNavigationView.getMenu().getItem(3));

                                    Intent intent = new Intent(_MainActivity, PostActivity.class);
                                    intent.putExtra("pid", pid);
                                    _MainActivity.startActivity(intent);
                                }
                                break;
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {}
                });
    }

    public BottomNavigationView getBottomNavigationView() {
        return bottomNavigationView;
    }


    public void dismissProgressBar() {

    }

    public void showProgressBar() {

    }

    /**
     * Also registered at construction time. A denial shows a snackbar whose action asks for the
     * permission again (mode 0).
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    showSnackBar(findViewById(R.id.main_root_view),
                            getString(R.string.deny_notification_permission), Snackbar.LENGTH_LONG, 0);
                }
            });

    /**
     * A denial here shows a snackbar whose action opens the app's notification settings (mode 1).
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher2 =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    showSnackBar(findViewById(R.id.main_root_view),
                            getString(R.string.deny_notification_permission), Snackbar.LENGTH_LONG, 1);
                }
            });


    /**
     * Snackbar in the theme's surface colours; mode 0 makes its action ask for the permission
     * again and any other mode opens the notification settings. An Error thrown while building or
     * showing it is only logged.
     */
    private void showSnackBar(View view, String text, int duration, int mode) {
        try {
            Snackbar snackbar = Snackbar.make(view, text, duration);
            snackbar.setBackgroundTint(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorSurface, this));
            snackbar.setTextColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorOnSurface, this));
            snackbar.setActionTextColor(getResources().getColor(R.color.dark_green3));

            snackbar.setAction(R.string.request_permission, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == 0) {
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    } else {
                        Log.d("Test", "앱 설정 이동");
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        startActivity(intent);
                    }
                }
            });

            snackbar.show();
        } catch (Error error) {
            Log.d("Test", "showSnackBar error: " + error);
        }
    }

    public void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // already granted
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // When a rationale is due, a denial offers to ask again (launcher 1); on the other
                // path, which includes the first request, a denial offers the settings screen
                // (launcher 2).
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                // Directly ask for the permission
                requestPermissionLauncher2.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Found in initVars; setButtonOptionView changes its text and icon, so it must be set before
     * createButtonOptionDialog runs.
     */
    private AppCompatButton drawingButton;

    /**
     * Set asynchronously by the floating-button builder in onCreate; the cash button's handler
     * checks it for null before changing the button's visibility.
     */
    public PointHomeSlider pointHomeSlider;

}
