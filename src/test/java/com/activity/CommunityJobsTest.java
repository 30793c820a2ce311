/*
 * Runs the community features under Robolectric as a signed-up user would. Each test seeds
 * Firebase Auth and Firestore, starts the app through AppHost and taps through the feed, editor,
 * post, reply, profile, location and blacklist screens. It then checks both the views and the
 * stored documents. The private helpers carry the shared steps: startSignedUp and seedOtherPost
 * prepare the data, openFeed and writePost reach screens, and next and waitForNext take each
 * recorded intent. The row helper forces a layout so that RecyclerView children exist before they
 * are read. @Before clears the static user and @After closes every opened screen, which keeps the
 * tests independent.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.manager.PreferenceManager;
import com.quarevex.PostFragment;
import com.vo.CommentVo;
import com.vo.PostVo;
import com.vo.ReportVo;
import com.vo.UserVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The community jobs of a logged-in user, each from the start through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * The uid of the second user, who owns every seeded post and comment. Tests check it as the
     * report target and as the blacklist key.
     */
    private static final String OTHER = "otherUid0000000000000000000";

    @Before
    public void forgetTheLastUser() {
        SplashActivity.userVo = null; // a static the app keeps across Robolectric's per-test applications
    }

    @After
    public void leaveScreens() {
        // Closes every screen newest first, so each one's onDestroy runs before the next test.
        AppHost.leaveScreens();
    }

    @Test
    public void writePostWithTextNumbersAndImageThenSeeItInTheFeedAndOpenIt() throws Exception {
        MainActivity main = startSignedUp("lotto1");
        PostFragmentActivity feed = openFeed(main);
        // The feed's floating button records the editor's intent, which next() then hands to
        // AppHost.show.
        feed.findViewById(R.id.fragment_post_fab_layout).performClick();
        PostPostActivity editor = AppHost.show(PostPostActivity.class, next(feed));
        ((EditText) editor.findViewById(R.id.activity_post_post_content_edit_text)).setText("이번 주 번호 나눔합니다");

        editor.findViewById(R.id.activity_post_post_ball_layout).performClick();
        // The first option of the bottom sheet opens the number input screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_post_ball_1_layout).performClick();
        PostInputActivity input = AppHost.show(PostInputActivity.class, next(editor));
        View firstRow = row(input.findViewById(R.id.input_generator_recycler_view), 0);
        // Taps all six number cells of the first row. The stored post is later checked for 6 as
        // the sixth number of its first ball set.
        for (int id : new int[]{R.id.number_input_item_1_number, R.id.number_input_item_2_number, R.id.number_input_item_3_number,
                R.id.number_input_item_4_number, R.id.number_input_item_5_number, R.id.number_input_item_6_number})
            firstRow.findViewById(id).performClick();
        input.findViewById(R.id.input_generator_ok_button).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker ignores taps within 600 ms of the clock's start
        editor.findViewById(R.id.activity_post_post_photo_layout).performClick();
        assertTrue(next(editor).getComponent().getClassName().startsWith("com.luck.picture")); // the picker's screen, which cannot run here: its callback gets the pick
        // The selector's result callback is called directly with a real PNG written to the cache
        // directory, standing in for the picker screen's reply.
        LocalMedia media = new LocalMedia();
        media.setPath(imageFile(editor).getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));

        // Completing the post uploads the content and starts the post screen. That start comes
        // later, so waitForNext polls for it.
        editor.findViewById(R.id.activity_post_post_complete_text_view).performClick();
        Intent opened = waitForNext(editor);
        String pid = opened.getStringExtra("pid");
        PostVo stored = post(pid);
        assertEquals("이번 주 번호 나눔합니다", stored.getContent());
        assertEquals(6, (int) stored.getBallVoList().get(0).getDrwtNo6());
        // The image URL must lie under postImages/<pid>/, so the upload is keyed by the new post's
        // id. The URL doubles as the failure message.
        assertTrue(stored.getImageUrlList().get(0), stored.getImageUrlList().get(0).contains("/postImages/" + pid + "/"));
        assertEquals("", PreferenceManager.getString(main, "content", "pref_post_history")); // draft cleared

        // A second feed screen reloads from Firestore. Its position 0 is not a post, as the counts
        // in other tests show, so the new post is row 1.
        PostFragmentActivity feed2 = openFeed(main);
        RecyclerView list = feed2.findViewById(R.id.fragment_post_recycler_view);
        assertEquals("이번 주 번호 나눔합니다", text(row(list, 1), R.id.fragment_post_content_item_content_text_view));
        row(list, 1).performClick();
        PostActivity postScreen = AppHost.show(PostActivity.class, next(feed2));
        // The post screen loads its document asynchronously, so the test waits until getPostVo is
        // set.
        AppHost.waitFor(() -> postScreen.getPostVo() != null, 5000);
        RecyclerView rows = postScreen.findViewById(R.id.activity_post_recycler_view);
        assertEquals("이번 주 번호 나눔합니다", text(row(rows, 0), R.id.activity_post_title_item_content_text_view));
        assertEquals(1, ((ViewGroup) row(rows, 1).findViewById(R.id.banner_ad_view_item_layout)).getChildCount()); // the AD row's banner
    }

    @Test
    public void commentReplyEditAndDeleteKeepsAParentWithRepliesAsRemoved() throws Exception {
        MainActivity main = startSignedUp("lotto2");
        PostActivity postScreen = writePost(main, "댓글을 기다리는 글");
        String pid = postScreen.getPostVo().getPid();
        RecyclerView list = postScreen.findViewById(R.id.activity_post_recycler_view);

        ((EditText) postScreen.findViewById(R.id.activity_post_edit_text)).setText("첫 댓글");
        postScreen.findViewById(R.id.activity_post_send_image_view).performClick();
        // Three items: the title at 0, the ad row at 1 and the new comment at 2.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3, 5000);

        // Tapping a comment's body opens the reply screen for it.
        row(list, 2).findViewById(R.id.activity_post_comment_item_comment_layout).performClick();
        ReplyActivity reply = AppHost.show(ReplyActivity.class, next(postScreen));
        ((EditText) reply.findViewById(R.id.activity_reply_edit_text)).setText("답글입니다");
        reply.findViewById(R.id.activity_reply_complete_text_view).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 4, 5000);
        // The reply lands at position 3. endsWith is used because the shown text carries more in
        // front of the reply's words.
        assertTrue(text(row(list, 3), R.id.activity_post_comment_item_content_text_view).endsWith("답글입니다"));

        row(list, 3).findViewById(R.id.activity_post_comment_item_more_image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_comment_more_modify_text_view).performClick();
        CommentModifyActivity modify = AppHost.show(CommentModifyActivity.class, next(postScreen));
        ((EditText) modify.findViewById(R.id.activity_comment_modify_edit_text)).setText("고친 답글");
        Thread.sleep(5); // an edit time later than the write time marks the row as edited
        modify.findViewById(R.id.activity_comment_modify_complete_text_view).performClick();
        AppHost.waitFor(() -> text(row(list, 3), R.id.activity_post_comment_item_content_text_view).endsWith("고친 답글"), 5000);
        // An edit time later than the write time makes the row show the modify label.
        assertEquals(postScreen.getString(R.string.modify), text(row(list, 3), R.id.activity_post_comment_item_modify_text_view));

        row(list, 2).findViewById(R.id.activity_post_comment_item_more_image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_comment_more_remove_text_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_ok_text_view).performClick();
        // A comment that has replies is not removed from the list; its text is replaced by the
        // removed-comment string.
        AppHost.waitFor(() -> text(row(list, 2), R.id.activity_post_comment_item_content_text_view)
                .equals(postScreen.getString(R.string.removed_comment)), 5000);
        // Both comments stay in the post's map.
        assertEquals(2, post(pid).getCommentVoList().size());
        for (CommentVo vo : post(pid).getCommentVoList().values())
            assertEquals(vo.getContent(), vo.getRootCid() == null || vo.getRootCid().isEmpty() ? 1 : 0, (int) vo.getStatus());
    }

    @Test
    public void likeAPostAndAComment() throws Exception {
        MainActivity main = startSignedUp("lotto3");
        PostActivity postScreen = writePost(main, "좋아요 눌러 주세요");
        String pid = postScreen.getPostVo().getPid();
        String uid = SplashActivity.userVo.getUid();
        RecyclerView list = postScreen.findViewById(R.id.activity_post_recycler_view);
        ((EditText) postScreen.findViewById(R.id.activity_post_edit_text)).setText("댓글 하나");
        postScreen.findViewById(R.id.activity_post_send_image_view).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3, 5000);

        // The post's like count is polled in Firestore, because the like is written
        // asynchronously.
        row(list, 0).findViewById(R.id.activity_post_title_item_like_layout).performClick();
        AppHost.waitFor(() -> post(pid).getLcount() == 1, 5000);
        row(list, 2).findViewById(R.id.activity_post_comment_item_like_layout).performClick();
        // The post has a single comment, so the map's first value is that comment.
        AppHost.waitFor(() -> post(pid).getCommentVoList().values().iterator().next().getLcount() == 1, 5000);

        // The like list holds exactly this user's uid, once.
        assertEquals(List.of(uid), post(pid).getLikeList());
        assertEquals("1", text(row(list, 0), R.id.activity_post_title_item_like_count_text_view));
        assertEquals("1", text(row(list, 2), R.id.activity_post_comment_item_like_count_text_view));
        // The user's own document also records the liked post's id.
        assertEquals(pid, user(uid).getLikeVoList().get(0).getPid());
    }

    @Test
    public void reportAnotherUsersComment() throws Exception {
        // The other user's post and its comment are seeded before sign-up, so the first feed load
        // already includes them.
        String pid = seedOtherPost("다른 사람의 글", "11680");
        seedOtherComment(pid, "신고할 댓글");
        MainActivity main = startSignedUp("lotto4");
        PostFragmentActivity feed = openFeed(main);
        row(feed.findViewById(R.id.fragment_post_recycler_view), 1).performClick();
        PostActivity postScreen = AppHost.show(PostActivity.class, next(feed));
        RecyclerView list = postScreen.findViewById(R.id.activity_post_recycler_view);
        // Three items once the seeded comment has loaded: the title, the ad row and cmt1.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3, 5000);

        row(list, 2).findViewById(R.id.activity_post_comment_item_more_image_view).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // On another user's comment, the sheet hides the modify option.
        assertEquals(View.GONE, sheet.findViewById(R.id.bottom_sheet_comment_more_modify_text_view).getVisibility());
        sheet.findViewById(R.id.bottom_sheet_comment_more_report_text_view).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.dialog_report_edit_text)).setText("욕설");
        report.findViewById(R.id.dialog_report_ok_button).performClick();
        // The two-character reason is refused with a toast, and the dialog stays open for a second
        // try.
        assertEquals("신고 사유를 5자 이상 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.dialog_report_edit_text)).setText("욕설이 있어요");
        report.findViewById(R.id.dialog_report_ok_button).performClick();
        // One idle pass lets the report write run before Firestore is read.
        AppHost.waitFor(() -> true, 0);

        List<ReportVo> reports = new ArrayList<>();
        // Reads the whole reports collection, so exactly one report must exist.
        FirebaseFirestore.getInstance().collection("reports").get().getResult().forEach(d -> reports.add(d.toObject(ReportVo.class)));
        assertEquals(1, reports.size());
        assertEquals("cmt1", reports.get(0).getCid());
        assertEquals(OTHER, reports.get(0).getTargetUid());
        assertEquals("욕설이 있어요", reports.get(0).getContent());
    }

    @Test
    public void searchFindsAPostByAWordEvenAfterItWasLiked() throws Exception {
        MainActivity main = startSignedUp("lotto5");
        PostActivity postScreen = writePost(main, "연금복권 당첨 후기");
        String pid = postScreen.getPostVo().getPid();
        // The post is liked first, so the search must still find a document that the like has
        // rewritten.
        row(postScreen.findViewById(R.id.activity_post_recycler_view), 0).findViewById(R.id.activity_post_title_item_like_layout).performClick();
        AppHost.waitFor(() -> post(pid).getLcount() == 1, 5000);

        PostFragmentActivity feed = openFeed(main);
        feed.findViewById(R.id.fragment_post_search_image_view).performClick();
        PostSearchActivity search = AppHost.show(PostSearchActivity.class, next(feed));
        ((EditText) search.findViewById(R.id.activity_post_search_edit_text)).setText("당첨");
        search.findViewById(R.id.activity_post_search_search_image_view).performClick();
        RecyclerView results = search.findViewById(R.id.activity_post_search_recycler_view);
        // Searching for a single word of the content gives exactly one result.
        AppHost.waitFor(() -> results.getAdapter().getItemCount() == 1, 5000);
        assertEquals("연금복권 당첨 후기", text(row(results, 0), R.id.fragment_post_content_item_content_text_view));
    }

    @Test
    public void modifiedPostIsFoundByItsNewText() throws Exception {
        MainActivity main = startSignedUp("lotto6");
        PostActivity postScreen = writePost(main, "처음 쓴 글입니다");
        String pid = postScreen.getPostVo().getPid();
        postScreen.findViewById(R.id.activity_post_more_image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_post_more_modify_text_view).performClick();
        PostPostActivity editor = AppHost.show(PostPostActivity.class, next(postScreen));
        EditText editText = editor.findViewById(R.id.activity_post_post_content_edit_text);
        // The editor opens prefilled with the current text, so the content is not lost when the
        // post is modified.
        assertEquals("처음 쓴 글입니다", editText.getText().toString());
        editText.setText("고쳐 쓴 로또 이야기");
        editor.findViewById(R.id.activity_post_post_complete_text_view).performClick();
        // The open post screen picks up the new content without being reopened.
        AppHost.waitFor(() -> "고쳐 쓴 로또 이야기".equals(postScreen.getPostVo().getContent()), 5000);

        // The keyword list is rebuilt from the new text: words from the new text appear and words
        // that only the old text had are gone.
        assertTrue(post(pid).getKeywordList().contains("로또"));
        assertFalse(post(pid).getKeywordList().contains("처음"));
    }

    @Test
    public void openMyPostsCommentsAndLikes() throws Exception {
        MainActivity main = startSignedUp("lotto7");
        PostActivity postScreen = writePost(main, "내 활동 모아보기");
        RecyclerView list = postScreen.findViewById(R.id.activity_post_recycler_view);
        ((EditText) postScreen.findViewById(R.id.activity_post_edit_text)).setText("내 댓글");
        postScreen.findViewById(R.id.activity_post_send_image_view).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3, 5000);
        row(list, 0).findViewById(R.id.activity_post_title_item_like_layout).performClick();
        // The test waits on the in-memory static user, because the like is added to its list.
        AppHost.waitFor(() -> !SplashActivity.userVo.getLikeVoList().isEmpty(), 5000);

        main.findViewById(R.id.main_profile_layout).performClick();
        ProfileFragmentActivity profile = AppHost.show(ProfileFragmentActivity.class, next(main));
        RecyclerView rows = profile.findViewById(R.id.fragment_profile_recycler_view);
        // Three parallel arrays, one entry per profile row: the row's title, the text expected in
        // its single item and that item's text view id.
        String[] expected = {"내 활동 모아보기", "내 댓글", "내 활동 모아보기"};
        int[] titles = {R.string.my_post, R.string.my_comment, R.string.my_like};
        int[] contentIds = {R.id.fragment_post_content_item_content_text_view, R.id.activity_post_comment_item_content_text_view,
                R.id.fragment_post_content_item_content_text_view};
        for (int i = 0; i < 3; i++) {
            profileRow(rows, profile.getString(titles[i])).performClick();
            // Only the started screen's class is used, through classOf. The screen is shown with
            // an empty intent, and next() has already consumed the recorded one.
            Activity mine = AppHost.show(classOf(next(profile)), new Intent());
            RecyclerView myList = mine.findViewById(R.id.activity_my_list_recycler_view);
            // Each list holds exactly the one post, comment or like made above.
            assertEquals(1, myList.getAdapter().getItemCount());
            assertEquals(expected[i], text(row(myList, 0), contentIds[i]));
        }
    }

    @Test
    public void openAnotherUsersProfileBlockThemThenUnblockInTheBlacklist() throws Exception {
        seedOtherPost("차단될 사람의 글", "11680");
        MainActivity main = startSignedUp("lotto8");
        PostFragmentActivity feed = openFeed(main);
        row(feed.findViewById(R.id.fragment_post_recycler_view), 1).performClick();
        PostActivity postScreen = AppHost.show(PostActivity.class, next(feed));
        AppHost.waitFor(() -> postScreen.getPostVo() != null, 5000);

        // The author's profile image on the title row opens that user's profile.
        row(postScreen.findViewById(R.id.activity_post_recycler_view), 0).findViewById(R.id.activity_post_title_item_profile_image_view).performClick();
        UserProfileActivity profile = AppHost.show(UserProfileActivity.class, next(postScreen));
        // The name "other" comes from the user document that seedOtherPost writes.
        AppHost.waitFor(() -> "other".equals(text(profile.getWindow().getDecorView(), R.id.activity_user_profile_user_name_text_view)), 5000);
        profile.findViewById(R.id.activity_user_profile_block_text_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_ok_text_view).performClick();
        // The blacklist is a map keyed by the blocked uid.
        AppHost.waitFor(() -> user(SplashActivity.userVo.getUid()).getBlacklist().containsKey(OTHER), 5000);
        // A count of 1 leaves only the top non-post row, so the blocked user's post is hidden from
        // a freshly opened feed.
        assertEquals(1, openFeed(main).<RecyclerView>findViewById(R.id.fragment_post_recycler_view).getAdapter().getItemCount());

        main.findViewById(R.id.main_profile_layout).performClick();
        ProfileFragmentActivity myProfile = AppHost.show(ProfileFragmentActivity.class, next(main));
        myProfile.findViewById(R.id.profile_setting_image_view).performClick();
        SettingActivity setting = AppHost.show(SettingActivity.class, next(myProfile));
        setting.findViewById(R.id.setting_blacklist_layout).performClick();
        BlackListActivity blackList = AppHost.show(BlackListActivity.class, next(setting));
        RecyclerView blocked = blackList.findViewById(R.id.activity_black_list_recycler_view);
        // The blacklist row's name is filled in asynchronously, so the test polls for it.
        AppHost.waitFor(() -> "other".equals(text(row(blocked, 0), R.id.activity_black_list_content_item_name_text_view)), 5000);
        row(blocked, 0).findViewById(R.id.activity_black_list_content_item_remove_image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_ok_text_view).performClick();
        AppHost.waitFor(() -> blocked.getAdapter().getItemCount() == 0, 5000);
        assertTrue(user(SplashActivity.userVo.getUid()).getBlacklist().isEmpty());
        // After unblocking, a new feed shows the top row plus the other user's post again.
        assertEquals(2, openFeed(main).<RecyclerView>findViewById(R.id.fragment_post_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void setMyTownThenFilterTheFeedByIt() throws Exception {
        seedOtherPost("강남구 사람의 글", "11680");
        MainActivity main = startSignedUp("lotto9");
        main.findViewById(R.id.main_profile_layout).performClick();
        ProfileFragmentActivity profile = AppHost.show(ProfileFragmentActivity.class, next(main));
        profileRow(profile.findViewById(R.id.fragment_profile_recycler_view), profile.getString(R.string.my_town_setting)).performClick();
        LocationView town = AppHost.show(LocationView.class, next(profile));
        // Picking a town raises a save dialog; confirming it stores the town and finishes the
        // screen.
        pickTown(town);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_ok_text_view).performClick();
        AppHost.waitFor(town::isFinishing, 5000);
        // The stored code is whatever the picked row carries.
        assertEquals("11110101", user(SplashActivity.userVo.getUid()).getEmdCode());
        // The post is written after the town is set, so it carries the new town.
        writePost(main, "청운동 주민의 글");

        PostFragmentActivity feed = openFeed(main);
        RecyclerView list = feed.findViewById(R.id.fragment_post_recycler_view);
        // Three items: the top row plus two posts from different towns.
        assertEquals(3, list.getAdapter().getItemCount());
        feed.findViewById(R.id.fragment_post_title_text_view).performClick();
        // The second option of the title dialog opens the town filter.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_two_layout_2).performClick();
        // The filter screen is opened through AppHost.open so that its controller is kept and can
        // be driven through destroy below.
        ActivityController<LocationView> filter = AppHost.open(LocationView.class, next(feed));
        pickTown(filter.get());
        AppHost.waitFor(filter.get()::isFinishing, 5000);
        filter.pause().stop().destroy(); // what the system does with a finished screen; its onDestroy refreshes the feed
        // Two items remain once the filter applies: the top row and the post from the picked town.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("청운동 주민의 글", text(row(list, 1), R.id.fragment_post_content_item_content_text_view));
        // The feed's title switches to the picked town's name.
        assertEquals("청운동", ((TextView) feed.findViewById(R.id.fragment_post_title_text_view)).getText().toString());
    }

    @Test
    public void theNewPostDotComparesTheNewestPost() throws Exception {
        seedOtherPost("예전 글", "11680");
        // A copy of the seeded post is stored under a second id and stamped now, so it is the
        // newest post.
        PostVo newer = post("otherPost");
        newer.setPid("zNewerPost");
        newer.setTimestamp(System.currentTimeMillis());
        FirebaseFirestore.getInstance().collection("posts").document("zNewerPost").set(newer);
        // The last-seen time is 30 s before the newest post, so the home dot must show.
        PreferenceManager.setLong(RuntimeEnvironment.getApplication(), "lastPostSeeTime", newer.getTimestamp() - 30000, "pref_history");
        MainActivity main = startSignedUp("lotto10");
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_post_noti_image_view).getVisibility());
    }

    @Test
    public void aCommentAlarmOpensThePostInTheSinglePageLayout() throws Exception {
        seedOtherPost("알림 받은 글", "11680");
        startSignedUp("lotto11");
        // Shown with only a pid extra, the screen forwards to the post screen with the same pid.
        NotiApplication noti = AppHost.show(NotiApplication.class, new Intent().putExtra("pid", "otherPost"));
        Intent opened = next(noti);
        assertEquals(PostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("otherPost", opened.getStringExtra("pid"));
    }

    @Test
    public void aSignedInUserStartsInTheTabLayoutAndSeesTheFeedTab() throws Exception {
        seedOtherPost("탭에서 보는 글", "11680");
        // This setting is read at start, so it must be written before startSignedUp.
        PreferenceManager.setInt(RuntimeEnvironment.getApplication(), "ui", 1, "pref_setting");
        MainActivity main = startSignedUp("lotto12"); // a registered user is asked for notifications; the denial's snackbar needs main_root_view
        // Moves the main screen to the post tab, which attaches the feed fragment.
        main.moveToPost();
        // The static fragment instance is set once the fragment exists, so it is polled before the
        // list is looked up.
        AppHost.waitFor(() -> PostFragment._PostFragment != null, 5000);
        RecyclerView list = main.findViewById(R.id.fragment_post_recycler_view);
        // Two items: the top row plus the seeded post.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("탭에서 보는 글", text(row(list, 1), R.id.fragment_post_content_item_content_text_view));
    }

    @Test
    public void theBottomImageOfATwoImagePostOpensTheSecondImage() throws Exception {
        PostVo vo = post(seedOtherPost("사진 두 장", "11680"));
        // The stored post is replaced with one that has two image URLs.
        vo.setImageUrlList(new ArrayList<>(List.of("https://example.com/a.png", "https://example.com/b.png")));
        FirebaseFirestore.getInstance().collection("posts").document("otherPost").set(vo);
        MainActivity main = startSignedUp("lotto13");
        PostFragmentActivity feed = openFeed(main);
        row(feed.findViewById(R.id.fragment_post_recycler_view), 1).performClick();
        PostActivity postScreen = AppHost.show(PostActivity.class, next(feed));
        AppHost.waitFor(() -> postScreen.getPostVo() != null, 5000);
        ViewGroup images = row(postScreen.findViewById(R.id.activity_post_recycler_view), 0).findViewById(R.id.activity_post_title_item_image_root_layout);
        ((ViewGroup) images.getChildAt(1)).getChildAt(0).performClick();   // the bottom-left cell
        Intent opened = next(postScreen);
        assertEquals(PostImageActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping it opens the image viewer at index 1, the second image.
        assertEquals(1, opened.getIntExtra("index", -1));
    }

    // ---------------------------------------------------------------------------------------

    /** A new account (the Firebase Auth stand-in) with the users/<uid> document registration writes, then the app's start. */
    private static MainActivity startSignedUp(String name) throws Exception {
        // Starts the local server once and installs the network setting before any account or
        // document is created.
        AppHost.server();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(name + "@example.com", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Writes the user document that registration would, so the app treats this account as
        // registered.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(newUser(uid, name));
        return AppHost.startApp();
    }

    private static UserVo newUser(String uid, String name) {
        // Positional arguments in the order UserVo's constructor takes. The collections are new
        // and mutable, so the app can add to them.
        return new UserVo(uid, name, name + "@example.com", "", "intj", "1990- 1- 1", 0, System.currentTimeMillis(), 2, "",
                new HashMap<>(), "", new ArrayList<>(), "", "", "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new HashMap<>(), new HashMap<>(), UserVo.ViewType.CONTENT);
    }

    private static String seedOtherPost(String content, String sigCode) {
        // The other user's document is written too, so profile and blacklist screens can load the
        // name "other".
        FirebaseFirestore.getInstance().collection("users").document(OTHER).set(newUser(OTHER, "other"));
        PostVo vo = new PostVo();
        // The pid is fixed, so a second call overwrites the same document; a test has at most one
        // such post.
        vo.setPid("otherPost");
        vo.setUid(OTHER);
        vo.setProfileImageUrl("");
        vo.setUserName("other");
        vo.setMbtiType("enfp");
        vo.setGender(1);
        vo.setBirthday("1992- 3- 4");
        // The neighbourhood code is the given area code with "101" appended.
        vo.setEmdCode(sigCode + "101");
        vo.setSigCode(sigCode);
        vo.setContent(content);
        vo.setLcount(0);
        vo.setCcount(0);
        vo.setStatus(0);
        // Mutable collections, so seedOtherComment and the app can add to them.
        vo.setCommentVoList(new HashMap<>());
        vo.setLikeList(new ArrayList<>());
        // Stamped a minute in the past, so posts written during the test are newer.
        vo.setTimestamp(System.currentTimeMillis() - 60000);
        vo.setModTimestamp(vo.getTimestamp());
        vo.setViewType(PostVo.ViewType.CONTENT);
        FirebaseFirestore.getInstance().collection("posts").document("otherPost").set(vo);
        return "otherPost";
    }

    private static void seedOtherComment(String pid, String content) {
        // Read, change, write back: the comment goes into the stored post's map under cmt1.
        PostVo vo = post(pid);
        long now = System.currentTimeMillis();
        // The null argument leaves the comment without a parent, so it is a top-level comment.
        vo.getCommentVoList().put("cmt1", new CommentVo("cmt1", pid, OTHER, "", "", "", "other", "enfp", 1, "1992- 3- 4", "",
                content, 0, 0, 0, new ArrayList<>(), now, now, null, CommentVo.ViewType.COMMENT));
        // The comment count is raised to 1 to match the single comment.
        vo.setCcount(1);
        FirebaseFirestore.getInstance().collection("posts").document(pid).set(vo);
    }

    private static PostFragmentActivity openFeed(MainActivity main) throws Exception {
        // The home tile records the feed's intent, which AppHost.show turns into the screen.
        main.findViewById(R.id.main_post_layout).performClick();
        PostFragmentActivity feed = AppHost.show(PostFragmentActivity.class, next(main));
        RecyclerView list = feed.findViewById(R.id.fragment_post_recycler_view);
        // The adapter is attached only after the feed's data loads, so callers can read rows once
        // this returns.
        AppHost.waitFor(() -> list.getAdapter() != null, 5000);
        return feed;
    }

    /** The feed's write button, text only, then the post screen the editor opens. */
    private static PostActivity writePost(MainActivity main, String content) throws Exception {
        PostFragmentActivity feed = openFeed(main);
        feed.findViewById(R.id.fragment_post_fab_layout).performClick();
        PostPostActivity editor = AppHost.show(PostPostActivity.class, next(feed));
        ((EditText) editor.findViewById(R.id.activity_post_post_content_edit_text)).setText(content);
        editor.findViewById(R.id.activity_post_post_complete_text_view).performClick();
        // Completing the post starts the post screen only after the save, so the intent is polled
        // for.
        PostActivity postScreen = AppHost.show(PostActivity.class, waitForNext(editor));
        // The returned screen already has its post loaded, so callers can read getPostVo at once.
        AppHost.waitFor(() -> postScreen.getPostVo() != null, 5000);
        return postScreen;
    }

    /** Types a town the vworld stand-in knows and taps its row. */
    private static void pickTown(LocationView town) throws Exception {
        ((EditText) town.findViewById(R.id.activity_location_edit_text)).setText("청운동");
        town.findViewById(R.id.activity_location_search_image_view).performClick();
        RecyclerView list = town.findViewById(R.id.activity_location_recycler_view);
        // The test waits for at least two items, since the search result arrives asynchronously,
        // then taps position 1.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() >= 2, 10000);
        row(list, 1).performClick();
    }

    private static View profileRow(RecyclerView rows, String title) {
        // Lays the list out first, so that view holders exist for the positions scanned below.
        layout(rows);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that were never bound; the
            // tall layout binds every row these screens have.
            View v = rows.findViewHolderForAdapterPosition(i).itemView;
            TextView t = v.findViewById(R.id.fragment_profile_content_item_text_view);
            if (t != null && title.equals(t.getText().toString())) return v;
        }
        // Fails with the missing title rather than returning null.
        throw new AssertionError("no profile row " + title);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws Exception {
        // The cast is unchecked. It holds because the name comes from an intent that started an
        // activity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each recorded start can be read
        // only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened from " + activity, intent);
        return intent;
    }

    private static Intent waitForNext(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // Polls the main looper for up to 5 s until some start is recorded.
        AppHost.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    private static void layout(RecyclerView list) {
        // Robolectric gives no layout pass of its own. Measuring at an exact 1080 by 20000 px
        // makes the list tall enough to bind every row used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // Position is the adapter position; the assertion turns a missing row into a readable
        // failure.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PostVo post(String pid) {
        // Reads the task's result at once, and getResult throws if the task has not finished. The
        // test therefore sees only what is already stored.
        return FirebaseFirestore.getInstance().collection("posts").document(pid).get().getResult().toObject(PostVo.class);
    }

    private static UserVo user(String uid) {
        return FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult().toObject(UserVo.class);
    }

    private static File imageFile(Activity activity) throws Exception {
        // A 40 by 30 bitmap is written as a real PNG to the cache directory, so the upload has an
        // actual file to read.
        File file = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
