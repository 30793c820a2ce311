/*
 * Lists locations as title and content rows and turns a tap on a content row into a chosen
 * location code. Each entry's view type picks the layout. Content holders get their click listener
 * once, at creation, and binding only fills in names. A tap either saves the code as a filter
 * preference and refreshes the post list, or asks for confirmation and writes the code to the
 * signed-in user's Firestore document. Both paths close the open LocationView screen when they
 * finish, working through static instances held by other screens.
 */
package com.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.LocationView;
import com.activity.R;
import com.activity.SplashActivity;
import com.quarevex.PostFragment;
import com.quarevex.ProfileFragment;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.manager.PreferenceManager;
import com.vo.LocationVo;
import com.vo.LocationVoContentHolder;
import com.vo.LocationVoTitleHolder;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TITLE_TYPE = 0;
    private static final int CONTENT_TYPE = 1;
    private List<LocationVo> list;
    private Context context;
    private int titleLayoutId;
    private int contentLayoutId;
    private int i;

    public LocationAdapter(int titleLayoutId, int contentLayoutId, List<LocationVo> list, Context context) {
        this.titleLayoutId = titleLayoutId;
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(titleLayoutId, parent, false);
            return new LocationVoTitleHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            // The listener is attached here rather than in onBindViewHolder, so a recycled holder
            // keeps a single listener and looks up its row only when tapped.
            final LocationVoContentHolder holder = new LocationVoContentHolder(view);
            setClickListeners(holder);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationVoTitleHolder) {
            LocationVoTitleHolder titleHolder = (LocationVoTitleHolder) holder;
            final LocationVo vo = list.get(position);
            titleHolder.textView.setText(vo.getName());
        } else {
            LocationVoContentHolder contentHolder = (LocationVoContentHolder) holder;
            final LocationVo vo = list.get(position);
            contentHolder.nameTextView.setText(vo.getName());
            contentHolder.liNameTextView.setText(vo.getLiName());

            // Only the row at position 1 hides its divider. Both branches set visibility because a
            // recycled holder may carry the state of its previous row.
            if(position == 1)
                contentHolder.dividerView.setVisibility(View.GONE);
            else
                contentHolder.dividerView.setVisibility(View.VISIBLE);

            // getLiName() must be non-null here. An empty value hides the second line, so the row
            // shows the name alone.
            if(vo.getLiName().isEmpty())
                contentHolder.liNameTextView.setVisibility(View.GONE);
            else
                contentHolder.liNameTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()) {
            case TITLE:
                return TITLE_TYPE;
            case CONTENT:
            default:
                return CONTENT_TYPE;
        }
    }

    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if (holder instanceof LocationVoContentHolder) {
            final LocationVoContentHolder contentHolder = (LocationVoContentHolder) holder;
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time. NO_POSITION, for a row being removed or
                    // not yet bound, ignores the tap instead of indexing the list with -1.
                    int position = contentHolder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    LocationVo vo = list.get(position);
                    Log.d("Test", "code: " + vo.getCode() + ", name: " + vo.getName());

                    // When LocationView is open for a filter preference, the code goes to the
                    // "pref_filter" store and the post screen reloads at once, with no dialog and
                    // no server write. Otherwise the user must confirm the change first.
                    if (LocationView._LocationView != null && LocationView._LocationView.getIsPref()) {
                        PreferenceManager.setString(context, "emdCode", vo.getCode(), "pref_filter");
                        if (PostFragment._PostFragment != null) {
                            PostFragment._PostFragment.setVars();
                            PostFragment._PostFragment.setAdapterList();
                        }
                        if (LocationView._LocationView != null)
                            LocationView._LocationView.finish();
                    }
                    else
                        showUpdateDialog(vo.getCode());
                }
            });
        }
    }

    private void showUpdateDialog(String emdCode) {
        final AlertDialog emdDialog = new AlertDialog.Builder(context).create();

        LayoutInflater inflater = LayoutInflater.from(context);
        View updateDialog = inflater.inflate(R.layout.dialog_save, null);

        TextView titleTextView = updateDialog.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = updateDialog.findViewById(R.id.dialog_save_content_text_view);
        TextView oKTextView = updateDialog.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = updateDialog.findViewById(R.id.dialog_save_cancel_text_view);

        // The dialog reuses a generic save layout: the title and message are set here, and the OK
        // and cancel texts act as buttons.
        titleTextView.setText(R.string.save_town);
        contentTextView.setText(R.string.save_town_content);
        oKTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write is asynchronous, so the dialog closes at once and the outcome arrives
                // later as a toast from updateFirestoreEMDCode.
                updateFirestoreEMDCode(emdCode);
                emdDialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emdDialog.dismiss();
            }
        });

        emdDialog.setView(updateDialog);
        emdDialog.create();
        emdDialog.show();
    }

    private void updateFirestoreEMDCode(String emdCode) {
        // Nothing happens, not even a toast, unless a user is logged in, the cached user and
        // Firestore instance exist, and the code is non-empty.
        if (SplashActivity.isLogined() && SplashActivity.userVo != null && SplashActivity.firebaseFirestore != null && emdCode != null
                && !emdCode.isEmpty()) {
            // The old codes are kept so the failure listener can roll back the local copy, which
            // is changed before the write.
            final String prevEmdCode = SplashActivity.userVo.getEmdCode();
            final String prevSigCode = SplashActivity.userVo.getSigCode();
            final String prevSidoCode = SplashActivity.userVo.getSidoCode();
            SplashActivity.userVo.setEmdCode(emdCode);
            // Both region codes are prefixes of the new code: for a ten-character code, the sig
            // code is its first seven characters and the sido code its first two. A code shorter
            // than three characters makes this substring call throw.
            SplashActivity.userVo.setSigCode(emdCode.substring(0, emdCode.length() - 3));
            SplashActivity.userVo.setSidoCode(emdCode.substring(0, 2));

            // set() writes the whole user object to users/{uid}. The local userVo already holds
            // the new codes before the write. On failure the previous codes are restored locally
            // and the user is told.
            SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.userVo.getUid())
                    .set(SplashActivity.userVo).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // On success, ProfileFragment, if present, redraws from the updated
                            // userVo, and the location screen closes.
                            Log.d("Test", "updateFirestoreEMDCode 성공");
                            SplashActivity.showToast(context, context.getString(R.string.set_town_complete), Toast.LENGTH_SHORT);
                            if (ProfileFragment._ProfileFragment != null)
                                ProfileFragment._ProfileFragment.updateUI();

                            if (LocationView._LocationView != null)
                                LocationView._LocationView.finish();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d("Test", "updateFirestoreEMDCode 실패");
                    // All three codes are restored together so the cached user matches what
                    // Firestore still holds.
                    SplashActivity.userVo.setEmdCode(prevEmdCode);
                    SplashActivity.userVo.setSigCode(prevSigCode);
                    SplashActivity.userVo.setSidoCode(prevSidoCode);
                    SplashActivity.showToast(context, context.getString(R.string.occur_error), Toast.LENGTH_SHORT);
                }
            });

        }
    }
}
