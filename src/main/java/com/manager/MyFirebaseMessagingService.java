/*
 * Receives Firebase Cloud Messaging tokens and data messages for the app. A new token is saved in
 * the "pref_history" preferences with an isNewToken flag. When a user is logged in, the token is
 * then written to that user's Firestore "users" document, loading the user first if the shared
 * userVo is not set. Post-comment messages are stored as AlarmVo entries and, unless notifications
 * are switched off, join a queue that shows them one at a time, a second apart. The queue, its
 * isNotifying flag and the SplashActivity fields are static, so all service instances share them.
 */
package com.manager;

import static com.activity.SplashActivity.firebaseAuth;
import static com.activity.SplashActivity.firebaseFirestore;
import static com.activity.SplashActivity.firebaseStorage;
import static com.activity.SplashActivity.isLogined;
import static com.activity.SplashActivity.userVo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.activity.NotiApplication;
import com.activity.R;
import com.quarevex.PostFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.storage.FirebaseStorage;
import com.vo.AlarmVo;
import com.vo.UserVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Id and visible name of the single channel that makeNotificationManager creates; GROUP_KEY
     * ties each post notification to the summary posted under id 1235.
     */
    private static final String CHANNEL_ID = "root";
    private static final String CHANNEL_NAME = "inspections";
    private static final String GROUP_KEY = "inspection_group";
    private static boolean isNotifying; // 푸시알림을 순차적으로 실행하기 위함.
    private NotificationCompat.Builder groupBuilder, simpleBuilder;
    private NotificationManagerCompat notificationManagerCompat;
    private Bitmap bitmap;
    /**
     * Pending messages in arrival order, where index 0 is the one being shown; it is only read or
     * changed while holding the class lock, together with isNotifying.
     */
    private static List<RemoteMessage> messageList;

    //푸시 토큰이 업데이트 되면 호출되는 메서드
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.d("Test","onNewToken: "+token);
        // Fills any null shared Firebase handle before the Auth and Firestore calls below.
        initVars();
        // The token is saved and flagged as new before any upload; sendTokenToServer clears the
        // flag only on success, so a skipped or failed upload leaves isNewToken true.
        setNewTokenToPref(this, token);

        // 로그인이 되어있으면
        if(isLogined()) {

            // 이미 유저 정보를 설정했고, 토큰이 변경되었으면 서버에 업데이트한다.
            if(userVo != null) {
                sendTokenToServer(this, token);
            }

            // 유저정보를 설정해야 하는 곳이면
            else {
                configUserInfoAndSendTokenIfRegistered(token);
            }
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("Test","onMessageReceived: "+remoteMessage.getData().get("body"));

        // A non-empty pid marks a comment on a post; messages without one skip the storing below
        // and go straight to the queue, where makeNotificationBuilder drops them.
        String pid = remoteMessage.getData().get("pid");

        // pid가 기록되어 있으면, 게시물에 대한 댓글이다.
        if(pid != null && !pid.isEmpty()) {
            // While the logout flag is set the message is ignored entirely: nothing is stored and
            // nothing is shown.
            if(PreferenceManager.getBoolean(this, "isLogout", "pref_setting")) {
                return;
            }
            String title = remoteMessage.getData().get("title") + getString(R.string.is_comment);
            String body = remoteMessage.getData().get("body");
            String imageUrl = remoteMessage.getData().get("imageUrl");
            long sentTime = remoteMessage.getSentTime();
            AlarmVo alarmVo = new AlarmVo(pid, title, body, imageUrl, sentTime);
            // Keyed by the send time in milliseconds, so each message gets its own entry;
            // getObjectAll later reads these back as AlarmVo.
            PreferenceManager.setObject(this, String.valueOf(sentTime), alarmVo, "pref_post_alarm");

            // PostFragment 가 생성되어 있으면
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(PostFragment._PostFragment != null) {
                        PostFragment._PostFragment.setNotiVars();
                    }
                }
            });

            // 푸시 알림 수신이 false 일 경우
            if(!isNotifySwitch()) {
                return;
            }
        }

        // 아래부터는 푸시 알림에 대한 작업이다.
        synchronized (MyFirebaseMessagingService.class) {
            if(messageList == null) {
                messageList = new ArrayList<>();
            }
            messageList.add(remoteMessage);
            if(isNotifying) {
                return;
            }
            isNotifying = true;

            makeNotificationManager();
            makeNotificationBuilder(messageList.get(0));
        }
    }

    /**
     * Gets the compat manager used by showPostNotification and, on Android 8.0 and later, creates
     * the high-importance channel once, since getNotificationChannel returns null until it exists.
     */
    private void makeNotificationManager() {
        notificationManagerCompat = NotificationManagerCompat.from(this);
        // 버전 26 이상 oreo 부터 채널 필요.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManagerCompat.getNotificationChannel(CHANNEL_ID);
            if(channel == null) {
                channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManagerCompat.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Shows the given queued message if it has a pid. Otherwise it empties the whole queue,
     * including messages behind this one, and clears isNotifying so the next arrival starts a
     * fresh chain. Callers hold the class lock.
     */
    private void makeNotificationBuilder(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body");
        String imageUrl = remoteMessage.getData().get("imageUrl");
        String pid = remoteMessage.getData().get("pid");

        if(pid != null && !pid.isEmpty()) {
            showPostNotification(pid, title, body, null);
        }
        // pid가 비어있다면 어떤 알림인지 알 수 없기 때문에 푸시 알림 시스템을 종료시킨다.
        else {
            if(messageList != null) {
                messageList.clear();
            }
            isNotifying = false;
        }
        Log.d("Test","body: "+body);
    }

    /**
     * Builds and posts the notification 1000 ms later on the main thread, then advances the queue,
     * so queued messages appear at least a second apart in arrival order. The bitmap becomes the
     * large icon; makeNotificationBuilder passes null.
     */
    private void showPostNotification(String pid, String title, String body, Bitmap bitmap) {
        // The same suffix is added to the stored alarm title in onMessageReceived, so both show
        // the same text.
        title += getString(R.string.is_comment);

        String finalTitle = title;
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Tapping the single or the summary notification opens NotiApplication with the
                // post's pid as an extra.
                Intent nextIntent = new Intent(MyFirebaseMessagingService.this, NotiApplication.class);
                nextIntent.putExtra("pid", pid);
                // The post's pid gives the request code, so each post's notifications keep their
                // own PendingIntent, and FLAG_UPDATE_CURRENT only refreshes that post's.
                PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this,pid.hashCode(), nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                simpleBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, CHANNEL_ID);
                groupBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, CHANNEL_ID);
                // 그룹이 아닌 개별 알림.
                simpleBuilder.setContentTitle(finalTitle)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.ic_noti)
                        .setPriority(NotificationCompat.PRIORITY_HIGH) // oreo 이하용 설정.
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap)
                        .setGroup(MyFirebaseMessagingService.GROUP_KEY);
                // 그룹 알림.
                groupBuilder.setSmallIcon(R.drawable.ic_noti)
                        .setAutoCancel(true) // 그룹 알림을 눌렀을 때 → 개별 알림들 사라짐.
                        .setOnlyAlertOnce(true) // 알림이 ~개 새로 왔습니다. 부분을 한 번만 진동 울리기 위함.
                        .setPriority(NotificationCompat.PRIORITY_HIGH) // oreo 이하용 설정.
                        .setContentIntent(pendingIntent)
                        .setGroup(MyFirebaseMessagingService.GROUP_KEY)
                        .setGroupSummary(true);

                Notification simpleNotification = simpleBuilder.build();
                Notification groupNotification = groupBuilder.build();
                // 개별 notification id 는 매초 달라야 한다. 아니면 동시에 오는 떄 1개만 보여진다.
                int notiId = getNotiId();
                notificationManagerCompat.notify(notiId, simpleNotification);
                // The summary always uses id 1235, so each new post replaces the previous summary
                // rather than adding another, while the single notifications stack under it.
                notificationManagerCompat.notify(1235, groupNotification);

                // 수신한 푸시 알림을 보내진 시간순서대로 보낸다.
                synchronized (MyFirebaseMessagingService.class) {
                    messageList.remove(0);
                    if(!messageList.isEmpty()) {
                        makeNotificationBuilder(messageList.get(0));
                    } else {
                        isNotifying = false;
                    }
                }
            }
        }, 1000);
    }

    /**
     * Formats the current time as day of month, hour, minute and second: the 5th at 14:03:27 gives
     * "05140327", so 5140327. The largest value, 31235959, fits in an int, and ids repeat each
     * month.
     */
    private int getNotiId() { // 어차피 하루지나면 날짜가 바뀌기 때문에 날짜 + 시간만. 둘 다 현재시간을 사용하면 너무 큰 수가 되어버려서 에러가 난다.
        SimpleDateFormat simpleDate = new SimpleDateFormat("ddHHmmss");
        String strDate = simpleDate.format(System.currentTimeMillis());
        return Integer.parseInt(strDate);
    }

    /**
     * Requires userVo to be set. It stores the token on userVo, then updates only the token field
     * of users/{uid}. On success isNewToken becomes false; on failure it stays true.
     */
    public static void sendTokenToServer(Context context, String token) {
        userVo.setToken(token);
        firebaseFirestore.collection("users").document(userVo.getUid()).update("token", token).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()) {
                    Log.d("Test","send token to server 성공");
                    PreferenceManager.setBoolean(context, "isNewToken", false, "pref_history");
                } else {
                    Log.d("Test","send token to server 실패");
                }
            }
        });
    }

    /**
     * Returns the last token saved by onNewToken, or an empty string when none has been saved.
     */
    public static String getTokenFromPref(Context context) {
        return PreferenceManager.getString(context, "token", "pref_history");
    }

    private void setNewTokenToPref(Context context, String token) {
        PreferenceManager.setString(context, "token", token, "pref_history");
        PreferenceManager.setBoolean(context, "isNewToken", true, "pref_history");
    }

    public static boolean isNewToken(Context context) {
        return PreferenceManager.getBoolean(context, "isNewToken", "pref_history");
    }

    private void initVars() {
        if (firebaseAuth == null) {
            firebaseAuth = FirebaseAuth.getInstance();
        }
        if (firebaseFirestore == null) {
            firebaseFirestore = FirebaseFirestore.getInstance();
        }
        if (firebaseStorage == null) {
            firebaseStorage = FirebaseStorage.getInstance();
        }
    }

    /**
     * Used when logged in but userVo is null. It loads the signed-in user's document; if it exists
     * it becomes the shared userVo and the token is sent, otherwise userVo stays null. With no
     * signed-in user, or if the read fails, nothing is uploaded.
     */
    private void configUserInfoAndSendTokenIfRegistered(String token) {
        // 자동 로그인이 된 상태이면 파베에서 바로 유저 정보를 가져올 수 없기 때문에, currentUser 를 체크해 줘야한다.
        // 일단 현재 사용자의 정보가 있는지 파베에서 가져온다. (자동 로그인을 한것이기 때문에 같은 uid이다.)
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if(currentUser == null) {
            return;
        }
        String uid = currentUser.getUid();
        firebaseFirestore.collection("users").document(uid).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // 해당 유저가 회원이면
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    UserVo vo = documentSnapshot.toObject(UserVo.class);
                    userVo = vo;
                    sendTokenToServer(MyFirebaseMessagingService.this, token);
                }
                // 회원이 아니면
                else {
                    userVo = null;
                }
            }
        });
    }

    /**
     * Notifications count as on unless the setting has been stored as false.
     */
    private boolean isNotifySwitch() {
        return PreferenceManager.getBoolean(this, "isNotify", "pref_setting", true);
    }

}
