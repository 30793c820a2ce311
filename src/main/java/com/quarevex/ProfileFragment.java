/*
 * Builds the profile tab's view in onCreateView. It finds the views, hides the back button, ties
 * the divider to the scroll position, wires the clicks and fills the row list before creating the
 * adapter over that same list. Which rows appear depends on SplashActivity's login state and
 * userVo, which are re-read each time updateUI rebuilds the list. The static helpers at the bottom
 * serve other screens too: UserProfileActivity uses setProfileImage and requestEMDCode to draw
 * another user's header.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.R;
import com.activity.SettingActivity;
import com.activity.SplashActivity;
import com.activity.UserModifyActivity;
import com.adapter.ProfileAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.rentarex.EMDCodeRequest;
import com.vo.ProfileVo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile tab of the bottom navigation; the fragment twin of ProfileFragmentActivity. A logged-in
 * user with a loaded userVo sees the menu rows; otherwise only the login prompt layout is shown.
 */
public class ProfileFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view is alive.
     */
    public static ProfileFragment _ProfileFragment = null;
    /**
     * The banner of the profile header, made and loaded by SplashActivity.
     */
    public static AdView adView;

    private RecyclerView recyclerView;
    /**
     * Owned by this fragment and handed to ProfileAdapter, which reads it directly. setAdapterList
     * clears and refills it rather than replacing it, so the adapter always sees the current rows.
     */
    private List<ProfileVo> list;
    private ProfileAdapter adapter;
    private View dividerView;
    private ProgressBar progressBar;
    private ImageView modifyImageView;
    private ImageView backImageView;
    private ImageView settingImageView;
    private LinearLayout needLoginLayout;

    /**
     * Root of the inflated layout; every view lookup in initVars goes through it.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        _ProfileFragment = this;

        initVars();
        setVars();
        setClickListeners();
        // Runs after initVars because setAdapterList, called inside, toggles the progress bar and
        // the login layout found there.
        configRecyclerView();

        return rootView;
    }

    private void initVars() {
        dividerView = rootView.findViewById(R.id.fragment_profile_divider_view);
        progressBar = rootView.findViewById(R.id.fragment_profile_progress_bar);
        modifyImageView = rootView.findViewById(R.id.fragment_profile_user_info_modify_image_view);
        settingImageView = rootView.findViewById(R.id.profile_setting_image_view);
        recyclerView = rootView.findViewById(R.id.fragment_profile_recycler_view);
        needLoginLayout = rootView.findViewById(R.id.fragment_profile_need_login_layout);
        backImageView = rootView.findViewById(R.id.fragment_profile_back_image_view);
    }

    public void setVars() {
        // A tab has nowhere to go back to.
        backImageView.setVisibility(View.GONE);

        // The listener is registered on the view tree, so it fires for any scroll in that tree and
        // re-checks the list's own position each time.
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
                // Editing needs a loaded user, so the tap does nothing while logged out.
                if (SplashActivity.isLogined() && SplashActivity.userVo != null) {
                    Intent intent = new Intent(getContext(), UserModifyActivity.class);
                    startActivity(intent);
                }
            }
        });

        settingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });

        needLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login sheet belongs to MainActivity and is reached through its static
                // reference. If either is absent, the tap does nothing.
                if (MainActivity._MainActivity != null && MainActivity._MainActivity.getLoginBottomSheetDialog() != null) {
                    MainActivity._MainActivity.getLoginBottomSheetDialog().show();
                }
            }
        });
    }

    /**
     * Rebuilds the rows in place and notifies the adapter.
     */
    public void updateUI() {
        setAdapterList();
    }

    private void configRecyclerView() {
        // The list is filled before the adapter exists, so the notify inside is skipped.
        setAdapterList();

        // Built here, during view creation, because the adapter registers the photo picker result
        // with this fragment, which must happen before the fragment is started.
        adapter = new ProfileAdapter(R.layout.fragment_profile_header_item, R.layout.fragment_profile_title_item, R.layout.fragment_profile_content_item, R.layout.copy_right_item, R.layout.divider_item, list, getContext(), ProfileFragment.this, null);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Same rows as ProfileFragmentActivity: the CONTENT kinds are what ProfileAdapter switches on.
     */
    private void setAdapterList() {
        // Created on the first call, from configRecyclerView; every later call empties the same
        // list in place.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        if (SplashActivity.isLogined() && SplashActivity.userVo != null) {
            // The header row copies the current user's fields at this moment. Later changes to
            // userVo show only after updateUI rebuilds the rows.
            list.add(new ProfileVo(SplashActivity.userVo.getProfileUrl(), SplashActivity.userVo.getUserName(), SplashActivity.userVo.getGender(), SplashActivity.userVo.getClover(), SplashActivity.userVo.getMbtiType(), SplashActivity.userVo.getBirthday(), SplashActivity.userVo.getIntroduce(), SplashActivity.userVo.getEmdCode(), null, 0, ProfileVo.ViewType.HEADER));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_activity), 0, ProfileVo.ViewType.TITLE));
            // The int passed before each CONTENT kind is the row code the adapter acts on: 0, 1
            // and 6 under the activity title, and 2, 3 and 4 under the info title.
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_post), 0, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_comment), 1, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_like), 6, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, null, 0, ProfileVo.ViewType.DIVIDER));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_info), 0, ProfileVo.ViewType.TITLE));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_clover), 2, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.modify_my_info), 3, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, getString(R.string.my_town_setting), 4, ProfileVo.ViewType.CONTENT));
            list.add(new ProfileVo(null, null, 0, 0, null, null, null, null, null, 0, ProfileVo.ViewType.COPYRIGHT));

            // A logged-in user no longer needs the login sheet, so it is dismissed when
            // MainActivity and its sheet exist.
            if (MainActivity._MainActivity != null && MainActivity._MainActivity.getLoginBottomSheetDialog() != null) {
                MainActivity._MainActivity.getLoginBottomSheetDialog().dismiss();
            }
            hideEmptyView();
        } else {
            // A logged-out state leaves the list empty, so the rows vanish and only the login
            // prompt remains; the progress bar is hidden as well.
            dismissProgressBar();
            showEmptyView();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        Log.d("Test", "onDestroyView: ProfileFragment");
        _ProfileFragment = null;
        super.onDestroyView();
    }

    /**
     * Public so that code outside can show the indicator; setAdapterList only ever hides it.
     */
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
     * Created lazily on the first request and reused for every later one.
     */
    private static RequestQueue emdRequestQueue;

    /**
     * Errors are swallowed, so the listener hears only about success. All calls share one
     * RequestQueue, and the response is not cached.
     */
    public static void requestEMDCode(String emd, Response.Listener<String> listener, Context context) {
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };

        EMDCodeRequest request = new EMDCodeRequest(emd, false, listener, errorListener);
        request.setShouldCache(false);

        // Built from the application context, so the static queue does not keep the first caller's
        // activity alive.
        if (emdRequestQueue == null) {
            emdRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        emdRequestQueue.add(request);
    }

    /**
     * Halves both sides and re-encodes as JPEG at quality 70. On any exception the input Uri is
     * returned instead.
     */
    public static Uri convertResizeImage(Uri imageCaptureUri, Context context) {
        try {
            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageCaptureUri);

            // Integer halving: a 4000x3000 photo becomes 2000x1500. A side of 1 becomes 0, which
            // makes createScaledBitmap throw, so such a tiny image falls back to the original Uri.
            int newWidth = originalBitmap.getWidth() / 2;
            int newHeight = originalBitmap.getHeight() / 2;

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Quality 70 on JPEG's 0 to 100 scale; the full encoded image is held in memory before
            // it is written out.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);

            // createTempFile adds a unique part to the name, so repeated calls in the app's cache
            // folder do not overwrite each other.
            File resizedFile = File.createTempFile("resized_image", ".jpg", context.getCacheDir());

            FileOutputStream fileOutputStream = new FileOutputStream(resizedFile);
            fileOutputStream.write(outputStream.toByteArray());
            fileOutputStream.close();

            // The result is a file Uri into the cache folder, whatever kind of Uri came in.
            return Uri.fromFile(resizedFile);
        } catch (Exception e) {
            Log.d("Test", "convertResizeImage 실패");
            return imageCaptureUri;
        }
    }

    /**
     * An empty url gives the gender default, a url starting with "http" is loaded by Glide, and
     * anything else is looked up as a drawable resource name.
     */
    public static void setProfileImage(ImageView imageView, String profileUrl, int gender, Context context) {
        if (profileUrl == null || profileUrl.isEmpty()) {
            imageView.setImageResource(getDefaultGenderDrawableId(gender));
        } else {
            if (profileUrl.startsWith("http")) {
                // The gray placeholder shows while loading, and the gender image is set as Glide's
                // fallback.
                Glide.with(context).load(profileUrl).placeholder(R.color.gray_ball).centerCrop().fallback(getDefaultGenderDrawableId(gender)).into(imageView);
            } else {
                imageView.setImageResource(context.getResources().getIdentifier(profileUrl, "drawable", context.getPackageName()));
            }
        }
    }

    /**
     * Same rules without gender: the generic user icon stands in for both the empty case and the
     * Glide fallback.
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
     * Uses the same gender codes as the header: 0 and 1 get their own icons, and any other value
     * gets the generic user icon.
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
