/*
 * Finds lotto stores near the device and shows them on a map. onCreate checks the network and then
 * loads the map asynchronously. onMapReady sets up marker clustering and asks for location
 * permission, and once permission is held, startLocationUpdates requests fixes. The first fix
 * moves the camera, stops the updates and calls requestArea, which geocodes on a worker thread and
 * posts back to the main thread to call requestMarket with a shortened province name.
 * setMarketList parses the Volley response into the list field, and setMarkers draws it; the
 * location field marks that a fix was taken, and the shared static banner is attached in onCreate
 * and detached in onDestroy.
 */
package com.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;
import com.manager.LottoMapJSON;
import com.manager.MarkerRenderer;
import com.manager.NetworkStatus;
import com.rentarex.LottoMapRequest;
import com.vo.MarketClusterVo;
import com.vo.MarketVo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Lotto stores near the user: the device location gives the province (시/도, through Geocoder),
 * LottoMapRequest fetches that province's stores, LottoMapJSON reads each store into a MarketVo,
 * and the open stores become clustered markers drawn by MarkerRenderer.
 */
public class NearMarketActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * One banner shared between screens (created in SplashActivity). It must be detached from its
     * old parent before it is added here.
     */
    public static AdView adView;

    private Toolbar toolbar;
    private RequestQueue requestQueue;
    private TextView areaTextView;
    private LinearLayout progressBarLayout;
    private LinearLayout bannerLayout;

    /**
     * Null until onMapReady runs. startLocationUpdates and onRestart check it because a permission
     * result or a restart can arrive before the map is ready.
     */
    private GoogleMap mGoogleMap;
    private ClusterManager<MarketClusterVo> clusterManager;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationRequest locationRequest;
    /**
     * Stays null until the first fix. Once it is set, locationCallback ignores later results and
     * onRestart stops asking for updates.
     */
    private Location location;

    /**
     * Holds the stores from the last response, keeping only open ones with a position. It is
     * cleared and refilled on every response.
     */
    private ArrayList<MarketVo> list;
    private String areaName;

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from any other.
     */
    private final static int PERMISSIONS_REQUEST_CODE = 100;
    private String[] REQUIRED_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_market);

        initVars();
        setToolbar();
        showBannerAdView();

        // The network is checked before the map is requested, so with no connection the screen
        // closes without asking for location. The banner has already been attached by then.
        if (NetworkStatus.getConnectivityStatus(this) == NetworkStatus.TYPE_NOT_CONNECTED) {
            SplashActivity.showToast(this, "판매점 확인을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
            finish();
            return;
        }

        setGoogleMap();
    }

    private void initVars() {
        toolbar = findViewById(R.id.near_market_toolbar);
        areaTextView = findViewById(R.id.near_market_area_text_view);
        progressBarLayout = findViewById(R.id.near_market_progress_bar_layout);
        bannerLayout = findViewById(R.id.near_market_banner_layout);
        list = new ArrayList<>();
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setGoogleMap() {
        // Asks for high-accuracy fixes, but only the first fix is used.
        locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.near_market_map_fragment);
        // If the fragment is missing from the layout, onMapReady never runs and no location is
        // asked for.
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // The renderer is set here, before setMarkers adds any items, so MarkerRenderer draws
        // every marker and cluster.
        clusterManager = new ClusterManager<>(this, mGoogleMap);
        clusterManager.setRenderer(new MarkerRenderer(this, mGoogleMap, clusterManager));
        // Clusters are recomputed whenever the camera stops, so zooming splits and merges them.
        mGoogleMap.setOnCameraIdleListener(clusterManager);

        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);

        // Start where NewFirstMarketActivity starts until the device location arrives.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(37.482737, 126.842391)));
        // Zoom 6 shows a wide area around the start point; the first fix later zooms in to 14.
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(6));

        // Either fine or coarse location is enough (see checkPermission). Otherwise both are
        // requested and the answer comes back in onRequestPermissionsResult.
        if (checkPermission()) {
            startLocationUpdates();
        } else {
            // The explanatory toast appears only when the system reports that the user has already
            // declined once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, REQUIRED_PERMISSIONS[0])) {
                SplashActivity.showToast(this, "판매점 위치 확인을 위해 위치 접근 권한이 필요합니다.", Toast.LENGTH_SHORT);
            }
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A result of a different length, such as the empty array of an interrupted request, is
        // ignored, and nothing starts.
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length == REQUIRED_PERMISSIONS.length) {
            for (int result : grantResults) {
                // A denied entry closes the screen only when neither permission is held. With
                // coarse granted and fine denied, checkPermission is true, so the loop passes and
                // updates start.
                if (result != PackageManager.PERMISSION_GRANTED && !checkPermission()) {
                    SplashActivity.showToast(this, "권한 설정이 필요합니다.", Toast.LENGTH_SHORT);
                    finish();
                    return;
                }
            }
            startLocationUpdates();
        }
    }

    /**
     * True when at least one of fine or coarse location is granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the device's location switch: either the GPS provider or the network provider being
     * enabled counts as on.
     */
    private boolean checkLocationServicesStatus() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Asks for location updates until the first fix arrives (locationCallback stops them).
     */
    private void startLocationUpdates() {
        // With location services off, the user is offered the settings screen. Returning from it
        // triggers onRestart, which calls this method again.
        if (!checkLocationServicesStatus()) {
            showDialogForLocationServiceSetting();
            return;
        }
        // This guards the call from onRequestPermissionsResult, which can run before the map is
        // ready.
        if (!checkPermission() || mGoogleMap == null) {
            return;
        }
        progressBarLayout.setVisibility(View.VISIBLE);
        // Fixes are delivered on the calling thread's looper. Every caller here runs on the main
        // thread, so the callback can touch the map and views.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        // Turns on the map's my-location layer; the permission check above comes first.
        mGoogleMap.setMyLocationEnabled(true);
    }

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            List<Location> locationList = locationResult.getLocations();
            // An empty batch is ignored, and so is any batch after the first fix, since results
            // already in flight can still arrive after removeLocationUpdates.
            if (locationList.size() == 0 || location != null) {
                return;
            }

            // One fix is enough: the stores are looked up once for the area the user is in.
            location = locationList.get(locationList.size() - 1);
            // Updates stop as soon as one fix is taken. onStop also removes the callback for the
            // case where no fix ever came.
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);

            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            // Zooms in from the start view's 6 to 14 around the fix.
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(14));

            // The fix is passed in so the worker thread does not read the field.
            requestArea(location);
        }
    };

    /**
     * Geocoder may block, so the province is looked up off the main thread and the stores are
     * requested back on it.
     */
    private void requestArea(Location location) {
        // The handler is bound to the main looper so the geocoder result can update views and
        // start the Volley request on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String adminArea = null;
                try {
                    // Locale.KOREA makes the address come back in Korean, which is the form
                    // getSidoName expects. Only one result is asked for.
                    List<Address> addresses = new Geocoder(NearMarketActivity.this, Locale.KOREA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        // getAdminArea is the top-level administrative division, the province or
                        // metropolitan city.
                        adminArea = addresses.get(0).getAdminArea();
                    }
                } catch (Exception e) {
                    // Any geocoder failure leaves adminArea null, and the main-thread block then
                    // reports the area as unknown.
                    Log.d("Test", "NearMarket geocoder: " + e);
                }

                // A separate variable is needed because the anonymous Runnable can capture only an
                // effectively final local, and adminArea is reassigned.
                String finalAdminArea = adminArea;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalAdminArea == null || finalAdminArea.isEmpty()) {
                            progressBarLayout.setVisibility(View.GONE);
                            SplashActivity.showToast(NearMarketActivity.this, "현재 위치의 지역을 확인할 수 없습니다.", Toast.LENGTH_SHORT);
                            return;
                        }
                        // areaName keeps the full name for the label that setMarkers writes, while
                        // the request gets the short form.
                        areaName = finalAdminArea;
                        requestMarket(getSidoName(finalAdminArea));
                    }
                });
            }
        }).start();
    }

    /**
     * The province's short name as the request takes it: "서울특별시" gives "서울", "경기도" gives
     * "경기", and the split provinces take their first and third letters ("충청북도" gives "충북").
     */
    private String getSidoName(String adminArea) {
        // A four-letter name ending in 도 with 남 or 북 as its third letter takes its first and third
        // letters, so 경상남도 gives 경남. Any other name keeps its first two letters, so 부산광역시 gives
        // 부산, and a name of one or two letters is returned whole.
        if (adminArea.length() == 4 && adminArea.endsWith("도")
                && (adminArea.charAt(2) == '남' || adminArea.charAt(2) == '북')) {
            return "" + adminArea.charAt(0) + adminArea.charAt(2);
        }
        return adminArea.length() > 2 ? adminArea.substring(0, 2) : adminArea;
    }

    private void requestMarket(String sido) {
        try {
            // The province name is URL-encoded as UTF-8 before LottoMapRequest gets it. The outer
            // catch handles the checked encoding exception.
            LottoMapRequest request = new LottoMapRequest(URLEncoder.encode(sido, "UTF-8"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBarLayout.setVisibility(View.GONE);
                    // Parsing errors and marker errors share one catch, so a malformed response
                    // shows the same toast as a network error.
                    try {
                        setMarketList(response);
                        setMarkers();
                    } catch (Exception e) {
                        Log.d("Test", "NearMarket: " + e);
                        SplashActivity.showToast(NearMarketActivity.this, "판매점 정보를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBarLayout.setVisibility(View.GONE);
                    Log.d("Test", "NearMarket: " + error);
                    SplashActivity.showToast(NearMarketActivity.this, "판매점 정보를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
                }
            });
            // The queue is created on first use and stopped in onDestroy.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(request);
        } catch (Exception e) {
            progressBarLayout.setVisibility(View.GONE);
            Log.d("Test", "NearMarket request: " + e);
        }
    }

    /**
     * The response is a JSON array of stores, or an object holding that array under any key.
     * Closed stores (closedYn "Y") and stores without a position are left out.
     */
    private void setMarketList(String response) throws Exception {
        // The list is cleared first so that a second response replaces the stores instead of
        // adding to them.
        list.clear();

        JSONArray jsonArray = null;
        String body = response.trim();
        // An array body is used as it is. Otherwise the first key whose value is an array wins, in
        // the order JSONObject.keys returns them, and the remaining keys are skipped.
        if (body.startsWith("[")) {
            jsonArray = new JSONArray(body);
        } else {
            JSONObject jsonObject = new JSONObject(body);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext() && jsonArray == null) {
                jsonArray = jsonObject.optJSONArray(keys.next());
            }
        }
        // An object with no array value is a silent return. The list stays empty and setMarkers
        // reports 0 stores.
        if (jsonArray == null) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject store = jsonArray.getJSONObject(i);
            // If a coordinate string is not a number, Float.parseFloat throws, the loop ends, and
            // onResponse shows its toast without calling setMarkers.
            MarketVo vo = new MarketVo(LottoMapJSON.getName(store),
                    LottoMapJSON.getTel(store),
                    Float.parseFloat(LottoMapJSON.getLat(store)),
                    Float.parseFloat(LottoMapJSON.getLon(store)),
                    "Y".equals(LottoMapJSON.isClosed(store)),
                    LottoMapJSON.getLoc(store));
            // A zero in either coordinate counts as having no position.
            if (vo.isClosedYn() || vo.getLat() == 0 || vo.getLon() == 0) {
                continue;
            }
            list.add(vo);
        }
    }

    private void setMarkers() {
        // Old markers are removed first. cluster() then draws the new items at once instead of
        // waiting for the camera to go idle.
        clusterManager.clearItems();
        for (MarketVo vo : list) {
            clusterManager.addItem(new MarketClusterVo(new LatLng(vo.getLat(), vo.getLon()), vo.getMarketName(), vo.getAddress()));
        }
        clusterManager.cluster();

        // Example: 서울특별시 with 12 open stores reads "서울특별시 판매점 12곳".
        areaTextView.setText(areaName + " 판매점 " + list.size() + "곳");
    }

    /**
     * The positive button opens the system location settings. Cancel only closes the dialog, and
     * no location is asked for until the screen restarts.
     */
    private void showDialogForLocationServiceSetting() {
        new AlertDialog.Builder(this)
                .setTitle("위치 서비스 활성화")
                .setMessage("판매점 위치 확인을 위해서는 위치 서비스가 필요합니다\n위치 서비스를 설정하시겠습니까?")
                .setCancelable(true)
                .setPositiveButton("설정", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("취소", null)
                .create()
                .show();
    }

    /**
     * Coming back from the location settings (or from the background) before a fix was found asks
     * again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The map must be ready and a permission held, and a fix already taken means nothing is
        // left to ask for.
        if (location == null && mGoogleMap != null && checkPermission()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        // Stops updates while the screen is hidden so location is not tracked in the background.
        // onRestart starts them again if no fix was taken.
        super.onStop();
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    private void showBannerAdView() {
        try {
            // The banner can have only one parent, so emptying its old parent frees it for
            // bannerLayout. Any exception, such as a null banner or a parent that is not a
            // LinearLayout, is logged and the screen goes on without the banner.
            if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }
            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared banner so another screen can add it.
        if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
            ((LinearLayout) adView.getParent()).removeAllViews();
        }
        // Stops the queue's dispatchers so that queued requests are not run after the screen is
        // gone.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
