package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.manager.PreferenceManager;
import com.standin.StandInNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The jobs that rest on the stand-in server's answers, each through the app's own screen. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Runs after every test, closing the screens and clearing the host location so a location set
     * by hostInSeoul cannot reach the next test.
     */
    @After
    public void forgetHostLocation() {
        AppHost.leaveScreens();
        FusedLocationProviderClient.setHostLocation(null);
    }

    @Test
    public void needListSendsTwoRequestsAndListsThemNewestFirst() throws Exception {
        MainActivity main = AppHost.startApp();
        // A fresh ANDROID_ID before the need list opens, so the first load and the rows below hold
        // only this test's requests.
        newDevice();
        NeedListActivity needs = open(main, R.id.main_need_list_layout, NeedListActivity.class);
        View progress = needs.findViewById(R.id.request_need_progress_bar);
        // The first load must finish before sending, so the spinner that sendAndWait later waits
        // on belongs to the send and not to this load.
        AppHost.waitFor(() -> progress.getVisibility() == View.GONE, 10000);

        // The text is eight characters counting the space, under the ten-character minimum, so the
        // app refuses it with a toast and leaves the dialog open.
        Dialog dialog = send(needs, "짧은 요청입니다");
        assertEquals("10자 미만은 전송이 불가능합니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Each text has a title line and a content line split by a newline; the rows below show
        // the first line as the title and the rest as the content.
        sendAndWait(needs, "번호 알림 요청\n추첨 결과가 나오면 알림을 보내 주세요");
        sendAndWait(needs, "통계 그래프 요청\n구간별 출현 횟수를 그래프로 보여 주세요");

        // Two rows with the later request on top: row 0 is the graph request and row 1 is the
        // first one, still marked as under review.
        List<View> rows = rows(needs.findViewById(R.id.request_need_recycler_view));
        assertEquals(2, rows.size());
        assertEquals("통계 그래프 요청", text(rows.get(0), R.id.activity_need_list_content_item_title_text_view));
        assertEquals("구간별 출현 횟수를 그래프로 보여 주세요", text(rows.get(0), R.id.activity_need_list_content_item_content_text_view));
        assertEquals("번호 알림 요청", text(rows.get(1), R.id.activity_need_list_content_item_title_text_view));
        assertEquals("검토중", text(rows.get(1), R.id.activity_need_list_content_item_progress_rate_text_view));
    }

    @Test
    public void needListLeavesItsErrorLayoutWhenALaterLoadSucceeds() throws Exception {
        AppHost.server();
        newDevice();
        // With the server reachable but the network pointed at a dead port, the first load fails
        // and the error layout replaces the list.
        pointTheNetworkAtADeadPort();
        NeedListActivity needs = AppHost.show(NeedListActivity.class, new Intent());
        View error = needs.findViewById(R.id.request_need_error_layout);
        RecyclerView list = needs.findViewById(R.id.request_need_recycler_view);
        AppHost.waitFor(() -> error.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, list.getVisibility());

        // A second AppHost.server() points the network back; the successful send then reloads the
        // list, and the error layout must go while the list returns.
        AppHost.server();
        sendAndWait(needs, "다시 연결된 뒤의 요청\n목록이 다시 보여야 합니다");
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, rows(list).size());
    }

    @Test
    public void firstPrizeStoresOfTheLatestDrawAreListedAndMarked() throws Exception {
        MainActivity main = AppHost.startApp();
        // Read before the screen opens so the "N회" title can be checked against the server's
        // newest draw.
        int latest = AppHost.server().getLatestDraw();
        NewFirstMarketActivity market = open(main, R.id.main_first_market_layout, NewFirstMarketActivity.class);
        View progress = market.findViewById(R.id.new_first_market_progress_bar_layout);
        // Both the map and the store load must be ready; the longer timeout covers the two.
        AppHost.waitFor(() -> market.getmGoogleMap() != null && progress.getVisibility() == View.GONE, 20000);

        assertEquals(latest + "회", ((TextView) market.findViewById(R.id.new_first_market_drw_no)).getText().toString());
        // The draw info is stored under "d" plus the draw number. The test takes the twelfth slash
        // field of one preference as the first-prize count, and the second slash part of the
        // second comma field of the other as the second-prize count.
        String[] draw = PreferenceManager.getString(market, "d" + latest, "pref_all_info").split("/");
        String[] prizes = PreferenceManager.getString(market, "d" + latest, "pref_all_info_2").split(",");
        int firsts = Integer.parseInt(draw[11]);
        int seconds = Integer.parseInt(prizes[1].split("/")[1]);

        List<String> titles = new ArrayList<>();
        int stores = 0;
        // The bottom sheet mixes title rows, which carry a rank view, with store rows, which carry
        // a name view; titles are collected and store rows counted.
        for (View row : rows(market.findViewById(R.id.bottom_sheet_top_list_recycler_view))) {
            TextView rank = row.findViewById(R.id.bottom_sheet_top_list_title_item_rank);
            if (rank != null) titles.add(rank.getText().toString());
            if (row.findViewById(R.id.bottom_sheet_top_list_content_item_name) != null) {
                stores++;
                // A phone is either a dashed number such as 02-123-4567 or a lone "-".
                assertTrue(text(row, R.id.bottom_sheet_top_list_content_item_tel).matches("\\d{2,3}-\\d{3,4}-\\d{4}|-"));
            }
        }
        // The "2등" heading appears only when there are second-prize stores; for example 12 first
        // and 70 second gives titles [1등, 2등] and 82 store rows.
        assertEquals(seconds > 0 ? List.of("1등", "2등") : List.of("1등"), titles);
        assertEquals(firsts + seconds, stores);

        List<Marker> markers = market.getmGoogleMap().getMarkers();
        assertFalse(markers.isEmpty());
        // Markers may be fewer than store rows but never more, and each one has a Seoul or
        // Gyeonggi address with a position north of 33° and east of 124°.
        assertTrue(markers.size() <= stores);
        for (Marker marker : markers) {
            assertTrue(marker.getSnippet(), marker.getSnippet().matches("(서울특별시|경기도) .+"));
            assertTrue(marker.getPosition().latitude > 33 && marker.getPosition().longitude > 124);
        }
    }

    /**
     * The host's Geocoder: answers with the province the host names. (Robolectric's own shadow keeps
     * its answer per Geocoder, and NearMarketActivity makes a new one on a worker thread.)
     */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static so every Geocoder the activity creates, on any thread, sees the same value;
         * hostInSeoul sets it before the screen opens.
         */
        static String adminArea;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.KOREA);
            address.setAdminArea(adminArea);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HostGeocoder.class)
    public void nearStoresOfTheHostsAreaAreClusteredOnTheMap() throws Exception {
        MainActivity main = AppHost.startApp();
        hostInSeoul();

        NearMarketActivity near = open(main, R.id.main_near_market_layout, NearMarketActivity.class);
        TextView area = near.findViewById(R.id.near_market_area_text_view);
        // The area text is filled only once the stores of the host's province are loaded, so an
        // empty text means the screen is still working.
        AppHost.waitFor(() -> area.getText().length() > 0, 10000);

        // A one-element array lets the callback store the map; it is read right after getMapAsync,
        // so the callback has to have run by then.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) near.getSupportFragmentManager().findFragmentById(R.id.near_market_map_fragment))
                .getMapAsync(googleMap -> map[0] = googleMap);
        List<Marker> markers = map[0].getMarkers();
        // stores.csv: ten stores in Seoul, one of them closed.
        assertEquals("서울특별시 판매점 9곳", area.getText().toString());
        assertEquals(9, markers.size());
        List<String> names = new ArrayList<>();
        for (Marker marker : markers) {
            names.add(marker.getTitle());
            assertTrue(marker.getSnippet().startsWith("서울특별시 "));
        }
        assertTrue(names.contains("청운행운복권"));
        assertFalse(names.contains("종각대박마트"));
        // The camera centres on the host latitude set by hostInSeoul.
        assertEquals(37.5700, map[0].getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    @Config(shadows = HostGeocoder.class)
    public void nearStoresWithTheServerDownHideTheSpinnerAndSaySo() throws Exception {
        AppHost.server();
        hostInSeoul();
        // The network is pointed away only after AppHost.server(), so the server() call in finally
        // can point it back.
        pointTheNetworkAtADeadPort();
        try {
            NearMarketActivity near = AppHost.show(NearMarketActivity.class, new Intent());
            View progress = near.findViewById(R.id.near_market_progress_bar_layout);
            AppHost.waitFor(() -> progress.getVisibility() == View.GONE, 10000);
            // On a failed load the spinner must be hidden and the failure toast shown.
            assertEquals("판매점 정보를 불러올 수 없습니다.", ShadowToast.getTextOfLatestToast());
        } finally {
            // In finally, so later tests reach the server even when an assertion above fails.
            AppHost.server();
        }
    }

    @Test
    public void townSearchListsTownsAndVillagesByName() throws Exception {
        AppHost.server();
        LocationView view = AppHost.show(LocationView.class, new Intent());
        ((EditText) view.findViewById(R.id.activity_location_edit_text)).setText("읍");
        view.findViewById(R.id.activity_location_search_image_view).performClick();
        View progress = view.findViewById(R.id.activity_location_progress_bar);
        AppHost.waitFor(() -> progress.getVisibility() == View.GONE, 10000);

        List<String> shown = new ArrayList<>();
        for (View row : rows(view.findViewById(R.id.activity_location_recycler_view))) {
            TextView title = row.findViewById(R.id.activity_location_title_item_text_view);
            if (title != null) shown.add(title.getText().toString());
            else shown.add(text(row, R.id.activity_location_content_item_name_text_view) + "|"
                    + text(row, R.id.activity_location_content_item_li_name_text_view));
        }
        // The expected order is the town heading, a town row with an empty village part, the
        // village heading, then 읍내리 under 가평읍; rows are written as name|village.
        assertEquals(List.of(view.getString(R.string.emd_search_result), "경기도 가평군 가평읍|",
                view.getString(R.string.li_search_result), "경기도 가평군 가평읍|읍내리"), shown);
    }

    @Test
    public void fortuneIsShownForTwoZodiacSigns() throws Exception {
        MainActivity main = AppHost.startApp();
        TodayFortuneActivity fortune = open(main, R.id.main_today_fortune_layout, TodayFortuneActivity.class);
        View result = fortune.findViewById(R.id.today_fortune_result_layout);
        TextView review = fortune.findViewById(R.id.today_fortune_general_review);
        TextView firstYear = fortune.findViewById(R.id.today_fortune_1_1_text_view);

        // After submit the result layout replaces the submit layout, and the default sign's rows
        // start at 48년생 and 60년생, twelve years apart.
        fortune.findViewById(R.id.today_fortune_submit_button).performClick();
        AppHost.waitFor(() -> result.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, fortune.findViewById(R.id.today_fortune_submit_layout).getVisibility());
        assertEquals("48년생", firstYear.getText().toString());
        assertEquals("60년생", ((TextView) fortune.findViewById(R.id.today_fortune_2_1_text_view)).getText().toString());
        String mouse = review.getText().toString();
        assertFalse(mouse.isEmpty());
        assertFalse(((TextView) fortune.findViewById(R.id.today_fortune_1_2_text_view)).getText().toString().isEmpty());

        // Dismisses every dialog still showing, so the latest dialog after the year tap is the
        // year picker itself.
        for (Dialog d = ShadowDialog.getLatestDialog(); d != null && d.isShowing(); d = ShadowDialog.getLatestDialog())
            d.dismiss();
        fortune.findViewById(R.id.today_fortune_year_layout).performClick();
        androidx.appcompat.app.AlertDialog years = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the horse sign moves the first birth year to 54년생, which the wait below watches
        // for.
        shadowOf(years.getListView()).performItemClick(6); // 말띠
        AppHost.waitFor(() -> "54년생".equals(firstYear.getText().toString()), 10000);
        assertEquals("말띠", ((TextView) fortune.findViewById(R.id.today_fortune_year_text_view)).getText().toString());

        // Switching to the week tab keeps the chosen sign's years and still shows a review.
        fortune.findViewById(R.id.today_fortune_week_text_view).performClick();
        assertEquals("54년생", firstYear.getText().toString());
        assertFalse(review.getText().toString().isEmpty());
    }

    @Test
    public void aFortuneAnsweredAfterItsScreenClosedOpensNoDialog() throws Exception {
        AppHost.server();
        // A static flag, reset so this run does not depend on what earlier tests left in it.
        TodayFortuneActivity.isAdShowed = false;
        org.robolectric.android.controller.ActivityController<TodayFortuneActivity> screen =
                AppHost.open(TodayFortuneActivity.class, new Intent());
        screen.get().findViewById(R.id.today_fortune_submit_button).performClick();
        // the answer arrives and waits on the main looper until the screen is gone
        Thread.sleep(1500);
        // The screen is destroyed before the waiting answer is handled; once it is handled, no
        // dialog may be showing.
        screen.pause().stop().destroy();
        AppHost.waitFor(() -> true, 0);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest != null && latest.isShowing());
    }

    @Test
    public void fortuneOfflineRefusesAndHidesNoSpinner() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the app treat the device as offline, so submit must refuse with
        // a toast before any spinner or layout change.
        shadowOf(cm).setActiveNetworkInfo(null);
        TodayFortuneActivity fortune = AppHost.show(TodayFortuneActivity.class, new Intent());
        fortune.findViewById(R.id.today_fortune_submit_button).performClick();
        assertEquals("운세 확인을 위해 네트워크 연결이 필요합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fortune.findViewById(R.id.today_fortune_progress_bar).getVisibility());
        assertEquals(View.VISIBLE, fortune.findViewById(R.id.today_fortune_submit_layout).getVisibility());
    }

    // --- helpers ---

    /** The host grants location and stands in Seoul (서울특별시, by HostGeocoder). */
    private static void hostInSeoul() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(37.5700);
        here.setLongitude(126.9820);
        // The location the location client reports to the app until forgetHostLocation clears it.
        FusedLocationProviderClient.setHostLocation(here);
        HostGeocoder.adminArea = "서울특별시";
    }

    /** Sends the app's requests to a port nobody listens on; AppHost.server() points them back. */
    private static void pointTheNetworkAtADeadPort() throws Exception {
        int deadPort;
        // Port 0 lets the system choose a free port; the socket is closed once the port is read,
        // so nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        StandInNetwork.install("127.0.0.1", deadPort);
    }

    /** A device of its own, so requests stored by the shared stand-in server in other tests don't show. */
    private static void newDevice() {
        // System.nanoTime makes each call's id differ from earlier ones.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
    }

    private static <T extends android.app.Activity> T open(MainActivity main, int viewId, Class<T> type) throws Exception {
        // Clicks the tile and checks that the started intent names the expected screen, then shows
        // that screen with the same intent so its extras come along.
        main.findViewById(viewId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppHost.show(type, next);
    }

    /** Types the text into the send dialog and presses OK; returns the dialog. */
    private static Dialog send(NeedListActivity needs, String text) {
        needs.findViewById(R.id.request_need_send_button).performClick();
        // The send dialog is taken to be the latest dialog the click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_send_edit_text)).setText(text);
        dialog.findViewById(R.id.dialog_send_ok_button).performClick();
        return dialog;
    }

    private static void sendAndWait(NeedListActivity needs, String text) throws Exception {
        Dialog dialog = send(needs, text);
        View progress = needs.findViewById(R.id.request_need_progress_bar);
        // Done means the dialog has closed and the reload spinner is gone; only then is the
        // success toast checked.
        AppHost.waitFor(() -> !dialog.isShowing() && progress.getVisibility() == View.GONE, 10000);
        assertEquals("전송을 완료하였습니다.", ShadowToast.getTextOfLatestToast());
    }

    /** Lays the list out tall enough for every row and returns the rows in order. */
    private static List<View> rows(RecyclerView list) {
        // An exact 1080 by 100000 size lets the RecyclerView lay out every row at once; without a
        // measure and layout it would have no child views to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View row, int id) {
        // Throws if the row has no view with this id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
