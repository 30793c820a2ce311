/*
 * Shows a list of image URLs as a horizontally swiped gallery and can save the currently shown
 * image into the device's public Pictures folder. onCreate reads the URL list and start page from
 * the launching intent and finishes early if the list is missing or empty. It then finds the
 * views, binds PostImageAdapter to the ViewPager2 and a circle indicator, and installs the click
 * handlers. The download button asks the adapter for the current page's bitmap, checks storage
 * permissions, and writes a timestamped PNG before a media-scan broadcast.
 */
package com.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.adapter.PostImageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

public class PostImageActivity extends AppCompatActivity {

    public CircleIndicator3 circleIndicator;

    private List<String> imageUrlList;
    /**
     * Page to open first, from the "index" extra; 0 when the extra is absent.
     */
    private int index;

    private LinearLayout toolbarLayout;
    private ImageView backPressImageView;
    private ImageView downloadImageView;
    public ViewPager2 viewPager;

    private PostImageAdapter adapter;

    /**
     * Request code passed with every permission request made by checkPermission.
     */
    private static int requestCode = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_image);

        getIntentVars();
        // finish() does not stop onCreate, so without this return setPager would dereference a
        // null or empty list.
        if (isFinishing())
            return;

        initVars();

        setPager();

        setClickListeners();
    }

    private void getIntentVars() {
        imageUrlList = getIntent().getStringArrayListExtra("imageUrlList");
        if (imageUrlList == null || imageUrlList.isEmpty()) {
            finish();
            return;
        }

        index = getIntent().getIntExtra("index", 0);
    }

    private void initVars() {
        toolbarLayout = findViewById(R.id.activity_post_image_toolbar_layout);
        backPressImageView = findViewById(R.id.activity_post_image_back_press_image_view);
        downloadImageView = findViewById(R.id.activity_post_image_download_image_view);

        viewPager = findViewById(R.id.activity_post_image_view_pager);
        circleIndicator = findViewById(R.id.activity_post_image_indicator);
    }

    private void setPager() {
        adapter = new PostImageAdapter(PostImageActivity.this, imageUrlList);
        viewPager.setAdapter(adapter);

        circleIndicator.setViewPager(viewPager);
        // Indicators are created with page 0 marked; onPageSelected below moves the mark as pages
        // change.
        circleIndicator.createIndicators(imageUrlList.size(), 0);

        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setCurrentItem(index);
        // Limit equals the list size, so every page of the list may stay alive beside the current
        // one, e.g. 5 URLs give a limit of 5.
        viewPager.setOffscreenPageLimit(imageUrlList.size());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // A zero pixel offset means the pager rests exactly on position, and it is pinned
                // to that item.
                if (positionOffsetPixels == 0) {
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                circleIndicator.animatePageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setClickListeners() {
        ((View) viewPager.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolbarLayout.getVisibility() == View.GONE) {
                    toolbarLayout.setVisibility(View.VISIBLE);
                } else {
                    toolbarLayout.setVisibility(View.GONE);
                }
            }
        });

        backPressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = getBitmap();
                // A null bitmap means the adapter has nothing for the current page, so only the
                // failure toast is shown.
                if (bitmap == null) {
                    SplashActivity.showToast(PostImageActivity.this, "그림 저장을 실패하였습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                saveImageToGallery(bitmap);
            }
        });
    }

    private Bitmap getBitmap() {
        int currentPos = viewPager.getCurrentItem();
        return adapter.getBitmap(currentPos);
    }

    private void saveImageToGallery(Bitmap bitmap) {
        // The || short-circuits: if READ is not granted only READ is requested, and WRITE is
        // checked on a later tap. A tap that triggers a request saves nothing.
        if (!checkPermission(PostImageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || !checkPermission(PostImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }

        boolean isExternalSaveSuccess = imageExternalSave(PostImageActivity.this, bitmap, getString(R.string.app_name));
        if (!isExternalSaveSuccess) {
            SplashActivity.showToast(PostImageActivity.this, "그림 저장을 실패하였습니다.", Toast.LENGTH_SHORT);
            return;
        }

        SplashActivity.showToast(PostImageActivity.this, "그림을 저장하였습니다.", Toast.LENGTH_SHORT);
    }

    /**
     * Writes image as <public Pictures>/<imageFileName>/<millis>.png, so imageFileName is used as
     * a folder name. Returns true only after the file is written, closed and the scan broadcast
     * sent; unmounted storage or any exception gives false.
     */
    private boolean imageExternalSave(Context context, Bitmap image, String imageFileName) {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return false;
        }

        //내장 및 외장 디렉토리 위치
        String ex_storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        String fileSubPath = "/" + imageFileName;

        String file_name = System.currentTimeMillis() + ".png";
        String string_path = ex_storage + fileSubPath;

        FileOutputStream fos = null;
        File image_file = null;
        try {
            //저장할 디렉토리가 존재하지 않을경우 디렉토리를 만든다.
            File file_path;
            file_path = new File(string_path);
            if (!file_path.isDirectory()) {
                file_path.mkdirs();
            }

            //이미지가 저장될 파일이름
            image_file = new File(file_path, file_name);
            if (image_file.exists()) {
                image_file.delete();
            }

            fos = new FileOutputStream(image_file);
            //bitmap을 FileOutputStream을 통해 해당 경로에 파일 생성
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            //갤러리에 추가
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(image_file)));

            return true;

        } catch (Exception e) {
            Log.d("Test", "image save error: " + e);
            // Closes the stream and removes the partly written file so a failed save leaves no
            // truncated PNG.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            if (image_file != null) {
                image_file.delete();
            }
            return false;
        }

    }

    /**
     * Returns true only if the permission is already granted; otherwise the request is started
     * asynchronously and false is returned at once.
     */
    private boolean checkPermission(Activity mainActivity, String permission) {
        if (ContextCompat.checkSelfPermission(mainActivity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(mainActivity, new String[]{permission}, requestCode);
        }

        return false;
    }
}
