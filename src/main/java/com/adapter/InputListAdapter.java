/*
 * Shows the same seven-per-row numbered grid as InputGeneratorAdapter, with 43 to 45 alone in row
 * 6. Selection flags are kept in the InputVo at each position, and at most six flags may be set
 * across rows 0 to 6. After each tap, the touched row is rebound and InputActivity's static
 * instance is asked to refresh its display, with no null check before the call. Selected numbers
 * are coloured by value band, and unselected ones are gray.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.InputActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.vo.InputVo;
import com.vo.InputVoHolder;

import java.util.ArrayList;

public class InputListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private int layoutId;
	private ArrayList<InputVo> list;
	private Context context;

	public InputListAdapter(int layoutId, ArrayList<InputVo> list, Context context) {
		this.layoutId = layoutId;
		// Kept by reference, so toggles made here change the caller's InputVo objects directly.
		this.list = list;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
		InputVoHolder holder = new InputVoHolder(view);
		// Bound once per holder; each click works out its row from the number on screen, so
		// recycled holders need no rewiring.
		setClickListeners(holder);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof InputVoHolder) {
			InputVoHolder viewHolder = (InputVoHolder) holder;
			// Position 6 covers 43 to 45 only, so just the first three flags are read and the last
			// four cells are hidden.
			if (position == 6) {
				viewHolder.textView1.setText(String.valueOf(position * 7 + 1));
				viewHolder.textView2.setText(String.valueOf(position * 7 + 2));
				viewHolder.textView3.setText(String.valueOf(position * 7 + 3));
				setBallColor(viewHolder.textView1, list.get(position).getIsSelect()[0]);
				setBallColor(viewHolder.textView2, list.get(position).getIsSelect()[1]);
				setBallColor(viewHolder.textView3, list.get(position).getIsSelect()[2]);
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

				// Undoes the hiding from row 6 when that holder is reused for a full row.
				viewHolder.textView4.setVisibility(View.VISIBLE);
				viewHolder.textView5.setVisibility(View.VISIBLE);
				viewHolder.textView6.setVisibility(View.VISIBLE);
				viewHolder.textView7.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getItemCount() {
		// clickTextView's counting loop reads positions 0 to 6, so the list must hold at least
		// seven entries.
		return list.size();
	}

	private void setClickListeners(InputVoHolder holder) {
		holder.textView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickTextView(holder.textView1);
				// Runs after the flag change and rebind request, so the activity sees the updated
				// selection.
				InputActivity._InputActivity.setSixDrwtNoTextView();
			}
		});

		holder.textView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickTextView(holder.textView2);
				InputActivity._InputActivity.setSixDrwtNoTextView();
			}
		});

		holder.textView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickTextView(holder.textView3);
				InputActivity._InputActivity.setSixDrwtNoTextView();
			}
		});

		holder.textView4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickTextView(holder.textView4);
				InputActivity._InputActivity.setSixDrwtNoTextView();
			}
		});

		holder.textView5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickTextView(holder.textView5);
				InputActivity._InputActivity.setSixDrwtNoTextView();
			}
		});

		holder.textView6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickTextView(holder.textView6);
				InputActivity._InputActivity.setSixDrwtNoTextView();
			}
		});

		holder.textView7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickTextView(holder.textView7);
				InputActivity._InputActivity.setSixDrwtNoTextView();
			}
		});
	}

	/**
	 * A tap on "45" gives 44, row 44 / 7 = 6 and index 44 % 7 = 2, which is the third flag of the
	 * short last row.
	 */
	private void clickTextView(TextView textView) {
		// Numbers are laid out seven per row, so derive row and column from the ball number
		int textViewNumber = Integer.valueOf(textView.getText().toString()) - 1;
		int rowNumber = textViewNumber / 7;
		int index = textViewNumber % 7;

		// Clearing a flag is always allowed and needs no count.
		if (list.get(rowNumber).getIsSelect()[index]) {
			boolean[] isSelect = list.get(rowNumber).getIsSelect();

			if (isSelect[index]) {
				isSelect[index] = false;
			}

			list.get(rowNumber).setIsSelect(isSelect);

			notifyItemChanged(rowNumber, list.get(rowNumber));
		} else {
			int selectedCount = 0;

			// Tallies all selected flags before applying this tap; six or more refuses the new
			// selection.
			for (int row = 0; row < 7; row++) {
				for (int column = 0; column < list.get(row).getIsSelect().length; column++) {
					if (list.get(row).getIsSelect()[column]) {
						selectedCount++;
					}
				}
			}

			// At most six numbers may be selected
			if (selectedCount >= 6) {
				// The refusal leaves flags untouched and skips the rebind.
				SplashActivity.showToast(context, "숫자를 6개 초과하여 선택할 수 없습니다.", Toast.LENGTH_SHORT);
			} else {
				boolean[] isSelect = list.get(rowNumber).getIsSelect();

				if (!isSelect[index]) {
					isSelect[index] = true;
				}

				list.get(rowNumber).setIsSelect(isSelect);

				// The payload argument does not change binding here, because only the two-argument
				// onBindViewHolder is overridden; the full row is redrawn.
				notifyItemChanged(rowNumber, list.get(rowNumber));
			}
		}
	}

	private void setBallColor(TextView textView, boolean isSelect) {
		textView.setWidth(getContentBallSize());
		textView.setHeight(getContentBallSize());
		// Relies on the number having been set as text just before, as onBindViewHolder does.
		int value = Integer.valueOf(textView.getText().toString());

		// Upper bounds 10, 20, 30 and 40 choose yellow, blue, red and black; values above 40 get
		// green. Unselected numbers are gray in every band.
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

	private int getContentBallSize() {
		// Divides the width left after 90 dp into seven cells, so each circle fits one column. Any
		// remainder pixels are dropped by integer division.
		return (context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 90)) / 7;
	}
}
