/*
 * Drives the app under Robolectric the way a user would. Each test starts the app through AppHost,
 * taps views and dialog buttons, and then checks FirebaseAuth, the users document in Firestore,
 * the static state of SplashActivity, preferences, toasts and notifications. The private helpers
 * at the bottom are layered. next() polls for the next started activity of a given class,
 * AppHost.show turns that intent into a live screen, and the login and register helpers chain
 * these into whole sign-in flows. The static userVo is cleared before each test and screens are
 * left after it, so no user carries over into the next test.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;
import com.manager.MyFirebaseMessagingService;
import com.manager.PreferenceManager;
import com.vo.AlarmVo;
import com.vo.MyLottoNumberVo;
import com.vo.UserVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The account jobs: sign-in by mail, Google and Kakao, registration, sync, profile, withdrawal, push, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Every mail sign-up and sign-in here uses this one address. A password changed or an account
     * deleted earlier in a test therefore governs the later sign-ins of the same test.
     */
    private static final String MAIL = "new.user@example.com";

    /**
     * Runs before each test. register() waits for userVo to become non-null, so a value left from
     * an earlier test would end that wait before the new user is written.
     */
    @Before
    public void forgetTheLastUser() {
        SplashActivity.userVo = null; // a static the app keeps across Robolectric's per-test applications
    }

    /**
     * Runs after each test so the activities it opened do not remain for the next one.
     */
    @After
    public void leaveScreens() {
        AppHost.leaveScreens();
    }

    @Test
    public void mailSignUpOpensRegistrationAndAWrongPasswordIsRefused() throws Exception {
        MainActivity main = AppHost.startApp();
        MailLoginActivity mail = openMail(main);
        // Switches the mail screen to sign-up mode, so the first fill below tries to create the
        // account.
        mail.findViewById(R.id.activity_mail_login_mode_text_view).performClick();
        // An eight-letter password without digits is refused with the password_rule text, and no
        // sign-in happens.
        fill(mail, "abcdefgh");
        assertEquals(mail.getString(R.string.password_rule), text(mail, R.id.activity_mail_login_notify_text_view));
        assertFalse(SplashActivity.isLogined());
        fill(mail, "abcd1234");
        assertTrue(SplashActivity.isLogined());
        assertEquals("password", FirebaseAuth.getInstance().getCurrentUser().getProviderData().get(1).getProviderId());
        assertNotNull(next(UserRegisterActivity.class));

        // A freshly opened mail screen is in sign-in mode. A wrong password gives fail_mail_login
        // and leaves the user signed out, while the original password still signs in.
        main.signOut();
        mail = openMail(main);
        fill(mail, "abcd9999");
        assertFalse(SplashActivity.isLogined());
        assertEquals(mail.getString(R.string.fail_mail_login), text(mail, R.id.activity_mail_login_notify_text_view));
        fill(mail, "abcd1234");
        assertTrue(SplashActivity.isLogined());
    }

    @Test
    public void googleLoginOfANewAccountOpensRegistration() throws Exception {
        MainActivity main = AppHost.startApp();
        googleLogin(main);
        assertEquals("local.google.user@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(main.getString(R.string.success_google_login), ShadowToast.getTextOfLatestToast());
        assertNotNull(next(UserRegisterActivity.class));
    }

    /**
     * Kakao sign-in waits up to 10 s for the login, then up to 5 s more for the success toast,
     * which may appear after the login. The resulting uid starts with kakao:.
     */
    @Test
    public void kakaoLoginGoesThroughTheServersTokenExchange() throws Exception {
        MainActivity main = AppHost.startApp();
        clickInLoginSheet(main, R.id.bottom_sheet_login_kakao_layout);
        AppHost.waitFor(SplashActivity::isLogined, 10000);
        AppHost.waitFor(() -> main.getString(R.string.success_kakao_login).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().getUid().startsWith("kakao:"));
        assertNotNull(next(UserRegisterActivity.class));
    }

    @Test
    public void registrationWritesTheUserWithTwoCloversAndRefusesABadName() throws Exception {
        MainActivity main = AppHost.startApp();
        googleLogin(main);
        UserRegisterActivity register = AppHost.show(UserRegisterActivity.class, next(UserRegisterActivity.class));
        // "Lotto King" is refused by the name check. The notice becomes visible and no users
        // document is written.
        fillRegistration(register, "Lotto King");
        register.findViewById(R.id.user_register_complete_text_view).performClick();
        AppHost.waitFor(() -> true, 0);
        assertEquals(View.VISIBLE, register.findViewById(R.id.user_register_name_notify_text_view).getVisibility());
        assertNull(userDoc());

        // With a Korean name the same form goes through. The stored user has mbtiType "enfp" (list
        // item 7) and 2 clovers, and the local clover count agrees.
        setText(register, R.id.user_register_name_edit_text, "로또왕");
        register.findViewById(R.id.user_register_complete_text_view).performClick();
        AppHost.waitFor(() -> SplashActivity.userVo != null, 5000);
        UserVo stored = userDoc().toObject(UserVo.class);
        assertEquals("로또왕", stored.getUserName());
        assertEquals("enfp", stored.getMbtiType());
        assertEquals(2, stored.getClover());
        assertEquals(2, SplashActivity.getCloverCount(main));
    }

    /**
     * Clovers and numbers saved as a guest must be merged into the new account. Guest clovers 3
     * plus the registration's 2 give the 5 checked below. Each map key is a millisecond timestamp
     * and its value is kept exactly as written.
     */
    @Test
    public void guestDataIsSyncedAtLoginAndMyLottoReadsItBack() throws Exception {
        MainActivity main = AppHost.startApp();
        int drwNo = SplashActivity.recentNumber;
        SplashActivity.setCloverCount(3, 0, main);
        SplashActivity.setMyLotto("1700000000000", "1,2,3,4,5,6," + drwNo + ",0", main);
        SplashActivity.setDrawedLotto("1700000000001", "7,8,9,10,11,12,0", main);

        googleLoginAndRegister(main);
        // Confirms the save dialog that appears after registration; the merge is only checked
        // after this click.
        clickDialog(R.id.dialog_save_ok_text_view);
        UserVo stored = userDoc().toObject(UserVo.class);
        assertEquals(5, stored.getClover());
        assertEquals("1,2,3,4,5,6," + drwNo + ",0", stored.getMyLottoMap().get("1700000000000"));
        assertEquals("7,8,9,10,11,12,0", stored.getDrawedLottoMap().get("1700000000001"));

        // Once signed in, a new my-lotto entry goes straight to Firestore, so the stored map grows
        // from 1 to 2.
        SplashActivity.setMyLotto("1700000000002", "11,12,13,14,15,16," + drwNo + ",0", main);
        assertEquals(2, userDoc().toObject(UserVo.class).getMyLottoMap().size());
        main.findViewById(R.id.main_my_lotto_layout).performClick();
        MyLottoActivity myLotto = AppHost.show(MyLottoActivity.class, next(MyLottoActivity.class));
        // Counts only CONTENT rows whose curTime matches one of the two keys. Title, ad or other
        // rows cannot change the expected count of 2.
        long shown = myLotto.getArrayList().stream().filter(vo -> vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT)
                .filter(vo -> vo.getCurTime() == 1700000000000L || vo.getCurTime() == 1700000000002L).count();
        assertEquals(2, shown);
    }

    @Test
    public void modifyingTheProfileRewritesTheUser() throws Exception {
        MainActivity main = AppHost.startApp();
        googleLoginAndRegister(main);
        UserModifyActivity modify = openUserModify(main);
        // A Google user has no password, so the password section is hidden.
        assertEquals(View.GONE, modify.findViewById(R.id.user_modify_password_layout).getVisibility());
        setText(modify, R.id.user_modify_name_edit_text, "새이름");
        setText(modify, R.id.user_modify_introduce_edit_text, "안녕하세요");
        modify.findViewById(R.id.user_modify_basic_complete_text_view).performClick();
        clickDialog(R.id.dialog_save_ok_text_view);
        UserVo stored = userDoc().toObject(UserVo.class);
        assertEquals("새이름", stored.getUserName());
        assertEquals("안녕하세요", stored.getIntroduce());
        // The clover count stays at 2 after saving, which shows the rewrite keeps fields that the
        // form does not edit.
        assertEquals(2, stored.getClover());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aMailUserChangesThePassword() throws Exception {
        MainActivity main = AppHost.startApp();
        mailSignUpAndRegister(main);
        UserModifyActivity modify = openUserModify(main);
        setText(modify, R.id.user_modify_current_password_edit_text, "abcd1234");
        setText(modify, R.id.user_modify_new_password_edit_text, "efgh5678");
        setText(modify, R.id.user_modify_new_password_confirm_edit_text, "efgh5678");
        modify.findViewById(R.id.user_modify_password_complete_text_view).performClick();
        clickDialog(R.id.dialog_save_ok_text_view);
        assertEquals(modify.getString(R.string.success_to_password_modify), ShadowToast.getTextOfLatestToast());

        // Signing in again with the new password proves the change reached FirebaseAuth, not just
        // the form.
        main.signOut();
        MailLoginActivity mail = openMail(main);
        fill(mail, "efgh5678");
        assertTrue(SplashActivity.isLogined());
    }

    @Test
    public void logoutSignsOutAndForgetsTheUser() throws Exception {
        MainActivity main = AppHost.startApp();
        googleLoginAndRegister(main);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        UserModifyActivity modify = openUserModify(main);
        modify.findViewById(R.id.user_modify_logout_text_view).performClick();
        clickDialog(R.id.dialog_save_ok_text_view);
        assertFalse(SplashActivity.isLogined());
        assertNull(SplashActivity.userVo);
        assertTrue(PreferenceManager.getBoolean(main, "isLogout", "pref_setting"));
        // Logout leaves the user document but empties its stored token. It also sets isLogout in
        // pref_setting.
        assertEquals("", FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult().toObject(UserVo.class).getToken());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void withdrawalDeletesNothingUntilThePasswordIsRight() throws Exception {
        MainActivity main = AppHost.startApp();
        mailSignUpAndRegister(main);
        UserModifyActivity modify = openUserModify(main);
        // A wrong password must leave everything in place: the user document, the sign-in, and a
        // visible notice under the password field.
        withdraw(modify, "wrong1234");
        assertNotNull(userDoc());
        assertTrue(SplashActivity.isLogined());
        assertEquals(View.VISIBLE, modify.findViewById(R.id.user_modify_delete_current_password_notify_text_view).getVisibility());

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        withdraw(modify, "abcd1234");
        assertFalse(SplashActivity.isLogined());
        assertFalse(FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult().exists());
        // The old credentials must no longer sign in once the account is deleted.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(MAIL, "abcd1234").isSuccessful());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aKakaoUserWithdrawsAfterLoggingInAgain() throws Exception {
        MainActivity main = AppHost.startApp();
        clickInLoginSheet(main, R.id.bottom_sheet_login_kakao_layout);
        AppHost.waitFor(SplashActivity::isLogined, 10000);
        register(main);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        UserModifyActivity modify = openUserModify(main);
        // The Kakao path fills no password field before withdrawing. It waits up to 10 s for the
        // screen to finish, then checks that the user document is gone and the success toast was
        // shown.
        modify.findViewById(R.id.user_modify_withdraw_text_view).performClick();
        clickDialog(R.id.dialog_save_ok_text_view);
        AppHost.waitFor(modify::isFinishing, 10000);
        assertFalse(SplashActivity.isLogined());
        assertFalse(FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult().exists());
        assertEquals(main.getString(R.string.success_to_withdraw), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushMessageBecomesAnAlarmThatOpensThePost() throws Exception {
        MainActivity main = AppHost.startApp();
        // The alarm is dated a minute in the past through the message's sent time.
        long sent = System.currentTimeMillis() - 60000;
        deliver(main, "post-1", sent);
        AlarmVo stored = PreferenceManager.getObjectAll(main, "pref_post_alarm").get(0);
        assertEquals("post-1", stored.getPid());
        // The notification title is the sender name from the message followed by the is_comment
        // string.
        assertTrue(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .anyMatch(n -> ("민수" + main.getString(R.string.is_comment)).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));

        main.findViewById(R.id.main_post_layout).performClick();
        PostFragmentActivity posts = AppHost.show(PostFragmentActivity.class, next(PostFragmentActivity.class));
        assertEquals(View.VISIBLE, posts.findViewById(R.id.fragment_post_alarm_noti_image_view).getVisibility());
        posts.findViewById(R.id.fragment_post_alarm_image_view).performClick();
        AlarmActivity alarms = AppHost.show(AlarmActivity.class, next(AlarmActivity.class));
        RecyclerView list = alarms.findViewById(R.id.activity_alarm_recycler_view);
        // RecyclerView creates no child rows until it is measured and laid out, so the test does
        // both by hand before reading row 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("좋아요", ((TextView) row.findViewById(R.id.activity_alarm_content_item_body_text_view)).getText().toString());
        row.performClick();
        assertEquals("post-1", next(PostActivity.class).getStringExtra("pid"));

        // After the alarm list has been opened, refreshing the post screen's flags hides the
        // unread dot.
        posts.setNotiVars();
        assertEquals(View.GONE, posts.findViewById(R.id.fragment_post_alarm_noti_image_view).getVisibility());
    }

    @Test
    public void eachCommentNotificationOpensItsOwnPost() throws Exception {
        MainActivity main = AppHost.startApp();
        deliver(main, "post-1", System.currentTimeMillis() - 60000);
        Thread.sleep(1000); // a notification's id is the clock's second
        deliver(main, "post-2", System.currentTimeMillis() - 30000);
        List<String> opened = new ArrayList<>();
        // Group summary notifications are skipped. The content intent of each remaining
        // notification must carry the pid of its own message.
        for (Notification n : shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0) opened.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("pid"));
        // Sorted so the check does not depend on the order in which notifications are listed.
        Collections.sort(opened);
        assertEquals(Arrays.asList("post-1", "post-2"), opened);
    }

    @Test
    public void aNewTokenIsStoredAndSentForTheUser() throws Exception {
        MainActivity main = AppHost.startApp();
        googleLoginAndRegister(main);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-2");
        AppHost.waitFor(() -> true, 0);
        // The new token must land in three places: the local preference, the user document, and a
        // cleared new-token flag.
        assertEquals("token-2", MyFirebaseMessagingService.getTokenFromPref(main));
        assertEquals("token-2", userDoc().toObject(UserVo.class).getToken());
        assertFalse(MyFirebaseMessagingService.isNewToken(main));
    }

    @Test
    public void theNotificationSwitchIsKeptAndObeyed() throws Exception {
        MainActivity main = AppHost.startApp();
        main.findViewById(R.id.main_profile_layout).performClick();
        ProfileFragmentActivity profile = AppHost.show(ProfileFragmentActivity.class, next(ProfileFragmentActivity.class));
        profile.findViewById(R.id.profile_setting_image_view).performClick();
        SettingActivity setting = AppHost.show(SettingActivity.class, next(SettingActivity.class));
        setting.findViewById(R.id.setting_is_notify_switch).performClick();
        // A freshly started SettingActivity reads the saved switch state, so this shows the off
        // state was persisted, not just toggled on screen.
        setting = AppHost.show(SettingActivity.class, new Intent(main, SettingActivity.class));
        assertFalse(((android.widget.Checkable) setting.findViewById(R.id.setting_is_notify_switch)).isChecked());

        deliver(main, "post-2", System.currentTimeMillis() - 60000);
        // With notifications switched off, the alarm is still stored in pref_post_alarm but no
        // system notification is posted.
        assertEquals(1, PreferenceManager.getObjectAll(main, "pref_post_alarm").size());
        assertTrue(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    // --- the steps a user takes ---

    private static void clickInLoginSheet(MainActivity main, int id) {
        // Every sign-in path starts here: the login sheet is shown, then one provider row is
        // tapped by its id.
        Dialog sheet = main.getLoginBottomSheetDialog();
        sheet.show();
        sheet.findViewById(id).performClick();
    }

    private static MailLoginActivity openMail(MainActivity main) throws Exception {
        clickInLoginSheet(main, R.id.bottom_sheet_login_mail_layout);
        return AppHost.show(MailLoginActivity.class, next(MailLoginActivity.class));
    }

    /** Types the test address and the password (twice when signing up) and presses the button. */
    private static void fill(MailLoginActivity mail, String password) throws Exception {
        setText(mail, R.id.activity_mail_login_email_edit_text, MAIL);
        setText(mail, R.id.activity_mail_login_password_edit_text, password);
        setText(mail, R.id.activity_mail_login_password_confirm_edit_text, password);
        mail.findViewById(R.id.activity_mail_login_complete_text_view).performClick();
        AppHost.waitFor(() -> true, 0);
    }

    private static void googleLogin(MainActivity main) throws Exception {
        clickInLoginSheet(main, R.id.bottom_sheet_login_google_layout);
        // Returns the captured sign-in intent to the activity as its own RESULT_OK data, so the
        // app's result handler finishes the Google flow without a picker screen.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signIn);
        AppHost.waitFor(SplashActivity::isLogined, 5000);
    }

    private static void googleLoginAndRegister(MainActivity main) throws Exception {
        googleLogin(main);
        register(main);
    }

    private static void mailSignUpAndRegister(MainActivity main) throws Exception {
        MailLoginActivity mail = openMail(main);
        mail.findViewById(R.id.activity_mail_login_mode_text_view).performClick();
        fill(mail, "abcd1234");
        register(main);
    }

    /**
     * Registration counts as finished once userVo is non-null, which is why forgetTheLastUser
     * clears it first.
     */
    private static void register(MainActivity main) throws Exception {
        UserRegisterActivity register = AppHost.show(UserRegisterActivity.class, next(UserRegisterActivity.class));
        fillRegistration(register, "로또왕");
        register.findViewById(R.id.user_register_complete_text_view).performClick();
        AppHost.waitFor(() -> SplashActivity.userVo != null, 5000);
    }

    /**
     * Fills every field the form needs. Only the name varies between callers, so a refusal in the
     * tests points at the name.
     */
    private static void fillRegistration(UserRegisterActivity register, String name) {
        setText(register, R.id.user_register_name_edit_text, name);
        register.findViewById(R.id.user_register_mbti_select_layout).performClick();
        pickListItem(7); // ENFP
        setText(register, R.id.user_register_year_edit_text, "1990");
        register.findViewById(R.id.user_register_month_select_layout).performClick();
        pickListItem(4); // 5월
        setText(register, R.id.user_register_day_edit_text, "15");
        register.findViewById(R.id.user_register_gender_female_text_view).performClick();
        register.findViewById(R.id.user_register_privacy_check_box).performClick();
    }

    private static UserModifyActivity openUserModify(MainActivity main) throws Exception {
        main.findViewById(R.id.main_profile_layout).performClick();
        ProfileFragmentActivity profile = AppHost.show(ProfileFragmentActivity.class, next(ProfileFragmentActivity.class));
        profile.findViewById(R.id.fragment_profile_user_info_modify_image_view).performClick();
        return AppHost.show(UserModifyActivity.class, next(UserModifyActivity.class));
    }

    /**
     * Types into the deletion password field before the withdraw tap and the confirm click.
     */
    private static void withdraw(UserModifyActivity modify, String password) throws Exception {
        setText(modify, R.id.user_modify_delete_current_password_edit_text, password);
        modify.findViewById(R.id.user_modify_withdraw_text_view).performClick();
        clickDialog(R.id.dialog_save_ok_text_view);
    }

    /** A comment alarm as FCM hands it to the app's service; the notification follows a second later. */
    private static void deliver(Context context, String pid, long sentTime) throws Exception {
        Bundle data = new Bundle();
        data.putString("pid", pid);
        data.putString("title", "민수");
        data.putString("body", "좋아요");
        data.putString("imageUrl", "");
        // RemoteMessage reports this key as its sent time. The tests pass times in the past so the
        // stored alarm has a distinct timestamp.
        data.putLong("google.sent_time", sentTime);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        // Advances the main looper by 1100 ms, just past the delay, so the notification exists
        // before the method returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    // --- reading and driving views ---

    /** The next screen of that type the app starts, waiting a few seconds for it (sign-ins end on other threads). */
    private static Intent next(Class<?> type) throws InterruptedException {
        // Polls every 20 ms for up to 5000 ms, idling the main looper on each pass. Started
        // intents of other classes are taken off the queue and dropped, so a later next() for one
        // of those classes will not find them.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /**
     * Acts on the most recent dialog only, so it must be called right after the action that opens
     * the dialog.
     */
    private static void clickDialog(int id) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppHost.waitFor(() -> true, 0);
    }

    private static void pickListItem(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the list row at this index with no view; position and id are both the index.
        dialog.getListView().performItemClick(null, index, index);
    }

    private static void setText(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DocumentSnapshot userDoc() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DocumentSnapshot doc = FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult();
        // Returns null when the document does not exist, so tests can assert that nothing was
        // written before registration.
        return doc.exists() ? doc : null;
    }
}
