/*
 * Profile screen: for a signed-in user with loaded data it lists a header plus activity and info
 * entries, and otherwise it shows a login prompt that opens the main screen's login sheet.
 * onCreate attaches the scroll listener, then the click handlers, then builds the list. updateUI,
 * reached through the static instance, refills the same list after the user data changes. The
 * static helpers serve other screens: requestEMDCode sends an EMDCodeRequest through Volley,
 * convertResizeImage shrinks a picked image into a cache file, and the setProfileImage overloads
 * load a profile picture from a URL, a drawable name or a default icon.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.ProfileAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.rentarex.EMDCodeRequest;
import com.vo.ProfileVo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ProfileFragmentActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private List<ProfileVo> list;
    private ProfileAdapter adapter;
    private View dividerView;
    private ProgressBar progressBar;
    /**
     * Set in onCreate and cleared in onDestroy, so that other classes can call updateUI,
     * showProgressBar or dismissProgressBar only while this screen exists.
     */
    public static ProfileFragmentActivity _ProfileFragmentActivity;
    private ImageView modifyImageView;
    private ImageView backImageView;
    private ImageView settingImageView;
    private LinearLayout needLoginLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile);

        _ProfileFragmentActivity = this;

        initVars();
        setVars();
        setClickListeners();
        configRecyclerView();
    }

    private void initVars() {
        dividerView = findViewById(R.id.fragment_profile_divider_view);
        progressBar = findViewById(R.id.fragment_profile_progress_bar);
        modifyImageView = findViewById(R.id.fragment_profile_user_info_modify_image_view);
        settingImageView = findViewById(R.id.profile_setting_image_view);
        recyclerView = findViewById(R.id.fragment_profile_recycler_view);
        needLoginLayout = findViewById(R.id.fragment_profile_need_login_layout);
        backImageView = findViewById(R.id.fragment_profile_back_image_view);
    }

    public void setVars() {
        // The listener is attached to the view tree, so it runs for every scroll change and keeps
        // the divider hidden while the list is at its top.
        recyclerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 맨 위에 있어 더 위로 스크롤할 수 없으면 구분선을 숨긴다.
                if (!recyclerView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.GONE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setClickListeners() {
        modifyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen only when the user is logged in and the user data is
                // loaded; otherwise the tap does nothing.
                if (SplashActivity.isLogined()) {
                    if (SplashActivity.userVo != null) {
                        Intent intent = new Intent(ProfileFragmentActivity.this, UserModifyActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        settingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileFragmentActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        needLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login sheet belongs to MainActivity, so this screen closes itself to reveal
                // it. Nothing happens if the main activity or its sheet is absent.
                if (MainActivity._MainActivity != null && MainActivity._MainActivity.getLoginBottomSheetDialog() != null) {
                    MainActivity._MainActivity.getLoginBottomSheetDialog().show();
                    ProfileFragmentActivity.this.finish();
                }
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileFragmentActivity.this.finish();
            }
        });
    }

    public void updateUI() {
        setAdapterList();
    }

    private void configRecyclerView() {
        setAdapterList();

        // setAdapterList has already filled the list, so the adapter starts with the full rows.
        // The notify call inside setAdapterList is skipped on this first pass because the adapter
        // is still null.
        adapter = new ProfileAdapter(R.layout.fragment_profile_header_item, R.layout.fragment_profile_title_item, R.layout.fragment_profile_content_item, R.layout.copy_right_item, R.layout.divider_item, list, ProfileFragmentActivity.this, null, ProfileFragmentActivity.this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(ProfileFragmentActivity.this));
    }

    /**
     * Clears and refills the one list instance that the adapter holds. With no login the list
     * stays empty and only the login prompt is visible.
     */
    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        if (SplashActivity.isLogined() && SplashActivity.userVo != null) {
            list.add(new ProfileVo(SplashActivity.userVo.getProfileUrl(), SplashActivity.userVo.getUserName(), SplashActivity.userVo.getGender(), SplashActivity.userVo.getClover(), SplashActivity.userVo.getMbtiType(), SplashActivity.userVo.getBirthday(), SplashActivity.userVo.getIntroduce(), SplashActivity.userVo.getEmdCode(), null, 0, ProfileVo.ViewType.HEADER));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_activity), 0, ProfileVo.ViewType.TITLE));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_post), 0, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_comment), 1, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_like), 6, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, null, 0, ProfileVo.ViewType.DIVIDER));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_info), 0, ProfileVo.ViewType.TITLE));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_clover), 2, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.modify_my_info), 3, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_town_setting), 4, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, null, 0, ProfileVo.ViewType.COPYRIGHT));

            // Once logged in, any login sheet still open on the main screen is closed.
            if (MainActivity._MainActivity != null && MainActivity._MainActivity.getLoginBottomSheetDialog() != null) {
                MainActivity._MainActivity.getLoginBottomSheetDialog().dismiss();
            }
            hideEmptyView();
        } else {
            // The progress bar is hidden here so that a pending load indicator does not stay over
            // the login prompt.
            dismissProgressBar();
            showEmptyView();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        _ProfileFragmentActivity = null;
        Log.d("Test", "onDestroy: ProfileFragment");
        super.onDestroy();
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        needLoginLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        needLoginLayout.setVisibility(View.GONE);
    }

    /**
     * Failures go to an empty error listener, so the caller's listener hears only successful
     * responses. Caching is turned off, so each call is sent to the network.
     */
    public static void requestEMDCode(String emd, Response.Listener<String> listener, Context context) {
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };

        EMDCodeRequest request = new EMDCodeRequest(emd, false, listener, errorListener);
        request.setShouldCache(false);

        // A new Volley queue is created for each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    public static Uri convertResizeImage(Uri imageCaptureUri, Context context) {
        try {
            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageCaptureUri);

            // Halves each side with integer division, for example 4000x3000 to 2000x1500 or 1001
            // to 500, and then writes the result as a JPEG at quality 70.
            int newWidth = originalBitmap.getWidth() / 2;
            int newHeight = originalBitmap.getHeight() / 2;

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);

            // The file gets a unique name in the app cache directory, so repeated calls do not
            // overwrite each other.
            File resizedFile = File.createTempFile("resized_image", ".jpg", context.getCacheDir());

            FileOutputStream fileOutputStream = new FileOutputStream(resizedFile);
            fileOutputStream.write(outputStream.toByteArray());
            fileOutputStream.close();

            return Uri.fromFile(resizedFile);
        } catch (Exception e) {
            Log.d("Test", "convertResizeImage 실패");
            // On any failure the original image Uri is returned unchanged, so callers always get a
            // usable Uri.
            return imageCaptureUri;
        }
    }

    /**
     * A null or empty URL shows the gender default. A value starting with "http" loads through
     * Glide, using a gray placeholder while loading and the gender default as the fallback. Any
     * other value is treated as the name of a drawable in this app's package.
     */
    public static void setProfileImage(ImageView imageView, String profileUrl, int gender, Context context) {
        if (profileUrl == null || profileUrl.isEmpty()) {
            imageView.setImageResource(getDefaultGenderDrawableId(gender));
        } else {
            if (profileUrl.startsWith("http")) {
                Glide.with(context).load(profileUrl).placeholder(R.color.gray_ball).centerCrop().fallback(getDefaultGenderDrawableId(gender)).into(imageView);
            } else {
                imageView.setImageResource(context.getResources().getIdentifier(profileUrl, "drawable", context.getPackageName()));
            }
        }
    }

    /**
     * Same rules as the gender overload, but the generic user icon replaces every gender-based
     * default.
     */
    public static void setProfileImage(ImageView imageView, String profileUrl, Context context) {
        if (profileUrl == null || profileUrl.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_user);
        } else {
            if (profileUrl.startsWith("http")) {
                Glide.with(context).load(profileUrl).placeholder(R.color.gray_ball).centerCrop().fallback(R.drawable.ic_user).into(imageView);
            } else {
                imageView.setImageResource(context.getResources().getIdentifier(profileUrl, "drawable", context.getPackageName()));
            }
        }
    }

    /**
     * Gender 0 maps to the man icon and 1 to the woman icon; every other value falls back to the
     * generic user icon.
     */
    private static int getDefaultGenderDrawableId(int gender) {
        switch (gender) {
            case 0:
                return R.drawable.ic_man;
            case 1:
                return R.drawable.ic_woman;
            default:
                return R.drawable.ic_user;
        }
    }
}
