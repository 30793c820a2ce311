/*
 * Runs a questionnaire in a RecyclerView whose rows are question items, a submit row and native ad
 * rows, all read from one shared list of GambleAddictTestVo entries whose view type picks the
 * holder. A radio button tap writes the chosen answer into that list entry and rebinds the row, so
 * the list holds the answers and each bind redraws the checks from it and pushes a progress
 * percent to the activity. Submitting looks for the first unanswered question, scrolls to it and
 * reveals the activity's second submit button. Otherwise, when online, it saves the list and opens
 * the result screen with the summed score. Binding a question or submit row needs
 * GambleAddictTestActivity._GambleAddictTestActivity to be set.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.GambleAddictResultActivity;
import com.activity.GambleAddictTestActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.NetworkStatus;
import com.vo.GambleAddictTestVo;
import com.vo.GambleAddictTestVoAdHolder;
import com.vo.GambleAddictTestVoHolder;
import com.vo.GambleAddictTestVoSubmitHolder;

import java.util.ArrayList;
import java.util.Random;

public class GambleAddictTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int contentLayoutId, submitLayoutId, adLayoutId;
    /**
     * Set to true the first time showFrontAd sees position 5, so that method requests the
     * full-screen ad at most once per adapter instance.
     */
    private boolean isBetweenFrontAdShowed;

    private ArrayList<GambleAddictTestVo> list;

    /**
     * Adapter view type ids, mapped from the entry's ViewType in getItemViewType;
     * onCreateViewHolder compares against them, so they must stay distinct.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int SUBMIT_TYPE = 1;
    private static final int AD_TYPE = 2;

    /**
     * Replaced on each showAd call, so it only holds the loader for the most recently requested ad
     * row.
     */
    private AdLoader adLoader;

    /**
     * The caller's list is stored as given, and the adapter writes answers into its entries in
     * place, so the activity sees the same answers when it saves.
     */
    public GambleAddictTestAdapter(int layoutId, int submitLayoutId, int adLayoutId, ArrayList<GambleAddictTestVo> list, Context context) {
        this.contentLayoutId = layoutId;
        this.submitLayoutId = submitLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Click listeners are attached here, once per created holder, not in onBindViewHolder;
        // they look up the row's position at click time, so a recycled holder still updates the
        // right entry.
        if(viewType == CONTENT_TYPE) {
            View v = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            GambleAddictTestVoHolder holder = new GambleAddictTestVoHolder(v);
            setOnClickListenerToRadioButton(holder);

            return holder;
        } else if(viewType == SUBMIT_TYPE) {
            View v = LayoutInflater.from(context).inflate(submitLayoutId, parent, false);
            GambleAddictTestVoSubmitHolder holder = new GambleAddictTestVoSubmitHolder(v);
            setOnClickListenerToSubmitButton(holder);

            return holder;
        } else {
            View v = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            // The ad is requested as soon as the ad row is inflated, before its first bind.
            showAd(v);

            return new GambleAddictTestVoAdHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GambleAddictTestVoHolder) {
            GambleAddictTestVoHolder mHolder = (GambleAddictTestVoHolder)holder;
            GambleAddictTestVo vo = list.get(position);

            setSentenceTextView(mHolder, vo.getTestSentence());

            setCheckRadioButton(mHolder, vo.getCheckList());

            // Recomputed on every question bind, so each answer tap, which rebinds its row,
            // refreshes the activity's progress.
            GambleAddictTestActivity._GambleAddictTestActivity.setProgressPercent(getProgressPercent());
        } else if(holder instanceof GambleAddictTestVoSubmitHolder) {
            GambleAddictTestVoSubmitHolder mHolder = (GambleAddictTestVoSubmitHolder)holder;

            // After submit has found an unanswered question it makes the activity's second submit
            // button visible; from then on the in-list submit button is hidden whenever its row
            // binds.
            if(GambleAddictTestActivity._GambleAddictTestActivity.getSecondSubmitButton().getVisibility() == View.VISIBLE) {
                mHolder.submitButton.setVisibility(View.INVISIBLE);
            }
        } else if(holder instanceof GambleAddictTestVoAdHolder) {
            // Every bind of an ad row requests a fresh ad through a loader made for that row's
            // own view.
            showAd(holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any view type other than SUBMIT or AD is shown as a question row.
        switch(list.get(position).getViewType()) {
            case CONTENT:
                return CONTENT_TYPE;
            case SUBMIT:
                return SUBMIT_TYPE;
            case AD:
                return AD_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }

    private void showAd(View v) {
        // The loader is built for this row view with this screen's ad unit string and ad view id;
        // when MainActivity returns null, no request is made.
        adLoader = MainActivity.getNativeAdLoader(v, context, R.string.ad_gamble_addict_test_list, R.id.gamble_addict_test_list_ad_view);
        if(adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    private void setSentenceTextView(GambleAddictTestVoHolder holder, String testSentence) {
        holder.textView.setText(testSentence);
    }

    private void setCheckRadioButton(GambleAddictTestVoHolder holder, GambleAddictTestVo.CheckList checkList) {
        // Clearing first keeps a recycled holder from showing the previous row's choice; a DEFAULT
        // answer falls to the default branch and stays unchecked.
        holder.radioGroup.clearCheck();

        switch(checkList) {
            default:
                holder.radioGroup.clearCheck();
                break;
            case NO_NO:
                holder.nonoRadioButton.setChecked(true);
                Log.d("Test", "NO_NO: " + holder.getBindingAdapterPosition());
                break;
            case NO:
                holder.noRadioButton.setChecked(true);
                break;
            case SO_SO:
                holder.sosoRadioButton.setChecked(true);
                break;
            case YES:
                holder.yesRadioButton.setChecked(true);
                break;
            case YES_YES:
                holder.yesyesRadioButton.setChecked(true);
                break;
        }
    }

    private void setOnClickListenerToRadioButton(GambleAddictTestVoHolder holder) {
        holder.nonoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at creation, because the
                // row may have moved since the holder was made.
                int position = holder.getBindingAdapterPosition();

                list.get(position).setCheckList(GambleAddictTestVo.CheckList.NO_NO);
                // Rebinding this row redraws its radio group from the updated entry and recomputes
                // the progress percent.
                notifyItemChanged(position);
            }
        });

        holder.noRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getBindingAdapterPosition();

                list.get(position).setCheckList(GambleAddictTestVo.CheckList.NO);
                notifyItemChanged(position);
            }
        });

        holder.sosoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getBindingAdapterPosition();

                list.get(position).setCheckList(GambleAddictTestVo.CheckList.SO_SO);
                notifyItemChanged(position);
            }
        });

        holder.yesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getBindingAdapterPosition();

                list.get(position).setCheckList(GambleAddictTestVo.CheckList.YES);
                notifyItemChanged(position);
            }
        });

        holder.yesyesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getBindingAdapterPosition();

                list.get(position).setCheckList(GambleAddictTestVo.CheckList.YES_YES);
                notifyItemChanged(position);
            }
        });
    }

    private void setOnClickListenerToSubmitButton(GambleAddictTestVoSubmitHolder holder) {
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        holder.allClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills every entry except the last one and except ad rows with index 0 to 4 of
                // CheckList.values(). Which answers can come up depends on the order in which the
                // enum declares its constants.
                Random random = new Random();

                for(int i = 0; i < list.size() - 1; i++) {
                    if(list.get(i).getViewType() != GambleAddictTestVo.ViewType.AD) {
                        int randomNum = random.nextInt(5);
                        list.get(i).setCheckList(GambleAddictTestVo.CheckList.values()[randomNum]);
                    }
                }

                // All rows are rebound, so every radio group and the progress percent reflect the
                // random answers.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The check stops before the last entry and only looks at CONTENT entries. For example, if
     * entry 3 is still DEFAULT, a toast is shown, row 3 is scrolled to the top, the second submit
     * button is revealed and the method returns without scoring.
     */
    public void submit() {
        for(int i = 0; i < list.size() - 1; i++) {
            if(list.get(i).getCheckList() == GambleAddictTestVo.CheckList.DEFAULT && list.get(i).getViewType() == GambleAddictTestVo.ViewType.CONTENT) {
                SplashActivity.showToast(context, "선택하지 않은 문항이 있습니다.", Toast.LENGTH_SHORT);

                LinearLayoutManager layoutManager = (LinearLayoutManager)GambleAddictTestActivity._GambleAddictTestActivity.getRecyclerView().getLayoutManager();
                if(layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }

                GambleAddictTestActivity._GambleAddictTestActivity.getSecondSubmitButton().setVisibility(View.VISIBLE);

                return;
            }
        }

        // This is reached only when every checked question has an answer; without a connection, a
        // toast is shown and nothing is saved or launched.
        if(NetworkStatus.getConnectivityStatus(context) == NetworkStatus.TYPE_NOT_CONNECTED) {
            SplashActivity.showToast(context, "인터넷 연결을 확인해주세요.", Toast.LENGTH_SHORT);
        } else {
            // The list is saved through the activity before the result screen starts.
            GambleAddictTestActivity._GambleAddictTestActivity.saveListToSharedPref();
            launchMbtiResultActivity();
        }
    }

    private void launchMbtiResultActivity() {
        // The total from getScore goes to GambleAddictResultActivity as the int extra "score".
        int score = getScore();

        Intent intent = new Intent(context, GambleAddictResultActivity.class);
        intent.putExtra("score", score);
        context.startActivity(intent);
    }

    /**
     * Counts answered CONTENT entries before the last entry and divides by a fixed 10; for
     * example, 5 answered gives 5 / 10 * 100 = 50.
     */
    private int getProgressPercent() {
        int count = 0;

        for(int i = 0; i < list.size() - 1; i++) {
            if(list.get(i).getCheckList() != GambleAddictTestVo.CheckList.DEFAULT && list.get(i).getViewType() == GambleAddictTestVo.ViewType.CONTENT) {
                count++;
            }
        }

        return (int)(((float)count / 10) * 100);
    }

    /**
     * Acts only at position 5 and only while the flag is false; the flag is set before the
     * MainActivity check, so with no MainActivity instance the ad is skipped for good.
     */
    private void showFrontAd(int position) {
        Log.d("Test", "position: " + position);

        if(position == 5 && !isBetweenFrontAdShowed) {
            isBetweenFrontAdShowed = true;

            if(MainActivity._MainActivity != null) {
                SplashActivity.showToast(context, "광고보며 쉬고 가실게요! 앞으로 검사 제출 전까지 전면광고는 없습니다.", Toast.LENGTH_SHORT);
                MainActivity._MainActivity.showFrontAd(GambleAddictTestActivity._GambleAddictTestActivity);
            }
        }
    }

    /**
     * Unlike the progress and submit loops, this walks the whole list, including the last entry,
     * and skips every non-CONTENT row; for example, answers with ordinals 1, 3 and 4 score 8.
     */
    private int getScore() {
        int score = 0;

        for(GambleAddictTestVo vo : list) {
            if(vo.getViewType() != GambleAddictTestVo.ViewType.CONTENT) {
                continue;
            }

            // each answer scores its position in CheckList
            score += vo.getCheckList().ordinal();
        }

        return score;
    }
}
