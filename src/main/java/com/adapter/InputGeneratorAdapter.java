/*
 * Renders a grid of numbered circles, seven per row, where row r shows numbers 7r+1 to 7r+7 and
 * row 6 shows only 43, 44 and 45. Each row's selection flags come from the InputVo at the same
 * list position. A tap flips one flag, allowing at most six selected across rows 0 to 6, and
 * rebinds that row. It then asks whichever of InputGeneratorActivity or PostInputActivity has a
 * live static instance to refresh its display. Selected numbers get a background colour chosen by
 * the band the number falls in, and unselected numbers get gray.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.InputGeneratorActivity;
import com.activity.MainActivity;
import com.activity.PostInputActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.vo.InputVo;
import com.vo.InputVoHolder;

import java.util.ArrayList;

public class InputGeneratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout resource inflated for every row; it must contain the seven text views that
     * InputVoHolder binds.
     */
    private int layoutId;
    /**
     * Stored by reference, so selection changes made by clickTextView land in the same InputVo
     * objects the caller holds.
     */
    private ArrayList<InputVo> list;
    private Context context;

    public InputGeneratorAdapter(int layoutId, ArrayList<InputVo> list, Context context) {
        this.layoutId = layoutId;
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to the RecyclerView, which requires the parent
        // for layout params but must add the child itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        InputVoHolder holder = new InputVoHolder(view);
        // Listeners are attached once per holder, not on every bind. They stay correct after
        // recycling because clickTextView reads the number currently shown instead of a captured
        // position.
        setClickListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InputVoHolder) {
            InputVoHolder viewHolder = (InputVoHolder) holder;
            // Row 6 starts at 6 * 7 + 1 = 43, so only three numbers (43 to 45) are shown and only
            // the first three flags are read.
            if (position == 6) {
                viewHolder.textView1.setText(String.valueOf(position * 7 + 1));
                viewHolder.textView2.setText(String.valueOf(position * 7 + 2));
                viewHolder.textView3.setText(String.valueOf(position * 7 + 3));
                setBallColor(viewHolder.textView1, list.get(position).getIsSelect()[0]);
                setBallColor(viewHolder.textView2, list.get(position).getIsSelect()[1]);
                setBallColor(viewHolder.textView3, list.get(position).getIsSelect()[2]);
                // INVISIBLE rather than GONE keeps the hidden cells' space, so 43 to 45 stay
                // aligned under the columns of the rows above.
                viewHolder.textView4.setVisibility(View.INVISIBLE);
                viewHolder.textView5.setVisibility(View.INVISIBLE);
                viewHolder.textView6.setVisibility(View.INVISIBLE);
                viewHolder.textView7.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.textView1.setText(String.valueOf(position * 7 + 1));
                viewHolder.textView2.setText(String.valueOf(position * 7 + 2));
                viewHolder.textView3.setText(String.valueOf(position * 7 + 3));
                viewHolder.textView4.setText(String.valueOf(position * 7 + 4));
                viewHolder.textView5.setText(String.valueOf(position * 7 + 5));
                viewHolder.textView6.setText(String.valueOf(position * 7 + 6));
                viewHolder.textView7.setText(String.valueOf(position * 7 + 7));

                setBallColor(viewHolder.textView1, list.get(position).getIsSelect()[0]);
                setBallColor(viewHolder.textView2, list.get(position).getIsSelect()[1]);
                setBallColor(viewHolder.textView3, list.get(position).getIsSelect()[2]);
                setBallColor(viewHolder.textView4, list.get(position).getIsSelect()[3]);
                setBallColor(viewHolder.textView5, list.get(position).getIsSelect()[4]);
                setBallColor(viewHolder.textView6, list.get(position).getIsSelect()[5]);
                setBallColor(viewHolder.textView7, list.get(position).getIsSelect()[6]);

                // A holder recycled from row 6 still has these four views hidden, so they must be
                // made visible again here. Without this, numbers would disappear from ordinary
                // rows.
                viewHolder.textView4.setVisibility(View.VISIBLE);
                viewHolder.textView5.setVisibility(View.VISIBLE);
                viewHolder.textView6.setVisibility(View.VISIBLE);
                viewHolder.textView7.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The counting loop in clickTextView reads positions 0 to 6 unconditionally, so the list
        // needs at least seven entries, each with a flag array of at least the length read here.
        return list.size();
    }

    private void setClickListeners(InputVoHolder holder) {
        holder.textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView1);

                // InputGeneratorActivity takes precedence when both static instances are set. If
                // neither is set, the tap still changes the selection but no activity is told.
                if (InputGeneratorActivity._InputGeneratorActivity != null) {
                    InputGeneratorActivity._InputGeneratorActivity.setSixDrwtNoTextView();
                } else if (PostInputActivity._PostInputActivity != null) {
                    PostInputActivity._PostInputActivity.setSixDrwtNoTextView();
                }
            }
        });

        holder.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView2);

                if (InputGeneratorActivity._InputGeneratorActivity != null) {
                    InputGeneratorActivity._InputGeneratorActivity.setSixDrwtNoTextView();
                } else if (PostInputActivity._PostInputActivity != null) {
                    PostInputActivity._PostInputActivity.setSixDrwtNoTextView();
                }
            }
        });

        holder.textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView3);

                if (InputGeneratorActivity._InputGeneratorActivity != null) {
                    InputGeneratorActivity._InputGeneratorActivity.setSixDrwtNoTextView();
                } else if (PostInputActivity._PostInputActivity != null) {
                    PostInputActivity._PostInputActivity.setSixDrwtNoTextView();
                }
            }
        });

        holder.textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView4);

                if (InputGeneratorActivity._InputGeneratorActivity != null) {
                    InputGeneratorActivity._InputGeneratorActivity.setSixDrwtNoTextView();
                } else if (PostInputActivity._PostInputActivity != null) {
                    PostInputActivity._PostInputActivity.setSixDrwtNoTextView();
                }
            }
        });

        holder.textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView5);

                if (InputGeneratorActivity._InputGeneratorActivity != null) {
                    InputGeneratorActivity._InputGeneratorActivity.setSixDrwtNoTextView();
                } else if (PostInputActivity._PostInputActivity != null) {
                    PostInputActivity._PostInputActivity.setSixDrwtNoTextView();
                }
            }
        });

        holder.textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView6);

                if (InputGeneratorActivity._InputGeneratorActivity != null) {
                    InputGeneratorActivity._InputGeneratorActivity.setSixDrwtNoTextView();
                } else if (PostInputActivity._PostInputActivity != null) {
                    PostInputActivity._PostInputActivity.setSixDrwtNoTextView();
                }
            }
        });

        holder.textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView7);

                if (InputGeneratorActivity._InputGeneratorActivity != null) {
                    InputGeneratorActivity._InputGeneratorActivity.setSixDrwtNoTextView();
                } else if (PostInputActivity._PostInputActivity != null) {
                    PostInputActivity._PostInputActivity.setSixDrwtNoTextView();
                }
            }
        });
    }

    /**
     * Maps a number back to its cell and toggles it, refusing to select a seventh. For example,
     * tapping "23" gives textViewNumber 22, row 22 / 7 = 3 and index 22 % 7 = 1, so it is row 3's
     * second flag.
     */
    private void clickTextView(TextView textView) {
        // Numbers are laid out seven per row, so derive row and column from the ball number
        int textViewNumber = Integer.valueOf(textView.getText().toString()) - 1;
        int rowNumber = textViewNumber / 7;
        int index = textViewNumber % 7;

        // Deselecting is never limited, so this branch skips the count and just clears the flag.
        if (list.get(rowNumber).getIsSelect()[index]) {
            boolean[] isSelect = list.get(rowNumber).getIsSelect();

            if (isSelect[index]) {
                isSelect[index] = false;
            }

            list.get(rowNumber).setIsSelect(isSelect);

            // The InputVo is passed as the change payload. Adapter code shown here only overrides
            // the two-argument onBindViewHolder, so the whole row is rebound and repainted.
            notifyItemChanged(rowNumber, list.get(rowNumber));
        } else {
            int selectedCount = 0;

            // Counts selected flags over rows 0 to 6, including any in positions that row 6 hides,
            // to enforce the six-number limit.
            for (int row = 0; row < 7; row++) {
                for (int column = 0; column < list.get(row).getIsSelect().length; column++) {
                    if (list.get(row).getIsSelect()[column]) {
                        selectedCount++;
                    }
                }
            }

            // At most six numbers may be selected
            if (selectedCount >= 6) {
                // Only a short toast is shown; the row is not rebound because nothing changed.
                SplashActivity.showToast(context, "숫자를 6개 초과하여 선택할 수 없습니다.", Toast.LENGTH_SHORT);
            } else {
                boolean[] isSelect = list.get(rowNumber).getIsSelect();

                if (!isSelect[index]) {
                    isSelect[index] = true;
                }

                list.get(rowNumber).setIsSelect(isSelect);

                // Rebinds only the tapped row; the listener in setClickListeners then asks the
                // activity to refresh its summary.
                notifyItemChanged(rowNumber, list.get(rowNumber));
            }
        }
    }

    /**
     * Sizes the circle and picks its background from the number's value and selected state. The
     * text colour is always white.
     */
    private void setBallColor(TextView textView, boolean isSelect) {
        textView.setWidth(getContentBallSize());
        textView.setHeight(getContentBallSize());
        // Reads the number back from the text, so setText must run before this call, as
        // onBindViewHolder does.
        int value = Integer.valueOf(textView.getText().toString());

        // Bands: 1–10 yellow, 11–20 blue, 21–30 red, 31–40 black, anything above 40 green. For
        // example, 23 selected gets the red stroke background.
        if (value <= 10) {
            if (isSelect) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.yellow_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (value <= 20) {
            if (isSelect) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.blue_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (value <= 30) {
            if (isSelect) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (value <= 40) {
            if (isSelect) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.black_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else {
            if (isSelect) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.green_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
    }

    /**
     * Seven equal cells share the screen width minus 90 dp. For example, a 1080 px wide screen
     * where convertDpToPx returns 270 gives (1080 − 270) / 7 = 115 px, since integer division
     * drops the remainder.
     */
    private int getContentBallSize() {
        return (context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 90)) / 7;
    }
}
