/*
 * Lists the signed-in user's blocked accounts with an ordinal, a name and a formatted date, and
 * lets each be unblocked through a confirmation dialog. The dialog is keyed by the entry's uid
 * rather than its position. Confirming runs updateBlackList, which removes that uid from
 * SplashActivity.userVo's blacklist map and writes the whole map to the user's Firestore document.
 * The list shown here is never edited directly; after a successful write the map is stored in
 * preferences, and BlackListActivity, if its static instance exists, is asked to rebuild the
 * adapter list.
 */
package com.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.BlackListActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.manager.PreferenceManager;
import com.vo.BlackListVo;
import com.vo.BlackListVoContentHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int contentLayoutId;
    private List<BlackListVo> list;
    private Context context;

    public BlackListAdapter(int contentLayoutId, List<BlackListVo> list, Context context)
    {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        BlackListVoContentHolder conHolder = new BlackListVoContentHolder(view);
        setClickListeners(conHolder);
        return conHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof BlackListVoContentHolder)
        {
            BlackListVoContentHolder conHolder = (BlackListVoContentHolder)holder;
            BlackListVo vo = list.get(position);
            // The ordinal is the position plus one, so the first row shows "1.". It is recomputed
            // on each bind, so the numbering stays correct after the list is rebuilt.
            conHolder.orderTextView.setText(String.valueOf(position+1)+".");
            conHolder.nameTextView.setText(vo.getUserName());
            conHolder.dateTextView.setText(MainActivity.getDateStr(vo.getTimestamp(), context));
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private void setClickListeners(RecyclerView.ViewHolder holder)
    {
        if (holder instanceof BlackListVoContentHolder)
        {
            final BlackListVoContentHolder bHolder = (BlackListVoContentHolder)holder;
            bHolder.removeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = bHolder.getBindingAdapterPosition();
                    // NO_POSITION is returned when the holder no longer maps to an adapter item,
                    // for example while a removal is pending, and the click is then ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    BlackListVo vo = list.get(position);
                    // Passing the uid instead of the position means the intended account is
                    // unblocked even if the rows shift while the dialog is open.
                    showRemoveDialog(vo.getUid());
                }
            });
        }
    }

    private void showRemoveDialog(final String uid)
    {
        final AlertDialog removeDialog = new AlertDialog.Builder(context).create();
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_save, null);

        TextView titleTextView = (TextView)dialog.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = (TextView)dialog.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = (TextView)dialog.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = (TextView)dialog.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText(R.string.remove);
        contentTextView.setText(R.string.remove_block);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBlackList(uid);
                removeDialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeDialog.dismiss();
            }
        });

        removeDialog.setView(dialog);
        removeDialog.create();
        removeDialog.show();
    }

    /**
     * 차단해제한 계정의 정보를 제거함.
     * @param uid 차단해제하려는 계정의 uid
     */
    private void updateBlackList(final String uid)
    {
        // Returns without any change or message when there is no uid or no Firestore instance, so
        // the map is only touched when a write can be attempted.
        if (uid == null || uid.isEmpty())
            return;

        if (SplashActivity.firebaseFirestore == null)
            return;

        Map<String, Long> blackMap = SplashActivity.userVo.getBlacklist();
        if (blackMap == null)
        {
            // The new map is attached to userVo, so the removal below and any restore on failure
            // act on the same object that later reads of the blacklist see.
            blackMap = new HashMap<String, Long>();
            SplashActivity.userVo.setBlacklist(blackMap);
        }
        // The entry is removed from the in-memory map before the write. The failure listener puts
        // it back.
        final Map<String, Long> sentMap = blackMap;
        final Long removedTimestamp = blackMap.remove(uid);
        // update replaces the blacklist field with the map as it stands after the removal, in the
        // users document whose id is the signed-in user's uid.
        SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.userVo.getUid()).update("blacklist", blackMap)
        .addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // On success the map, now without the uid, is passed to
                // PreferenceManager.setObject under pref_black_list, and the activity then
                // rebuilds its list from the updated data.
                PreferenceManager.setObject(context, uid, SplashActivity.userVo.getBlacklist(), "pref_black_list");
                if (BlackListActivity._BlackListActivity != null)
                    BlackListActivity._BlackListActivity.setAdapterList();
                Log.d("Test", "updateFirestore 성공");
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("Test", "5124: "+e);
                // A null removedTimestamp means the uid was not in the map, so there is nothing to
                // put back.
                if (removedTimestamp != null)
                    sentMap.put(uid, removedTimestamp);
            }
        });
    }
}
