/*
 * Takes an intent carrying a "pid" extra and routes it to the post screen. MainActivity's static
 * instance stands for "app already running": if it is missing, MainActivity starts with the pid.
 * If it exists, an open PostActivity showing a different post is replaced, or, with no
 * PostActivity open, MainActivity switches tab and PostActivity opens on top. Without a non-empty
 * pid nothing is launched and this activity does not finish itself.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.vo.PostVo;

import java.util.Objects;

public class NotiApplication extends AppCompatActivity {

    private String pid;
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentVars();

        if (pid != null && !pid.isEmpty()) {
            launchPostActivity();
        }
    }

    private void getIntentVars() {
        roomId = getIntent().getStringExtra("roomId");
        pid = getIntent().getStringExtra("pid");
    }

    private void launchPostActivity() {
        Intent intent = null;
        // In every path of this branch, this activity finishes itself after any launch.
        if (isAppExecuted()) {
            if (PostActivity._PostActivity != null) {
                PostVo postVo = PostActivity._PostActivity.getPostVo();
                if (postVo != null
                        && postVo.getPid() != null
                        && !postVo.getPid().isEmpty()) {

                    String postPid = postVo.getPid();

                    // If the open post already has this pid, nothing starts. If the open
                    // PostActivity has no post object or an empty pid, nothing starts either.
                    if (!Objects.equals(pid, postPid)) {
                        PostActivity._PostActivity.finish();
                        intent = new Intent(NotiApplication.this, PostActivity.class);
                        intent.putExtra("pid", pid);
                        startActivity(intent);
                    }
                }

            } else {
                // The post tab (index 3) is selected, when there are tabs, before the post opens on top of MainActivity.
                if (MainActivity._MainActivity.getBottomNavigationView() != null) MainActivity._MainActivity.onNavigationItemSelected(MainActivity._MainActivity.getBottomNavigationView().getMenu().getItem(3));
                intent = new Intent(NotiApplication.this, PostActivity.class);
                intent.putExtra("pid", pid);
                startActivity(intent);
            }
            finish();

        } else {
            // With no running MainActivity, the pid is handed to MainActivity, which receives it
            // in its intent.
            intent = new Intent(NotiApplication.this, MainActivity.class);
            intent.putExtra("pid", pid);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Returns true only when MainActivity's static instance is non-null.
     */
    private boolean isAppExecuted() {
        if (MainActivity._MainActivity == null) {
            return false;
        } else {
            return true;
        }
    }
    
    @Override
    protected void onDestroy() {
        Log.d("Test", "NotiApplication onDestroy--------");
        super.onDestroy();
    }
}
