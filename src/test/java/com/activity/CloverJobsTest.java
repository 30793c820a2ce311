/*
 * Drives the clover economy through the app's own screens under Robolectric. Each test starts at
 * the splash through AppHost, taps from home into the generator, fortune or my-clover screen, and
 * checks the clover count on screen, in preferences or on the signed-in UserVo. The helpers share
 * one flow: tap a view, take the intent it recorded, and hand it to AppHost.show, or tap the
 * newest dialog. The @After step must close screens and clear SplashActivity.userVo, since that
 * static outlives each test. PaidPlayStore replaces the billing client builder for one test so
 * that a purchase completes.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.manager.PreferenceManager;
import com.vo.CloverHistoryVo;
import com.vo.UserVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CloverJobsTest {

    @After
    public void signOut() {
        // Closes screens newest first so each one's onDestroy runs before the next test builds its
        // own.
        AppHost.leaveScreens();
        // The signed-in user is a static, so without this a sign-in from one test would still be
        // present in the next.
        SplashActivity.userVo = null;
    }

    /** A new user with the clovers given opens the weight generator from home and taps "generate". */
    private static Activity openGenerator(int clovers) throws Exception {
        // Seeds the balance before the app starts so the generator's dialog reads it. With 1 the
        // tests tap the spend dialog's buttons, and with 0 the no-clover dialog's button.
        PreferenceManager.setInt(RuntimeEnvironment.getApplication(), "cloverCount", clovers, "pref_history");
        MainActivity main = AppHost.startApp();
        // Under Robolectric the tap only records an intent; AppHost.show then builds and shows the
        // screen it names.
        main.findViewById(R.id.main_weight_generator_layout).performClick();
        Activity generator = AppHost.show(WeightGeneratorActivity.class, shadowOf(main).getNextStartedActivity());
        // This tap raises the clover dialog that tapDialogButton works on next.
        generator.findViewById(R.id.weight_generator_ok_button).performClick();
        return generator;
    }

    /** Taps a button of the dialog on top and returns the screen that tap starts. */
    private static Intent tapDialogButton(Activity from, int buttonId) {
        // getLatestDialog is the most recently shown dialog, so this must run only after the
        // wanted dialog has appeared.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        // This is null if the tap started nothing, and callers pass it straight on.
        return shadowOf(from).getNextStartedActivity();
    }

    private static MyCloverActivity openMyClover(MainActivity main) throws Exception {
        main.findViewById(R.id.main_my_clover_layout).performClick();
        return AppHost.show(MyCloverActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static String shownCount(MyCloverActivity clover) {
        // Returned as text, so callers compare against strings such as "7".
        return ((TextView) clover.findViewById(R.id.my_clover_count_text_view)).getText().toString();
    }

    /** Signs a user in through the Auth stand-in, with a users/<uid> document as the app keeps it. */
    private static UserVo signIn(int clovers, CloverHistoryVo... history) {
        // The next line reads the current user at once, so this call must leave the new account
        // signed in by the time it returns.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("clover@example.kr", "clover123");
        UserVo user = new UserVo();
        user.setUid(FirebaseAuth.getInstance().getCurrentUser().getUid());
        user.setClover(clovers);
        // Arrays.asList is fixed-size, so the history is copied into an ArrayList to let the app
        // append purchase rows, as the purchase test expects.
        user.setCloverHistory(new ArrayList<>(Arrays.asList(history)));
        FirebaseFirestore.getInstance().collection("users").document(user.getUid()).set(user);
        // Assigning the static is what the screens read as a signed-in user; the Firestore
        // document above gives the same user a stored copy.
        SplashActivity.userVo = user;
        return user;
    }

    @Test
    public void aGeneratorWithOneCloverSpendsItAndOpensTheResult() throws Exception {
        Activity generator = openGenerator(1);
        // The ok button spends the clover and records the start of the result screen.
        Intent result = tapDialogButton(generator, R.id.dialog_clover_ok_button);
        DrawingResultActivity shown = AppHost.show(DrawingResultActivity.class, result);
        // With 1 seeded and one spent, the count is now 0.
        assertEquals(0, SplashActivity.getCloverCount(shown));
        assertTrue(((RecyclerView) shown.findViewById(R.id.drawing_result_recycler_view)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void withNoCloverTheDialogLeadsToMyClover() throws Exception {
        Activity generator = openGenerator(0);
        Intent next = tapDialogButton(generator, R.id.dialog_no_clover_ok_button);
        assertEquals(MyCloverActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theAdPathShowsARewardedAdAndOpensTheResultWithoutSpending() throws Exception {
        Activity generator = openGenerator(1);
        // The ad object is captured before the tap so the identity check afterwards can show that
        // it was replaced.
        Object adBefore = MainActivity._MainActivity.getRewardedInterstitialAd();
        Intent result = tapDialogButton(generator, R.id.dialog_clover_ad_button);
        DrawingResultActivity shown = AppHost.show(DrawingResultActivity.class, result);
        // A shown ad is replaced by a fresh one (MainActivity.loadRewardFrontAd).
        assertNotSame(adBefore, MainActivity._MainActivity.getRewardedInterstitialAd());
        assertEquals("주문하신 번호가 정상적으로 생성되었습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(shown.isFinishing());
        // The count is still the seeded 1, so the ad path leaves the balance untouched.
        assertEquals(1, SplashActivity.getCloverCount(shown));
    }

    @Test
    public void todaysFortuneUseCloverSpendsIt() throws Exception {
        // This static flag persists across tests, so it is reset to start every run from false.
        TodayFortuneActivity.isAdShowed = false;
        PreferenceManager.setInt(RuntimeEnvironment.getApplication(), "cloverCount", 1, "pref_history");
        MainActivity main = AppHost.startApp();
        main.findViewById(R.id.main_today_fortune_layout).performClick();
        TodayFortuneActivity fortune = AppHost.show(TodayFortuneActivity.class, shadowOf(main).getNextStartedActivity());
        fortune.findViewById(R.id.today_fortune_submit_button).performClick();
        // The clover dialog may appear only after queued work runs, so the looper is idled until
        // the newest dialog has the clover ok button rather than being an earlier dialog.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clover_ok_button) != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clover_ok_button).performClick();
        assertEquals(0, SplashActivity.getCloverCount(fortune));
    }

    @Test
    public void myCloverShowsTheCountAndTheHistory() throws Exception {
        MainActivity main = AppHost.startApp();
        // Signed in after the app has started but before my-clover opens, with 7 clovers and one
        // history row priced 1000.
        signIn(7, new CloverHistoryVo(10, 12, 1000, System.currentTimeMillis()));
        MyCloverActivity clover = openMyClover(main);
        assertEquals("7", shownCount(clover));
        ((ViewPager2) clover.findViewById(R.id.my_clover_view_pager)).setCurrentItem(1, false);
        RecyclerView history = clover.findViewById(R.id.my_clover_history_recycler_view);
        // Rows are bound only after a layout pass, so the test polls until exactly one child
        // exists.
        AppHost.waitFor(() -> history.getChildCount() == 1, 5000);
        TextView bought = history.getChildAt(0).findViewById(R.id.fragment_my_clover_history_content_item_price_text_view);
        // The price of 1000 is shown with a thousands separator and the won suffix.
        assertEquals("1,000원", bought.getText().toString());
    }

    @Test
    public void aHistoryRefreshedAfterSigningOutIsEmptiedAndStopsRefreshing() throws Exception {
        MainActivity main = AppHost.startApp();
        signIn(7, new CloverHistoryVo(10, 12, 1000, System.currentTimeMillis()));
        MyCloverActivity clover = openMyClover(main);
        ((ViewPager2) clover.findViewById(R.id.my_clover_view_pager)).setCurrentItem(1, false);
        RecyclerView history = clover.findViewById(R.id.my_clover_history_recycler_view);
        AppHost.waitFor(() -> history.getChildCount() == 1, 5000);
        // Only the static user is cleared; this is what the refresh sees as signed out.
        SplashActivity.userVo = null;   // signed out
        SwipeRefreshLayout swipe = clover.findViewById(R.id.my_clover_history_swipe_layout);
        // A synthetic drag from y=10 to y=1200 over 30 ms, long enough that releasing it starts a
        // refresh.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 1200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 1200, 0));
        assertTrue(swipe.isRefreshing());
        // Robolectric draws no frames, so the spinner's drop never ends; its end hands the pull to the screen:
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A second of idle time lets the screen's refresh handler finish. With no user, it empties
        // the list and stops the spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(swipe.isRefreshing());
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void theRewardAdButtonAddsTwoClovers() throws Exception {
        MyCloverActivity clover = openMyClover(AppHost.startApp());
        clover.findViewById(R.id.my_clover_ad_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_clover_ok_button).performClick();
        // From 0, the reward adds 2. The test polls the shown text because the grant arrives
        // through callbacks.
        AppHost.waitFor(() -> "2".equals(shownCount(clover)), 5000);
        // The stored preference matches, so the reward is saved and not only shown.
        assertEquals(2, PreferenceManager.getInt(clover, "cloverCount", "pref_history"));
    }

    @Test
    public void aPurchaseAttemptEndsUnpaid() throws Exception {
        MyCloverActivity clover = openMyClover(AppHost.startApp());
        // Without PaidPlayStore no purchase is ever delivered, so the count stays 0 on screen and
        // in storage.
        clover.findViewById(R.id.my_clover_purchase_10_text_view).performClick();
        AppHost.waitFor(() -> true, 0);
        assertEquals("0", shownCount(clover));
        assertEquals(0, SplashActivity.getCloverCount(clover));
    }

    @Test
    @Config(shadows = PaidPlayStore.class)
    public void aConsumedPurchaseAddsItsCloversAndAHistoryRow() throws Exception {
        MainActivity main = AppHost.startApp();
        UserVo user = signIn(3);
        MyCloverActivity clover = openMyClover(main);
        clover.findViewById(R.id.my_clover_purchase_10_text_view).performClick();
        // 3 seeded plus the product's 10 gives 13, and one history row is appended. Both are
        // polled because the purchase and its consumption arrive through callbacks.
        AppHost.waitFor(() -> user.getClover() == 13 && user.getCloverHistory().size() == 1, 5000);
        CloverHistoryVo row = user.getCloverHistory().get(0);
        assertEquals(10, row.getPurchaseCount());
        // The row records the balance after the purchase (13), not the amount bought (10).
        assertEquals(13, row.getRemainCount());
        assertEquals(1000, row.getPrice());
        assertEquals("13", shownCount(clover));
    }

    @Test
    public void theSnoozeToggleHidesAndShowsThePointHomeButton() throws Exception {
        MainActivity main = AppHost.startApp();
        assertTrue(main.pointHomeSlider.isFloatingButtonVisible());
        main.findViewById(R.id.main_cash_button_layout).performClick();
        // The first tap hides the floating button and stores snooze as true.
        assertFalse(main.pointHomeSlider.isFloatingButtonVisible());
        assertTrue(PreferenceManager.getBoolean(main, "snooze", "pref_history", false));
        main.findViewById(R.id.main_cash_button_layout).performClick();
        // A second tap shows the button again.
        assertTrue(main.pointHomeSlider.isFloatingButtonVisible());
    }

    /**
     * Test code alone: plays the Play Store for one test, which answers that the 10-clover product
     * was bought and that its consumption succeeded. The billing stand-in itself never pays.
     */
    @Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
    public static class PaidPlayStore {
        /**
         * Robolectric injects the real builder here so that build() can read what the app
         * configured on it.
         */
        @RealObject
        private BillingClient.Builder builder;

        private static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        }

        @Implementation
        protected BillingClient build() {
            // Reads the builder's private listener field; launchBillingFlow below reports the
            // purchase to it as the library would.
            PurchasesUpdatedListener listener = ReflectionHelpers.getField(builder, "listener");
            return new BillingClient() {
                @Override
                public void startConnection(BillingClientStateListener stateListener) {
                    // Setup reports OK at once on the calling thread, so the app goes on to query
                    // products without waiting.
                    stateListener.onBillingSetupFinished(ok());
                }

                @Override
                public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
                    // A single details object made through its no-argument constructor, so the
                    // response list is non-empty.
                    detailsListener.onProductDetailsResponse(ok(), Collections.singletonList(ReflectionHelpers.callConstructor(ProductDetails.class)));
                }

                @Override
                public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
                    // Purchase is built through reflection from two strings; consumeAsync does not
                    // use them and answers with whatever token the app passes in.
                    Purchase purchase = ReflectionHelpers.callConstructor(Purchase.class,
                            ClassParameter.from(String.class, "clover10"), ClassParameter.from(String.class, "token-1"));
                    // The purchase is delivered synchronously, before launchBillingFlow even
                    // returns OK.
                    listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
                    return ok();
                }

                @Override
                public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
                    // Consumption succeeds with the app's own token, which lets the app credit the
                    // clovers and write the history row.
                    consumeListener.onConsumeResponse(ok(), params.getPurchaseToken());
                }
            };
        }
    }
}
