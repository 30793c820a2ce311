/*
 * Shows a map of shops for a chosen draw round, with a bottom-sheet list of the same shops. A
 * chain of handler messages drives the loading. A Volley request reads the newest round number,
 * then message 2 fills the header and fetches or reuses a per-round XML file. Message 0 parses
 * that file off the main thread into the shared list, and message 1 builds the map and the list
 * adapter and hides the progress layer. The map, location updates and permission prompts start
 * only at the end of that chain, and the sheet's slide callback keeps the map padding and camera
 * in step with the sheet height.
 */
package com.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.NewFirstMarketAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.manager.PreferenceManager;
import com.rentarex.NewFirstMarketDrwNoRequest;
import com.vo.NewFirstMarketVo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Registered as the map-ready callback in setGoogleMap; most work happens in handler messages and
 * in callbacks from the map, the bottom sheet and the location client.
 */
public class NewFirstMarketActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set in onCreate to the most recently created instance so other classes can reach it; nothing
     * here clears it when the activity finishes.
     */
    public static NewFirstMarketActivity _NewFirstMarketActivity;

    private LinearLayout appBarLayout;
    private LinearLayout progressBarLayout;

    private boolean isUp;
    private View bottomSheet;
    private BottomSheetBehavior<View> persistentBottomSheet;
    private RecyclerView recyclerView;
    private ImageView arrowImageView;
    private LinearLayout rootView;

    private TextView drwNoTextView;
    private TextView dateTextView;
    private ImageView backPressImageView;
    private LinearLayout drwNoLayout;
    private ImageView menuImageView;

    /**
     * Newest round reported by the server; the picker dialog only reloads rounds up to this value.
     */
    private int recentDrwNo;
    /**
     * Round currently shown; it names the cached XML file and the preference key used to read its
     * date.
     */
    private int drwNo;
    private AlertDialog drwNoDialog;
    private AlertDialog menuDialog;

    /**
     * Shared with the adapter and read when markers are drawn; it is only changed on the main
     * thread, while parsing fills a separate list.
     */
    private ArrayList<NewFirstMarketVo> list;

    /**
     * Set by downloadMapXml and read by setAdapterList, so a download or cache check must come
     * before each parse.
     */
    private File xmlFile;
    private String DATA_PATH;

    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationRequest locationRequest;
    private Location location;

    private final static int PERMISSIONS_REQUEST_CODE = 100;
    /**
     * Order matters: the rationale checks treat index 0 as fine and index 1 as coarse location.
     */
    private String[] REQUIRED_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private LatLng currentPosition;
    private CameraUpdate cameraUpdate;
    private SupportMapFragment supportMapFragment;
    private GoogleMap mGoogleMap;
    /**
     * The last two slide offsets; onSlide compares them to decide when to re-apply the camera.
     */
    private float curOffset;
    private float prevOffset;
    /**
     * Camera position saved before the sheet moves; onSlide re-applies it after padding changes
     * and then saves the new position.
     */
    private CameraUpdate curCameraUpdate;
    private CameraUpdate prevCameraUpdate;
    private AlertDialog gpsDialog;
    private NewFirstMarketAdapter adapter;
    private boolean[] offsetShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_first_market);

        _NewFirstMarketActivity = this;

        // Must run first, because the later setup calls use the views and sheet behavior it looks
        // up.
        initVars();
        configBottomSheet();
        setClickListeners();

        try {
            // Starts the asynchronous load chain; the header, list and map are filled in later
            // from handler messages.
            requestDrwNoXml();
        } catch (Exception e) {
            Log.d("Test", "1029: " + e.toString());
        }

        configWindow();
        configWindow2();
    }



    private void initVars() {
        appBarLayout = findViewById(R.id.new_first_market_app_bar_layout);
        progressBarLayout = findViewById(R.id.new_first_market_progress_bar_layout);

        bottomSheet = findViewById(R.id.new_first_market_bottom_sheet_layout);
        persistentBottomSheet = BottomSheetBehavior.from(bottomSheet);
        recyclerView = findViewById(R.id.bottom_sheet_top_list_recycler_view);
        arrowImageView = findViewById(R.id.bottom_sheet_top_list_arrow_image_view);
        rootView = findViewById(R.id.new_first_root_view);

        drwNoTextView = findViewById(R.id.new_first_market_drw_no);
        dateTextView = findViewById(R.id.new_first_market_date);
        backPressImageView = findViewById(R.id.new_first_market_back_press);
        menuImageView = findViewById(R.id.new_first_market_menu_image_view);
        drwNoLayout = findViewById(R.id.new_first_market_drw_no_layout);
    }

    private void configBottomSheet() {
        persistentBottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.d("Test", "slideOffset: " + slideOffset);

                if (mGoogleMap != null) {
                    // Bottom padding grows linearly with the offset: 0 gives 30dp, 0.5 gives 180dp
                    // and 1 gives 330dp, converted to pixels.
                    int curHeight = MainActivity.convertDpToPx(NewFirstMarketActivity.this,(int) (30f + 300f * slideOffset));

                    // Top padding keeps the map's controls and visible center below the app bar
                    // while the bottom follows the sheet.
                    mGoogleMap.setPadding(0, getAppBarHeight(), 0, curHeight);

                    prevOffset = curOffset;
                    curOffset = slideOffset;

                    // Covers slides that did not start from the arrow, such as a map tap or the
                    // back key, where no camera position was saved beforehand.
                    if (curCameraUpdate == null)
                        curCameraUpdate = CameraUpdateFactory.newCameraPosition(mGoogleMap.getCameraPosition());

                    // Re-applies the camera only when the offset moved at least 0.005 since the
                    // last callback; for example, 0.500 to 0.503 is skipped and 0.500 to 0.506 is
                    // not. The move puts the saved position back under the new padding, and the
                    // result is saved for the next step.
                    if (Math.abs(prevOffset - curOffset) >= 0.005) {
                        prevCameraUpdate = curCameraUpdate;
                        mGoogleMap.moveCamera(prevCameraUpdate);

                        curCameraUpdate = CameraUpdateFactory.newCameraPosition(mGoogleMap.getCameraPosition());
                    }

                    // At the two resting ends the camera is re-applied whatever the step size, so
                    // the final padding always gets the saved position.
                    if (curOffset == 0 || curOffset == 1) {
                        Log.d("Test", "move");
                        prevCameraUpdate = curCameraUpdate;
                        mGoogleMap.moveCamera(prevCameraUpdate);

                        curCameraUpdate = CameraUpdateFactory.newCameraPosition(mGoogleMap.getCameraPosition());
                    }
                }
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }
        });

        // The sheet opens expanded with the down arrow and cannot be dragged, so only the arrow, a
        // map tap and the back key change its state.
        persistentBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        arrowImageView.setImageResource(R.drawable.ic_arrow_down_s_line);
        persistentBottomSheet.setDraggable(false);
    }

    private void setClickListeners() {
        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the camera before the state change so onSlide can restore it as the
                // padding shrinks or grows.
                if (mGoogleMap != null)
                    curCameraUpdate = CameraUpdateFactory.newCameraPosition(mGoogleMap.getCameraPosition());

                switch (persistentBottomSheet.getState()) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // Seeds curOffset with the starting end so the first onSlide measures its
                        // step from there.
                        curOffset = 1;
                        persistentBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        arrowImageView.setImageResource(R.drawable.ic_arrow_up_s_line);
                        break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        curOffset = 0;
                        persistentBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                        arrowImageView.setImageResource(R.drawable.ic_arrow_down_s_line);
                        break;
                }
            }
        });

        backPressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt on each tap so the picker starts at the round currently shown.
                createDrwNoDialogDialog();
                drwNoDialog.show();
            }
        });

        menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createMenuDialog builds the dialog only once; later taps show the same instance.
                createMenuDialog();
                menuDialog.show();
            }
        });
    }

    private void configRecyclerView() {
        // Called from message 1 after the list is filled, and makes a new adapter each time. It
        // passes layouts for title, content and ad rows together with the shared list.
        adapter = new NewFirstMarketAdapter(R.layout.bottom_sheet_top_list_title_item,
                R.layout.bottom_sheet_top_list_content_item,
                R.layout.native_small_ad_item,
                list,
                NewFirstMarketActivity.this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(NewFirstMarketActivity.this));
    }

    private void setVars() {
        // The round is shown with the 회 suffix; the picker dialog later splits on that suffix to
        // recover the number.
        drwNoTextView.setText(drwNo + "회");
        // The stored record for a round must have a third "/"-separated field of "-"-separated
        // year, month and day, or the indexing or parsing throws. Integer parsing drops leading
        // zeros, so a month field of "03" is shown as 3.
        String dateData = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info");
        String[] datas = dateData.split("/");
        String[] dateDatas1 = datas[2].split("-");
        int year = Integer.valueOf(dateDatas1[0]);
        int month = Integer.valueOf(dateDatas1[1]);
        int day = Integer.valueOf(dateDatas1[2]);

        dateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
    }

    private void createDrwNoDialogDialog() {
        drwNoDialog = new AlertDialog.Builder(NewFirstMarketActivity.this).create();
        LayoutInflater inflater = LayoutInflater.from(MainActivity._MainActivity);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        final TextView selectDateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        final AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        // Range runs from 262 up to SplashActivity.recentNumber; the start value is parsed back
        // from the header text by cutting at the 회 suffix.
        numberPicker.setMinValue(262);
        numberPicker.setMaxValue(SplashActivity.recentNumber);
        numberPicker.setValue(Integer.valueOf(drwNoTextView.getText().toString().split("회")[0]));

        // Shows the date of the starting value, read with the same record format as setVars.
        String selectPickerDate = PreferenceManager.getString(NewFirstMarketActivity.this, "d" + numberPicker.getValue(), "pref_all_info");
        String[] datas = selectPickerDate.split("/");
        String[] dateDatas = datas[2].split("-");
        int year = Integer.valueOf(dateDatas[0]);
        int month = Integer.valueOf(dateDatas[1]);
        int day = Integer.valueOf(dateDatas[2]);
        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        // Refreshes the date line on every change so the user sees a round's date before
        // confirming it.
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String selectPickerDate = PreferenceManager.getString(MainActivity._MainActivity, "d" + numberPicker.getValue(), "pref_all_info");
                String[] datas = selectPickerDate.split("/");
                String[] dateDatas = datas[2].split("-");

                int year = Integer.valueOf(dateDatas[0]);
                int month = Integer.valueOf(dateDatas[1]);
                int day = Integer.valueOf(dateDatas[2]);

                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus commits any number typed into the picker's text field, so
                // getValue returns it.
                numberPicker.clearFocus();

                // 최신 회차 이하로 설정한 경우
                if (numberPicker.getValue() <= recentDrwNo) {
                    // Message 2 reloads the header and the map data for the chosen round; the
                    // progress layer stays up until parsing and map setup finish.
                    drwNo = numberPicker.getValue();
                    handler.sendEmptyMessage(2);
                }

                // 지도 정보가 업데이트 되지 않은 경우
                else {
                    SplashActivity.showToast(NewFirstMarketActivity.this, numberPicker.getValue() + "회차는 아직 지도에 업데이트 되지 않았습니다.", Toast.LENGTH_SHORT);
                }

                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberPicker.performClick();
            }
        });

        drwNoDialog.setView(view);
        drwNoDialog.create();
    }

    private void createMenuDialog() {
        // Built once and reused, so its text keeps the round and date read at the first build.
        if (menuDialog != null) {
            return;
        }

        menuDialog = new AlertDialog.Builder(NewFirstMarketActivity.this).create();
        LayoutInflater inflater = LayoutInflater.from(NewFirstMarketActivity.this);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_text, null);

        TextView textView = view.findViewById(R.id.dialog_text_view);
        final AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);

        // Uses the record of the newest round, not the round being shown.
        String selectPickerDate = PreferenceManager.getString(NewFirstMarketActivity.this, "d" + recentDrwNo, "pref_all_info");
        String[] datas = selectPickerDate.split("/");
        String[] dateDatas = datas[2].split("-");
        int year = Integer.valueOf(dateDatas[0]);
        int month = Integer.valueOf(dateDatas[1]);
        int day = Integer.valueOf(dateDatas[2]);
        textView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        textView.setText(recentDrwNo + "회차 (" + year + "년 " + month + "월 " + day + "일 추첨) 업데이트 완료");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuDialog.dismiss();
                menuDialog.cancel();
            }
        });

        menuDialog.setView(view);
        menuDialog.create();
    }

    private void showProgressLayout() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressLayout() {
        progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * Lets finally blocks close streams without a nested try; a null argument is ignored and a
     * failed close is only logged.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.d("Test", "close: " + e.toString());
        }
    }

    private void requestDrwNoXml() {
        // Volley delivers the response to listener on the main thread; each call creates a new
        // request queue.
        NewFirstMarketDrwNoRequest newFirstMarketDrwNoRequest = new NewFirstMarketDrwNoRequest(listener);
        RequestQueue requestQueue = Volley.newRequestQueue(NewFirstMarketActivity.this);
        requestQueue.add(newFirstMarketDrwNoRequest);
    }

    private Response.Listener<String> listener = new Response.Listener<String>() {
        // Walks the XML with a pull parser. Each drwNo element whose next event is text sets both
        // recentDrwNo and drwNo, so the last such element wins. After the walk, message 2 starts
        // the header and map load; a parse or number error is only logged, and the chain stops
        // there.
        @Override
        public void onResponse(String s) {
            try {
                XmlPullParser parser = Xml.newPullParser();

                parser.setInput(new StringReader(s));

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (parser.getName().equals("drwNo")) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                recentDrwNo = Integer.valueOf(parser.getText());
                                drwNo = recentDrwNo;
                            }
                        }
                    }

                    eventType = parser.next();

                }

                Log.d("Test", "recentDrwNo: " + recentDrwNo);

                handler.sendEmptyMessage(2);
            } catch (Exception e) {
                Log.d("Test", "1424: " + e.toString());
            }
        }
    };

    /**
     * Bound to the main looper so every step can touch views. Message 2 sets the header and gets
     * the file, message 0 parses it, and message 1 builds the map and the list and hides the
     * progress layer.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                setAdapterList();
            } else if (msg.what == 1) {
                setGoogleMap();
                configRecyclerView();
                dismissProgressLayout();
            } else if (msg.what == 2) {
                setVars();
                downloadMapXml();
            }
        }
    };

    private void downloadMapXml() {
        // Shows the progress layer, then either reuses files-dir/top_info_<round>.xml or downloads
        // it on a worker thread. Both paths end with message 0; a failed download instead hides
        // the progress layer and shows a toast.
        try {
            showProgressLayout();

            DATA_PATH = getFilesDir().getCanonicalPath();

            xmlFile = new File(DATA_PATH + "/top_info_" + drwNo + ".xml");

            // xml 파일이 자기 기기에 이미 다운로드 된 경우 다운로드 하지 않음
            if (xmlFile.exists()) {
                Log.d("Test", "already has " + drwNo + " xml file");
                handler.sendEmptyMessage(0);
            }

            // xml 파일이 자기 기기에 없으면 새롭게 다운로드
            else {
                // Round and file are copied into finals so the worker keeps this call's values
                // even if drwNo or xmlFile change before it finishes.
                final int downloadDrwNo = drwNo;
                final File downloadFile = xmlFile;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection connection = null;
                        InputStream inputStream = null;
                        OutputStream outputStream = null;
                        try {
                            Log.d("Test", downloadDrwNo + " downLoad start");

                            URL url = new URL("https://raw.githubusercontent.com/example-user/LottoMapInfo/master/top_info_" + downloadDrwNo + ".xml");
                            connection = (HttpURLConnection) url.openConnection();
                            int responseCode = connection.getResponseCode();

                            // For any status other than 200 nothing is written and the download
                            // is treated as failed.
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                inputStream = connection.getInputStream();

                                // A false result only means the file already exists; the output
                                // stream truncates it either way.
                                if (downloadFile.createNewFile()) {
                                    Log.d("Test", "File create!");
                                } else {
                                    Log.d("Test", "File already exist");
                                }

                                outputStream = new FileOutputStream(downloadFile);
                                // Copies in 4096-byte chunks until read returns -1 at the end of
                                // the stream.
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, bytesRead);
                                }
                                outputStream.close();
                                inputStream.close();
                                Log.d("Test", "File download complete!");
                            } else {
                                throw new IOException("HTTP " + responseCode);
                            }

                            connection.disconnect();
                            // Sent from the worker; the handler runs the parse step on the main
                            // looper.
                            handler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            Log.d("Test", "downloadMapXml: " + e.toString());
                            // Removes any partial file so the exists check will not treat it as
                            // cached on the next load.
                            downloadFile.delete();
                            // Posted to the main looper because the progress layer and the toast
                            // are views.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressLayout();
                                    SplashActivity.showToast(NewFirstMarketActivity.this, downloadDrwNo + "회차 지도 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT);
                                }
                            });
                        } finally {
                            // Closes whatever is still open when an exception skipped the close
                            // calls above.
                            closeQuietly(outputStream);
                            closeQuietly(inputStream);
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.d("Test", "9102: " + e.toString());
        }
    }

    private void setAdapterList() {
        // Empties the shared list and notifies the adapter before parsing, so rows from an earlier
        // round are not shown during the parse. A worker parses into newList, and the result is
        // added on the main thread, followed by message 1.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Captures the file chosen by the latest downloadMapXml call.
        final File file = xmlFile;
        final ArrayList<NewFirstMarketVo> newList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);

                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inputStream, null);

                    // Counts the title rows added so far; rows are expected in non-decreasing
                    // order of field 5.
                    int rank = 0;
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            if (parser.getName().equals("string")) {
                                if (parser.next() == XmlPullParser.TEXT) {
                                    // Each string element holds one shop as "|"-separated fields;
                                    // fields 2 and 3 are parsed as doubles and field 5 as an
                                    // integer. A row with fewer than six fields throws, the catch
                                    // below logs it, and message 1 is never sent.
                                    String[] datas = parser.getText().split("\\|");

                                    // Title 세팅
                                    if (rank < Integer.valueOf(datas[5])) {
                                        // A row whose field 5 exceeds the count adds one title row
                                        // first and raises the count by exactly one. For example,
                                        // values 1, 1, 2 give title 1, row, row, title 2, row.
                                        rank += 1;
                                        newList.add(new NewFirstMarketVo(null, null, 0, 0, null, rank, NewFirstMarketVo.ViewType.TITLE));
                                    }

                                    newList.add(new NewFirstMarketVo(datas[0], datas[1], Double.valueOf(datas[2]), Double.valueOf(datas[3]), datas[4], Integer.valueOf(datas[5]), NewFirstMarketVo.ViewType.CONTENT));

                                    // 목록 크기가 5의 배수가 되면 광고 항목 추가
                                    if (newList.size() % 5 == 0) {
                                        // Checked only after a content row, but title and ad rows
                                        // count toward the size. Title 1 plus four content rows
                                        // reach size 5 and add an ad as the sixth entry. If a
                                        // title row lands the size on 5, no ad follows until a
                                        // content row reaches 10.
                                        NewFirstMarketVo ad = new NewFirstMarketVo(null, null, 0, 0, null, 0, NewFirstMarketVo.ViewType.AD);
                                        newList.add(ad);
                                    }
                                }
                            }
                        }

                        eventType = parser.next();
                    }
                    Log.d("Test", "size: " + newList.size());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The shared list is only touched on the main thread; message 1 then
                            // draws markers and attaches the adapter.
                            list.addAll(newList);
                            handler.sendEmptyMessage(1);
                        }
                    });
                } catch (Exception e) {
                    Log.d("Test", "102932: " + e.toString());
                } finally {
                    closeQuietly(inputStream);
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Acts only on this activity's request code with results for both permissions. A denial
        // counts only when checkPermission also fails, so either fine or coarse location is enough
        // to start updates. Otherwise a toast is shown and the activity finishes; the longer
        // message is used when the system will no longer show a rationale.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length == REQUIRED_PERMISSIONS.length) {
            boolean check_result = true;

            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED && !checkPermission()) {
                    check_result = false;
                    break;
                }
            }

            if (check_result) {
                startLocationUpdates();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, REQUIRED_PERMISSIONS[0])
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, REQUIRED_PERMISSIONS[1])) {
                    SplashActivity.showToast(NewFirstMarketActivity.this, "권한 설정이 필요합니다.", Toast.LENGTH_SHORT);
                    NewFirstMarketActivity.this.finish();
                } else {
                    SplashActivity.showToast(NewFirstMarketActivity.this, "권한 설정이 필요합니다. 설정(앱 정보)에서 권한을 허용해야 합니다.", Toast.LENGTH_SHORT);
                    NewFirstMarketActivity.this.finish();
                }
            }
        }
    }

    /**
     * FusedLocationProviderClient 의 콜백 메소드를 받을 수 있는 오브젝트
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Takes the last location in the batch and moves the camera there at zoom 6.
            // mGoogleMap is already set, because updates are only requested after the map loads.
            super.onLocationResult(locationResult);
            List<Location> locationList = locationResult.getLocations();

            if (locationList.size() > 0) {
                location = locationList.get(locationList.size() - 1);

                currentPosition
                        = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate update = CameraUpdateFactory.newLatLng(currentPosition);
                mGoogleMap.moveCamera(update);
                mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(6));
            }
        }
    };

    /**
     * 구글 맵을 만드는 메소드
     */
    private void setGoogleMap() {
        // Prepares a high-accuracy request and the location client used later by
        // startLocationUpdates and onStart, then asks the fragment for the map; onMapReady follows
        // asynchronously.
        locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.new_first_market_map_fragment);
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // All setup waits for the loaded callback, so mGoogleMap stays null until tiles have
        // loaded. Until then the slide, arrow and onStart handling skip the map.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mGoogleMap = googleMap;

                // Updates start at once if either permission is held; otherwise the system prompt
                // is shown and onRequestPermissionsResult continues from there.
                if (checkPermission()) {
                    startLocationUpdates();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(NewFirstMarketActivity.this, REQUIRED_PERMISSIONS[0])) {
                        SplashActivity.showToast(NewFirstMarketActivity.this, "판매점 위치 확인을 위해 위치 접근 권한이 필요합니다.", Toast.LENGTH_SHORT);
                    }
                    ActivityCompat.requestPermissions(NewFirstMarketActivity.this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);
                }

                mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // A map tap collapses the sheet to show more of the map.
                        persistentBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        arrowImageView.setImageResource(R.drawable.ic_arrow_up_s_line);
                    }
                });

                // Initial padding matches the current app bar and sheet heights, the same values
                // onSlide later recomputes.
                mGoogleMap.setPadding(0, getAppBarHeight(), 0, bottomSheet.getHeight());

                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

                // 내 위치 버튼을 지도 오른쪽 위로 옮김
                try {
                    // Finds the button through numeric view ids inside the fragment's view; if any
                    // step fails, the error is logged and the button keeps its default place.
                    View locationButton = ((View) supportMapFragment.getView().findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                    rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    rl.setMargins(0, MainActivity.convertDpToPx(NewFirstMarketActivity.this, 36), MainActivity.convertDpToPx(NewFirstMarketActivity.this, 16), 0);
                } catch (Exception e) {
                    Log.d("Test", "error121: " + e);
                }
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);

                // 지도 초기 시작 위치 설정
                LatLng location = new LatLng(37.482737, 126.842391);
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
                mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(6));

                // Removes old markers, then adds one per list entry with a nonzero latitude; title
                // and ad rows are built with 0 coordinates, so they are skipped.
                mGoogleMap.clear();
                for (NewFirstMarketVo vo : list) {
                    if (vo.getLat() == 0) {
                        continue;
                    }

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(vo.getLat(), vo.getLon()));
                    markerOptions.title(vo.getName());
                    markerOptions.snippet(vo.getAddress());

                    Bitmap bitmap = null;
                    int markerRid = R.mipmap.first_marker;

                    // Rank 1 gets the first marker image and any other rank the second.
                    if (vo.getRank() == 1) {
                        markerRid = R.mipmap.first_marker;
                    } else {
                        markerRid = R.mipmap.second_marker;
                    }

                    bitmap = Bitmap.createBitmap(((BitmapDrawable) getResources().getDrawable(markerRid)).getBitmap());
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    mGoogleMap.addMarker(markerOptions);
                }
            }
        });
    }

    /**
     * 위치 접근 권한이 있는지 확인
     */
    private boolean checkPermission() {

        int hasFineLocationPermission = ContextCompat.checkSelfPermission(NewFirstMarketActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int hasCoarseLocationPermission = ContextCompat.checkSelfPermission(NewFirstMarketActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // Returns true when either permission is granted, so coarse location alone is accepted.
        if (hasFineLocationPermission == PackageManager.PERMISSION_GRANTED ||
                hasCoarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * 위치 서비스와 권한을 확인한 뒤 위치 업데이트를 요청
     */
    private void startLocationUpdates() {
        // With location services off, the settings dialog is shown and no updates are requested on
        // this call.
        if (!checkLocationServicesStatus()) {
            Log.d("Test", "startLocationUpdates: call showDialogForLocationServiceSetting");

            showDialogForLocationServiceSetting();
        } else {
            // Repeats the permission check, because this is also reached from the permission
            // result.
            if (!checkPermission()) {
                Log.d("Test", "startLocationUpdates: need permissions");
                return;
            }

            // Updates arrive on the calling thread's looper, and the map's own location layer is
            // turned on.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            mGoogleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * 권한이 있으면 위치 업데이트를 다시 요청
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Both checks are needed because onStart also runs before the map has loaded, when the
        // client or the map may still be null.
        if (checkPermission()) {
            if (fusedLocationProviderClient != null && mGoogleMap != null) {
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);
                if (mGoogleMap != null) {
                    mGoogleMap.setMyLocationEnabled(true);
                }
            }
        }
    }

    /**
     * 화면이 보이지 않을 때 위치 업데이트를 중단
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (fusedLocationProviderClient != null) {
            // 구글 api 에게 더이상 위치 업데이트가 필요없으므로 알림
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * GPS 또는 네트워크 위치 제공자가 활성화 상태인지 확인
     */
    public boolean checkLocationServicesStatus() {
        LocationManager locationManager
                = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // 위치 설정 화면 실행용 런처 (액티비티 시작 전에 등록해야 함)
    private final ActivityResultLauncher<Intent> locationSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        checkLocationServicesStatus();
                    }
                }
            });

    /**
     * GPS 가 비활성화 상태일 때 유저에게 위치 설정 활성화를 시키기 위한 다이얼로그 생성
     */
    private void showDialogForLocationServiceSetting() {
        // Rebuilt on each call and kept in gpsDialog so the cancel button can close it; the
        // positive button opens the system location settings through locationSettingsLauncher.
        gpsDialog = new AlertDialog.Builder(this)
                .setTitle("위치 서비스 활성화")
                .setMessage("판매점 위치 확인을 위해서는 위치 서비스가 필요합니다\n위치 서비스를 설정하시겠습니까?")
                .setCancelable(true)
                .setPositiveButton("설정"
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            Intent callGPSSettingIntent
                                    = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            locationSettingsLauncher.launch(callGPSSettingIntent);
                        } catch (Exception e) {
                            Log.d("Test", "5512: " + e);
                        }
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        gpsDialog.dismiss();
                        gpsDialog.cancel();
                    }
                })
                .create();

        gpsDialog.show();
    }

    private void configWindow() {
    }

    /**
     * 상태바 높이 반환
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks the platform dimension up by name; returns 0 when it is not defined.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen","android");
        if (resourceId != 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getNavigationBarHeight() {
        int result = 0;
        // Same lookup as getStatusBarHeight for the navigation bar dimension, with 0 when it is
        // absent.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    private int getAppBarHeight() {
        // Returns 0 until the app bar has been laid out.
        return appBarLayout.getHeight();
    }

    private void configWindow2() {
        // Lets content draw under the status bar, clears the translucent flag and makes the bar
        // transparent so the map shows through.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private void setWindowFlag(int bits, boolean on) {
        // For example, with flags 0b0110 and bits 0b0100, on=false leaves 0b0010 and on=true
        // leaves 0b0110; the attributes are written back so the change takes effect.
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        getWindow().setAttributes(winParams);
    }

    public GoogleMap getmGoogleMap() {
        // Gives other classes the map, which stays null until the map has loaded.
        return mGoogleMap;
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an expanded sheet; only a press while it is already
        // collapsed leaves the activity.
        if (persistentBottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            super.onBackPressed();
        } else {
            persistentBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            arrowImageView.setImageResource(R.drawable.ic_arrow_up_s_line);
        }
    }
}
