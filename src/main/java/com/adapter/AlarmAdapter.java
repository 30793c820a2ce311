/*
 * Shows a list of alarm entries, each with a profile image, title, body and formatted date, and
 * lets the user open the related post or delete an entry with undo. Rows get their click listeners
 * once when created and look up their current position only at click time. Deletion works on the
 * shared list, keeps the removed entry in a field, and shows a snackbar whose cancel action puts
 * that entry back at its old position. The delete-icon visibility and the unread highlight come
 * from the static AlarmActivity instance's edit flag and last-seen time.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.AlarmActivity;
import com.activity.MainActivity;
import com.activity.PostActivity;
import com.activity.R;
import com.quarevex.ProfileFragment;
import com.google.android.material.snackbar.Snackbar;
import com.manager.DrawCanvas;
import com.vo.AlarmVo;
import com.vo.AlarmVoContentHolder;

import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int contentLayoutId;
    private List<AlarmVo> list;
    private Snackbar snackbar;
    /**
     * Holds only the most recently deleted entry, because each delete overwrites it; the undo
     * action re-inserts whatever this field holds.
     */
    private AlarmVo deleteAlarmVo;

    public AlarmAdapter(int contentLayoutId, List<AlarmVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        RecyclerView.ViewHolder holder = new AlarmVoContentHolder(view);
        // Listeners are attached here, once per holder, not in onBindViewHolder, so they must not
        // capture a position; they resolve it when clicked.
        setClickListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlarmVoContentHolder) {
            AlarmVoContentHolder alarmVoContentHolder = (AlarmVoContentHolder) holder;
            AlarmVo alarmVo = list.get(position);
            ProfileFragment.setProfileImage(alarmVoContentHolder.imageView, alarmVo.getImageUrl(), context);
            alarmVoContentHolder.titleTextView.setText(alarmVo.getTitle());
            alarmVoContentHolder.bodyTextView.setText(alarmVo.getBody());
            alarmVoContentHolder.dateTextView.setText(MainActivity.getDateStr(alarmVo.getTimestamp(), context));
            // Edit mode and highlight are applied only while the static activity reference is
            // non-null; otherwise a recycled row keeps its previous visibility and background.
            if (AlarmActivity._AlarmActivity != null) {
                if (AlarmActivity._AlarmActivity.getIsEdit()) {
                    alarmVoContentHolder.deleteImageView.setVisibility(View.VISIBLE);
                } else {
                    alarmVoContentHolder.deleteImageView.setVisibility(View.GONE);
                }
                // Entries newer than the activity's last-seen time get the blue background; older
                // or equal ones use the theme's primary colour.
                if (AlarmActivity._AlarmActivity.getLastTime() < alarmVo.getTimestamp()) {
                    alarmVoContentHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue_background));
                } else {
                    alarmVoContentHolder.itemView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorPrimary, context));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if (holder instanceof AlarmVoContentHolder) {
            AlarmVoContentHolder alarmVoContentHolder = (AlarmVoContentHolder) holder;
            alarmVoContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because earlier inserts or removals shift positions;
                    // NO_POSITION means the row is no longer bound, for example during a removal
                    // animation.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    AlarmVo vo = list.get(position);
                    Intent intent = new Intent(context, PostActivity.class);
                    intent.putExtra("pid", vo.getPid());
                    context.startActivity(intent);
                }
            });
            alarmVoContentHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int lastPosition = alarmVoContentHolder.getBindingAdapterPosition();
                    if (lastPosition == RecyclerView.NO_POSITION) return;
                    // The entry is saved before removal so the snackbar's cancel action can
                    // restore it, and notifyItemRemoved keeps RecyclerView's animations in step
                    // with the list.
                    deleteAlarmVo = list.get(lastPosition);
                    list.remove(lastPosition);
                    notifyItemRemoved(lastPosition);
                    showSnackBar(view, context.getString(R.string.delete_alarm), Snackbar.LENGTH_LONG, lastPosition);
                }
            });
        }
    }

    private void showSnackBar(View view, String message, int duration, int position) {
        snackbar = Snackbar.make(view, message, duration);
        snackbar.setBackgroundTint(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        snackbar.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        snackbar.setActionTextColor(context.getResources().getColor(R.color.dark_green3));
        snackbar.setAction(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteAlarmVo == null) return;
                // Re-inserts at the index the entry had when deleted; if other rows changed since,
                // the index is used as is.
                list.add(position, deleteAlarmVo);
                notifyItemInserted(position);
            }
        });
        snackbar.show();
    }

    /**
     * Dismisses only the snackbar created last; nothing happens if none has been shown.
     */
    public void hideSnackBar() {
        if (snackbar == null) return;
        snackbar.dismiss();
    }
}
