package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.LocationView;
import com.activity.MainActivity;
import com.activity.MyCloverActivity;
import com.activity.MyCommentActivity;
import com.activity.MyLikeActivity;
import com.activity.MyPostActivity;
import com.activity.NeedListActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.activity.UserModifyActivity;
import com.android.volley.Response;
import com.quarevex.ProfileFragment;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.manager.DrawCanvas;
import com.vo.CopyRightHolder;
import com.vo.DividerHolder;
import com.vo.ProfileVo;
import com.vo.ProfileVoContentHolder;
import com.vo.ProfileVoHeaderHolder;
import com.vo.ProfileVoTitleHolder;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference and read by position in getItemViewType, onBindViewHolder, the content
     * click handler and the header lookup after a Firestore update, so changes to it must be
     * matched by notify calls.
     */
    private List<ProfileVo> list;

    /**
     * These codes are the view types RecyclerView receives; onCreateViewHolder compares against
     * them, and any code other than 0 to 3 gets the divider layout.
     */
    private static int HEADER_TYPE = 0;
    private static int TITLE_TYPE = 1;
    private static int CONTENT_TYPE = 2;
    private static int COPYRIGHT_TYPE = 3;
    private static int DIVIDER_TYPE = 4;

    /**
     * Layout resource ids from the caller, one per view type, inflated in onCreateViewHolder.
     */
    private int headerLayoutId;
    private int titleLayoutId;
    private int contentLayoutId;
    private int copyrightLayoutId;
    private int dividerLayoutId;
    /**
     * Used to inflate layouts, resolve colors and strings, start activities and build bottom sheet
     * dialogs.
     */
    private Context context;
    private Fragment fragment;
    private AppCompatActivity activity;

    /**
     * Set only when a fragment or activity was passed in; gotoAlbum launches the image picker
     * through it.
     */
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Holds the path that getPath finds for the last picked image.
     */
    private String imagePathUri;
    /**
     * Content Uri of the last picked image; updateFirebaseStorage reads this field, so the result
     * callbacks set it before calling that method.
     */
    private Uri imageUri;
    private int i;

    /**
     * Registration happens here because androidx only allows registerForActivityResult before its
     * owner reaches the STARTED state, so this adapter must be built while its fragment or
     * activity is being created.
     */
    public ProfileAdapter(int headerLayoutId, int titleLayoutId, int contentLayoutId, int copyrightLayoutId, int dividerLayoutId, List<ProfileVo> list, Context context, Fragment fragment, AppCompatActivity activity) {
        this.headerLayoutId = headerLayoutId;
        this.titleLayoutId = titleLayoutId;
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.dividerLayoutId = dividerLayoutId;
        this.list = list;
        this.context = context;
        this.fragment = fragment;
        this.activity = activity;

        // If a fragment is given, it hosts the launcher even when an activity is also given; with
        // neither, launcher stays null.
        if(fragment != null) {
            launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only a RESULT_OK pick goes on; a cancelled picker leaves imageUri and the
                    // stored profile image unchanged.
                    if(result.getResultCode() == Activity.RESULT_OK) {
                        imageUri = result.getData().getData();
                        Log.d("Test", "imageUri toString: " + imageUri.toString());
                        Log.d("Test", "imageUri getPath: " + imageUri.getPath());
                        // The path lookup runs first, then the upload, which works from imageUri
                        // rather than the path.
                        imagePathUri = getPath(imageUri);
                        updateFirebaseStorage();
                    }
                }
            });

        } else if(activity != null) {
            // Same pick, lookup and upload flow as above, registered on the activity when there is
            // no fragment.
            launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(result.getResultCode() == Activity.RESULT_OK) {
                        imageUri = result.getData().getData();
                        Log.d("Test", "imageUri toString: " + imageUri.toString());
                        Log.d("Test", "imageUri getPath: " + imageUri.getPath());
                        imagePathUri = getPath(imageUri);
                        updateFirebaseStorage();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Listeners are attached here once per holder, not on every bind, so they must read the
        // row's position when tapped instead of capturing it.
        if(viewType == HEADER_TYPE) {
            View view = LayoutInflater.from(context).inflate(headerLayoutId, parent, false);
            ProfileVoHeaderHolder viewHolder = new ProfileVoHeaderHolder(view);
            // The header gets listeners for the image, clover count, introduction and emd text.
            setClickListeners(viewHolder);
            return viewHolder;
        } else if(viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(titleLayoutId, parent, false);
            // Title rows only display text and take no clicks.
            ProfileVoTitleHolder viewHolder = new ProfileVoTitleHolder(view);
            return viewHolder;
        } else if(viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            ProfileVoContentHolder viewHolder = new ProfileVoContentHolder(view);
            setClickListeners(viewHolder);
            return viewHolder;
        } else if(viewType == COPYRIGHT_TYPE) {
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            CopyRightHolder viewHolder = new CopyRightHolder(view);
            setClickListeners(viewHolder);
            return viewHolder;
        } else {
            // Reached for DIVIDER_TYPE and for any other code.
            View view = LayoutInflater.from(context).inflate(dividerLayoutId, parent, false);
            DividerHolder viewHolder = new DividerHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header ignores its list entry and binds entirely from SplashActivity.userVo, so
        // userVo must be non-null whenever the header is bound.
        if(holder instanceof ProfileVoHeaderHolder) {
            ProfileVoHeaderHolder h = (ProfileVoHeaderHolder) holder;
            h.profileLayout.setVisibility(View.VISIBLE);

            // The binds below keep only the birthday's first dash-separated part, so "1995-03-02"
            // shows as "1995". They show gender 0 as male in blue and gender 1 as female in pink;
            // any other value is shown as unchecked in the secondary color.
            ProfileFragment.setProfileImage(h.userImageView, SplashActivity.userVo.getProfileUrl(), SplashActivity.userVo.getGender(), context);

            // 이름
            h.userNameTextView.setText(SplashActivity.userVo.getUserName());
            // 생년월일
            h.userBirthdayTextView.setText(SplashActivity.userVo.getBirthday().split("-")[0].trim());
            // MBTI 타입
            h.mbtiTypeTextView2.setText(SplashActivity.userVo.getMbtiType().toUpperCase());
            // 성별 텍스트 컬러
            h.genderTextView.setTextColor(
                    SplashActivity.userVo.getGender() == 0
                            ? context.getResources().getColor(R.color.gnt_blue)
                            : (SplashActivity.userVo.getGender() == 1
                            ? context.getResources().getColor(R.color.pink)
                            : DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context)
                    )
            );
            // 성별 정보
            h.genderTextView.setText(SplashActivity.userVo.getGender() == 0 ? context.getString(R.string.male) : (SplashActivity.userVo.getGender() == 1 ? context.getString(R.string.female) : context.getString(R.string.unchecked)));
            // 플랫폼
            h.userPlatformImageView.setImageResource(getUserPlatformImageResource());
            // 클로버
            h.cloverCountTextView.setText(SplashActivity.userVo.getClover() + context.getString(R.string.unit));

            // 자기소개
            if(SplashActivity.userVo.getIntroduce() == null || SplashActivity.userVo.getIntroduce().isEmpty()) {
                // A null or empty introduction shows a placeholder in the secondary color; the
                // same check makes tapping this text open the profile editor.
                h.introduceTextView.setText(R.string.no_introduce);
                h.introduceTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            } else {
                h.introduceTextView.setText(SplashActivity.userVo.getIntroduce());
                h.introduceTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
            }
            // 동네인증코드
            if(SplashActivity.userVo.getEmdCode() == null || SplashActivity.userVo.getEmdCode().isEmpty()) {
                // Without an emd code the text shows a not-verified placeholder and is not looked
                // up.
                h.emdTextView.setText(R.string.no_verify);
                h.emdTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            } else {
                // The lookup is asynchronous; until it answers, and on any failure, the text keeps
                // whatever it showed before.
                ProfileFragment.requestEMDCode(SplashActivity.userVo.getEmdCode(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // A response whose response.status is not "OK" leaves the text
                            // unchanged.
                            if(!Objects.equals(jsonObject.getJSONObject("response").getString("status"), "OK"))
                                return;

                            // Walks response.result.featureCollection.features; a missing key
                            // throws a JSONException, which the catch below handles.
                            JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONObject("result").getJSONObject("featureCollection").getJSONArray("features");

                            // An empty feature array leaves the text unchanged.
                            if(jsonArray.length() < 1)
                                return;

                            // 첫 번째 결과의 속성 정보
                            JSONObject properties = jsonArray.getJSONObject(0).getJSONObject("properties");
                            // 지역 이름
                            String emdName = properties.getString("emd_kor_nm");
                            // 지역 코드 (없으면 예외)
                            properties.getString("emd_cd");

                            // The name is shown only if the emd_cd lookup above did not throw, so
                            // a feature missing either key changes nothing.
                            h.emdTextView.setText(emdName);
                            h.emdTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                        } catch (Exception e) {
                            // Any parse failure is only logged.
                            Log.d("Test", "requestEMDCode exception: " + e);
                        }
                    }
                }, context);
            }

            // 배너 광고
            showBannerAdView(h.adLayout);

        } else if(holder instanceof ProfileVoTitleHolder) {
            ProfileVoTitleHolder h = (ProfileVoTitleHolder) holder;
            // During a bind the binding adapter position matches the position argument, so this
            // reads the row being shown.
            ProfileVo vo = list.get(h.getBindingAdapterPosition());
            h.textView.setText(vo.getTitle());

        } else if(holder instanceof ProfileVoContentHolder) {
            ProfileVoContentHolder h = (ProfileVoContentHolder) holder;
            ProfileVo vo = list.get(h.getBindingAdapterPosition());
            h.textView.setText(vo.getTitle());
            h.imageView.setImageResource(getImageRes(vo.getKind()));
            // Kind 2 keeps its drawable's own colors. Since holders are reused, the else branch
            // must set the tint again on every bind, or a row could keep the null tint left by a
            // kind-2 row.
            if(vo.getKind() == 2) h.imageView.setImageTintList(null);
            else h.imageView.setImageTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context)));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the row's ViewType enum to an int code; any enum value not listed becomes a
        // divider.
        ProfileVo vo = list.get(position);
        switch (vo.getViewType()) {
            case HEADER: { return HEADER_TYPE; }
            case TITLE: { return TITLE_TYPE; }
            case CONTENT: { return CONTENT_TYPE; }
            case COPYRIGHT: { return COPYRIGHT_TYPE; }
            default: { return DIVIDER_TYPE; }
        }
    }

    /**
     * Title and divider holders fall through every branch and get no listeners.
     */
    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if(holder instanceof ProfileVoHeaderHolder) {
            ProfileVoHeaderHolder h = (ProfileVoHeaderHolder) holder;

            h.userImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the profile image do nothing unless the user is logged in and userVo
                    // is loaded.
                    if(!SplashActivity.isLogined() || SplashActivity.userVo == null) return;
                    showProfileImageDialog(h.userImageView);
                }
            });

            h.cloverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyCloverActivity.class);
                    context.startActivity(intent);
                }
            });

            h.introduceTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The editor opens only while the introduction is empty, with isIntroClick set
                    // to true; tapping an existing introduction does nothing.
                    if(SplashActivity.userVo.getIntroduce() == null || SplashActivity.userVo.getIntroduce().isEmpty()) {
                        Intent intent = new Intent(context, UserModifyActivity.class);
                        intent.putExtra("isIntroClick", true);
                        context.startActivity(intent);
                    }
                }
            });

            // Opens the location screen whether or not an emd code is set.
            h.emdTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LocationView.class);
                    context.startActivity(intent);
                }
            });

        } else if(holder instanceof ProfileVoContentHolder) {
            ProfileVoContentHolder h = (ProfileVoContentHolder) holder;

            // Kind 0 opens posts, 1 comments, 2 clover, 3 the profile editor and 4 the location
            // screen. Kind 5, like any value not listed, opens MyLikeActivity.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileVo vo = list.get(h.getBindingAdapterPosition());
                    switch (vo.getKind()) {
                        case 0: {
                            Intent intent = new Intent(context, MyPostActivity.class);
                            context.startActivity(intent);
                            break;
                        }
                        case 1: {
                            Intent intent = new Intent(context, MyCommentActivity.class);
                            context.startActivity(intent);
                            break;
                        }
                        case 2: {
                            Intent intent = new Intent(context, MyCloverActivity.class);
                            context.startActivity(intent);
                            break;
                        }

                        case 3: {
                            Intent intent = new Intent(context, UserModifyActivity.class);
                            context.startActivity(intent);
                            break;
                        }
                        case 4: {
                            Intent intent = new Intent(context, LocationView.class);
                            context.startActivity(intent);
                            break;
                        }

                        default: {
                            Intent intent = new Intent(context, MyLikeActivity.class);
                            context.startActivity(intent);
                            break;
                        }
                    }
                }
            });

        } else if(holder instanceof CopyRightHolder) {
            CopyRightHolder h = (CopyRightHolder) holder;

            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NeedListActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds a three-option bottom sheet; options 1, 2 and 3 pass choices 0, 1 and 2 to
     * updateProfileImage, and each dismisses the sheet after handing off.
     */
    private void showProfileImageDialog(ImageView imageView) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        View view = LayoutInflater.from(context).inflate(
                R.layout.bottom_profile_image, null
        );

        TextView option1TextView = (TextView) view.findViewById(R.id.bottom_profile_image_1_text_view);
        TextView option2TextView = (TextView) view.findViewById(R.id.bottom_profile_image_2_text_view);
        TextView option3TextView = (TextView) view.findViewById(R.id.bottom_profile_image_3_text_view);

        LinearLayout option1Layout = (LinearLayout) view.findViewById(R.id.bottom_profile_image_1_layout);
        LinearLayout option2Layout = (LinearLayout) view.findViewById(R.id.bottom_profile_image_2_layout);
        LinearLayout option3Layout = (LinearLayout) view.findViewById(R.id.bottom_profile_image_3_layout);

        // Marks the option that matches the current profileUrl before the sheet is shown.
        setProfileDialogBackground(option1TextView, option2TextView, option3TextView);

        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateProfileImage(0, imageView);
                bottomSheetDialog.dismiss();
            }
        });
        option2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateProfileImage(1, imageView);
                bottomSheetDialog.dismiss();
            }
        });
        option3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateProfileImage(2, imageView);
                bottomSheetDialog.dismiss();
            }
        });

        // The content view is attached only after every listener is set, then the sheet is shown.
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Highlights one option with white text on dark green and paints the others with surface
     * colors. An empty profileUrl marks option 1 (default icon), a URL starting with "http" marks
     * option 2 (uploaded photo), and any other value, such as "ic_male_03", marks option 3
     * (emoji).
     */
    private void setProfileDialogBackground(TextView option1TextView, TextView option2TextView, TextView option3TextView) {
        option1TextView.setTextColor(
                context.getResources().getColor(R.color.white)
        );
        option2TextView.setTextColor(
                DrawCanvas.getAttrColor(R.attr.colorOnSurface, context)
        );
        option3TextView.setTextColor(
                DrawCanvas.getAttrColor(R.attr.colorOnSurface, context)
        );
        ((LinearLayout) option1TextView.getParent()).setBackgroundColor(
                context.getResources().getColor(R.color.dark_green3)
        );
        ((LinearLayout) option2TextView.getParent()).setBackgroundColor(
                DrawCanvas.getAttrColor(R.attr.colorSurface, context)
        );
        ((LinearLayout) option3TextView.getParent()).setBackgroundColor(
                DrawCanvas.getAttrColor(R.attr.colorSurface, context)
        );
        // Option 1 was highlighted above, so these early returns leave the default option marked
        // when there is no user or no url.
        if(SplashActivity.userVo == null) return;
        String url = SplashActivity.userVo.getProfileUrl();
        if(url == null || url.isEmpty()) return;
        else if(url.startsWith("http")) {
            // An http url came from a Storage upload, so the album option is marked.
            option2TextView.setTextColor(
                    context.getResources().getColor(R.color.white)
            );
            option1TextView.setTextColor(
                    DrawCanvas.getAttrColor(R.attr.colorOnSurface, context)
            );
            option3TextView.setTextColor(
                    DrawCanvas.getAttrColor(R.attr.colorOnSurface, context)
            );
            ((LinearLayout) option2TextView.getParent()).setBackgroundColor(
                    context.getResources().getColor(R.color.dark_green3)
            );
            ((LinearLayout) option1TextView.getParent()).setBackgroundColor(
                    DrawCanvas.getAttrColor(R.attr.colorSurface, context)
            );
            ((LinearLayout) option3TextView.getParent()).setBackgroundColor(
                    DrawCanvas.getAttrColor(R.attr.colorSurface, context)
            );
        } else {
            // Any other non-empty value is an emoji resource name, so the emoji option is marked.
            option3TextView.setTextColor(
                    context.getResources().getColor(R.color.white)
            );
            option1TextView.setTextColor(
                    DrawCanvas.getAttrColor(R.attr.colorOnSurface, context)
            );
            option2TextView.setTextColor(
                    DrawCanvas.getAttrColor(R.attr.colorOnSurface, context)
            );
            ((LinearLayout) option3TextView.getParent()).setBackgroundColor(
                    context.getResources().getColor(R.color.dark_green3)
            );
            ((LinearLayout) option1TextView.getParent()).setBackgroundColor(
                    DrawCanvas.getAttrColor(R.attr.colorSurface, context)
            );
            ((LinearLayout) option2TextView.getParent()).setBackgroundColor(
                    DrawCanvas.getAttrColor(R.attr.colorSurface, context)
            );
        }
    }

    /**
     * Choice 0 shows the gender's default icon at once and stores an empty url. Choice 1 opens the
     * album, and any other choice opens the emoji sheet; both of those update the image only after
     * the later Firestore write succeeds.
     */
    private void updateProfileImage(int choice, ImageView imageView) {
        if(choice == 0) {
            switch (SplashActivity.userVo.getGender()) {
                case 0: {imageView.setImageResource(R.drawable.ic_man); break;}
                case 1: {imageView.setImageResource(R.drawable.ic_woman); break;}
                default: {imageView.setImageResource(R.drawable.ic_user); break;}
            }
            // The empty string is what setProfileDialogBackground and the header bind read as no
            // custom image.
            updateFirebaseFirestore("");
        } else if(choice == 1) {
            gotoAlbum();
        } else {
            showEmojiBottom();
        }
    }

    /**
     * Shows male and female emoji grids; a tap stores the chosen drawable's name as profileUrl and
     * closes the sheet.
     */
    private void showEmojiBottom() {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        View view = LayoutInflater.from(context).inflate(
                R.layout.bottom_emoji_select, null
        );

        FlexboxLayout maleLayout = (FlexboxLayout) view.findViewById(R.id.bottom_emoji_select_male_layout);
        FlexboxLayout femaleLayout = (FlexboxLayout) view.findViewById(R.id.bottom_emoji_select_female_layout);

        // Each child of both grids is cast to ImageView, so the layout must hold only ImageViews
        // there.
        for(int i = 0; i < maleLayout.getChildCount(); i++) {
            // The anonymous listener needs a variable that does not change, so the loop counter is
            // copied for each child.
            int index = i;
            ImageView imageView = (ImageView) maleLayout.getChildAt(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Child index 2 gives "ic_male_03", since the number is one-based and
                    // zero-padded to two digits.
                    String resourceStringName = "ic_male_" + String.format("%02d", index + 1);
                    updateFirebaseFirestore(resourceStringName);
                    bottomSheetDialog.dismiss();
                }
            });
        }

        for(int i = 0; i < femaleLayout.getChildCount(); i++) {
            int index = i;
            ImageView imageView = (ImageView) femaleLayout.getChildAt(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same naming for the female grid, for example index 0 gives "ic_female_01".
                    String resourceStringName = "ic_female_" + String.format("%02d", index + 1);
                    updateFirebaseFirestore(resourceStringName);
                    bottomSheetDialog.dismiss();
                }
            });
        }

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * The pick result comes back through the callback registered in the constructor, so launcher
     * must have been set there.
     */
    private void gotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image"); // 내부 저장소 image

        launcher.launch(intent);
    }

    /**
     * Looks up the MediaStore DATA column for the Uri. loadInBackground runs the query on the
     * calling thread, and a null cursor gives null. The cursor is closed in finally on every path
     * after it is opened.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };

        CursorLoader cursorLoader = new CursorLoader(context, uri, projection, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if(cursor == null) return null;

        try {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    /**
     * Resizes the picked image and uploads it to profileImages/<uid>/1, so each new upload
     * replaces the same object. On success it fetches the download URL and passes it on to
     * Firestore.
     */
    private void updateFirebaseStorage() {

        Uri file = ProfileFragment.convertResizeImage(imageUri, context);

        StorageReference storageRef = SplashActivity.firebaseStorage.getReference();
        // The user's Firebase Auth uid names the folder, so a user must be signed in.
        StorageReference profileImageRef = storageRef.child("profileImages").child(SplashActivity.firebaseAuth.getCurrentUser().getUid() + "/1");

        UploadTask uploadTask = profileImageRef.putFile(file);

        uploadTask.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                // A failed upload shows a toast and leaves the stored url and header unchanged.
                if(!task.isSuccessful()) {
                    SplashActivity.showToast(context, context.getString(R.string.fail_to_upload), Toast.LENGTH_SHORT);
                    return;
                }
                // The empty loop below holds this callback until the download-URL task completes,
                // so its result can be read right after.
                Task<Uri> uri = task.getResult().getStorage().getDownloadUrl();
                while(! uri.isComplete());
                String url = uri.getResult().toString();
                updateFirebaseFirestore(url);
            }
        });
    }

    /**
     * Writes url into the profileUrl field of users/<uid>. Only on success does it update the
     * cached userVo and redraw the header, which then loads the new image through setProfileImage.
     */
    private void updateFirebaseFirestore(String url) {
        SplashActivity.firebaseFirestore.collection("users")
                .document(SplashActivity.firebaseAuth.getCurrentUser().getUid())
                .update("profileUrl", url)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Log.d("Test", "이미지 업로드 성공");
                        // Finds the first HEADER row and falls back to position 0 when there is
                        // none.
                        int position = 0;
                        for(int i = 0; i < list.size(); i++) {
                            if(list.get(i).getViewType() == ProfileVo.ViewType.HEADER) {
                                position = i;
                                break;
                            }
                        }
                        // userVo is updated before notifyItemChanged, because the rebind reads the
                        // url from userVo.
                        SplashActivity.userVo.setProfileUrl(url);
                        notifyItemChanged(position);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure only a toast is shown; userVo and the header keep the old image.
                SplashActivity.showToast(context, context.getString(R.string.fail_to_upload), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Reads the provider id of the second provider entry of the current Firebase user. An id
     * containing "password" gets the envelope icon and one containing "google" gets the Google
     * icon. Any other id gets a third drawable, and any exception, such as no user or fewer than
     * two entries, falls back to a fourth.
     */
    private int getUserPlatformImageResource() {
        try {
            String platformName = SplashActivity.firebaseAuth.getCurrentUser().getProviderData().get(1).getProviderId();
            if(platformName.contains("password")) {
                return R.drawable.ic_envelope_fill;
            } else if(platformName.contains("google")) {
                return R.drawable.googleg_standard_color_18;
            } else {
                return R.drawable.facebook;
            }

        } catch (Exception e) {
            return R.drawable.kakaotalk_sharing_btn_small;
        }
    }

    /**
     * Moves the shared ProfileFragment.adView into the header's ad container only when
     * MainActivity._MainActivity and the ad exist and the container is still empty, so rebinding
     * the header does not add it twice.
     */
    private void showBannerAdView(LinearLayout linearLayout) {
        try {
            if(MainActivity._MainActivity != null && ProfileFragment.adView != null && linearLayout.getChildCount() == 0) {
                // A View can have only one parent, so the ad is detached from its old container
                // first; addView would throw otherwise.
                if(ProfileFragment.adView.getParent() != null) {
                    ((ViewGroup)ProfileFragment.adView.getParent()).removeView(ProfileFragment.adView);
                }
                linearLayout.addView(ProfileFragment.adView);
            }
        } catch (Exception e) {
            // Any failure while moving the ad is logged and the header shows no ad.
            Log.d("Test", "129828: " + e);
        }
    }

    /**
     * Gives each content kind its icon: kinds 0 to 4 match the screens the click handler opens for
     * them, kind 5 has its own icon, and any other kind gets the like icon.
     */
    private int getImageRes(int kind) {
        switch (kind) {
            case 0: { return R.drawable.ic_post_line; }
            case 1: { return R.drawable.ic_chat_line_2; }
            case 2: { return R.drawable.clover; }
            case 3: { return R.drawable.ic_edit_line; }
            case 4: { return R.drawable.ic_location_line; }
            case 5: { return R.drawable.ic_test_line; }
            default: { return R.drawable.ic_like_line; }
        }
    }
}
