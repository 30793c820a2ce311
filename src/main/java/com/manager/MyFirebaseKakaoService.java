/*
 * Signs a user into Firebase Authentication by trading an access token for a Firebase custom token
 * from a server, either for a normal login or to reauthenticate before account withdrawal. Each
 * public method makes a blocking OkHttp request on a new thread, then hands the token to a private
 * method that calls signInWithCustomToken and reports the outcome through toasts. The login path
 * shows the static MainActivity's progress bar before the request and dismisses it on the main
 * thread afterwards. The withdrawal path instead reveals the passed-in progress bar once sign-in
 * succeeds, then starts data deletion in UserModifyActivity.
 */
package com.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.activity.MainActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.activity.UserModifyActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyFirebaseKakaoService {
    /**
     * Single shared instance, created by getInstance on its first call and reused afterwards.
     */
    private static MyFirebaseKakaoService _MyFirebaseKakaoService = null;

    public static MyFirebaseKakaoService getInstance() {
        if(_MyFirebaseKakaoService == null) {
            _MyFirebaseKakaoService = new MyFirebaseKakaoService();
        }
        return _MyFirebaseKakaoService;
    }


    public void getCustomToken(String accessToken, Context context) {
        if (MainActivity._MainActivity != null) {
            MainActivity._MainActivity.showProgressBar();
        }


        // Android does not allow network calls on the main thread, so the request is made on a
        // fresh thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 백그라운드 작업
                String responseStr = null;
                try {
                    // The access token string is sent as-is as the request body under a JSON media
                    // type, and the response body is taken as the custom token.
                    String json = accessToken;
                    OkHttpClient client = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
                    Request request = new Request.Builder()
                            .url("https://203.0.113.10:9129/accessToken")
                            .post(requestBody).build();

                    Response response = client.newCall(request).execute();
                    responseStr = response.body().string();
                    // Called on this background thread; Firebase delivers the completion callback
                    // later on the main thread.
                    signInWithCustomToken(responseStr, context);
                } catch (Exception e) {
                    Log.d("Test", "121531: " + e);
                    // UI work such as a toast must run on the main looper, so the failure message
                    // is posted there.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            SplashActivity.showToast(context, context.getString(R.string.fail_kakao_login), Toast.LENGTH_SHORT);
                        }
                    });
                }

                // Reached whether the request succeeded or failed, so the progress bar is
                // dismissed in both cases even though sign-in may still be pending.
                if(MainActivity._MainActivity != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity._MainActivity.dismissProgressBar();
                        }
                    });
                }
            }
        }).start();
    }


    private void signInWithCustomToken(String customToken, Context context) {
        if (MainActivity._MainActivity != null) {
            MainActivity._MainActivity.showProgressBar();
        }

        // Without a FirebaseAuth instance from SplashActivity, no sign-in is attempted and no
        // callback runs.
        if(SplashActivity.firebaseAuth != null) {
            SplashActivity.firebaseAuth.signInWithCustomToken(customToken)
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                SplashActivity.showToast(context, context.getString(R.string.success_kakao_login), Toast.LENGTH_SHORT);
                                SplashActivity.configUserInfo(context, null);
                                // Sign in success
                                Log.d("Test", "custom login success");
                            } else {
                                // Sign in fail
                                String errorMessage = task.getException().toString();
                                Log.d("Test", "custom login fail: " + errorMessage);
                                // A failure whose exception text contains "same email" is reported
                                // as an email collision; any other failure gets the generic login
                                // failure message.
                                if (errorMessage != null && errorMessage.contains("same email")) {
                                    SplashActivity.showToast(context, context.getString(R.string.fail_mail_register_collision), Toast.LENGTH_SHORT);
                                }else {
                                    // 일반적인 에러
                                    SplashActivity.showToast(context, context.getString(R.string.fail_kakao_login), Toast.LENGTH_SHORT);
                                }
                            }

                            // Dismissal is posted to the main looper after either outcome.
                            if(MainActivity._MainActivity != null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity._MainActivity.dismissProgressBar();
                                    }
                                });
                            }
                        }
                    });
        }
    }


    /**
     * Same token exchange as getCustomToken, but used to reauthenticate the current user before
     * withdrawal. activity must be a UserModifyActivity because the success path casts it.
     */
    public void getCustomTokenForWithdrawal(String accessToken, Context context, ProgressBar mProgressBar
            , FirebaseUser currentUser, Activity activity) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 백그라운드 작업
                        String responseStr = null;
                        try {
                            String json = accessToken;
                            OkHttpClient client = new OkHttpClient();
                            RequestBody requestBody = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
                            Request request = new Request.Builder()
                                    .url("https://203.0.113.10:9129/accessToken")
                                    .post(requestBody).build();

                            Response response = client.newCall(request).execute();
                            responseStr = response.body().string();
                            signInWithCustomTokenForWithDrawal(responseStr, context, mProgressBar, currentUser, activity);
                        } catch (Exception e) {
                            Log.d("Test", "121531: " + e);
                            // On failure, the withdrawal error is shown on the main thread, and
                            // this path leaves the progress bar untouched.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    SplashActivity.showToast(context, context.getString(R.string.fail_to_withdraw), Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }
                }).start();
    }



    private void signInWithCustomTokenForWithDrawal(String customToken, Context context, ProgressBar mProgressBar
            , FirebaseUser currentUser, Activity activity) {

        if(SplashActivity.firebaseAuth != null) {
            SplashActivity.firebaseAuth.signInWithCustomToken(customToken)
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Sign in success
                                Log.d("Test", "custom login success");
                                // The progress bar appears only once reauthentication succeeds,
                                // just before deletion keyed by the user's uid begins.
                                mProgressBar.setVisibility(View.VISIBLE);
                                // 카카오톡 로그인 한 사용자가 회원탈퇴 할 때의 처리: 재인증이 끝났으니 정보, 이미지, 계정 순으로 지운다.
                                ((UserModifyActivity) activity).deleteFirebaseFirestore(currentUser.getUid());
                                Log.d("Test", "custom login success");
                            } else {
                                // Sign in fail
                                Log.d("Test", "custom login fail: " + task.getException().toString());
                                // On failure nothing is deleted; only the withdrawal error toast
                                // is shown.
                                SplashActivity.showToast(context, context.getString(R.string.fail_to_withdraw), Toast.LENGTH_SHORT);
                            }

                        }
                    });
        }
    }

}
