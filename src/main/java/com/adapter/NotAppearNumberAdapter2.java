package com.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AnalysisNotAppearNumberActivity2;
import com.activity.MainActivity;
import com.activity.R;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer;
import com.patrykandpatrick.vico.core.cartesian.data.LineCartesianLayerModelKt;
import com.vo.AppearNumberVo;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.NotAppearNumberVo2;
import com.vo.NotAppearNumberVo2ContentHolder;
import com.vo.NotAppearNumberVo2ContentHolder2;
import com.vo.NotAppearNumberVo2ContentHolder3;
import com.vo.NotAppearNumberVo2TitleHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class NotAppearNumberAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int titleLayoutId;
    private int contentLayoutId1;
    private int contentLayoutId2;
    private int contentLayoutId3;
    private int copyrightLayoutId;
    private ArrayList<NotAppearNumberVo2> list;
    private Context context;
    private static final int TITLE_TYPE = 0;
    private static final int CONTENT_TYPE_1 = 1;
    private static final int CONTENT_TYPE_2 = 2;
    private static final int CONTENT_TYPE_3 = 3;
    private static final int COPYRIGHT_TYPE = 4;

    public NotAppearNumberAdapter2(int titleLayoutId,
                                   int contentLayoutId1, int contentLayoutId2, int contentLayoutId3,
                                   int copyrightLayoutId, ArrayList<NotAppearNumberVo2> list, Context context) {
        this.titleLayoutId = titleLayoutId;
        this.contentLayoutId1 = contentLayoutId1;
        this.contentLayoutId2 = contentLayoutId2;
        this.contentLayoutId3 = contentLayoutId3;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }


    //뷰홀더를 생성하고, 뷰를 붙인다.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(viewType == TITLE_TYPE){
            view  = LayoutInflater.from(context).inflate(titleLayoutId, parent, false);
            NotAppearNumberVo2TitleHolder holder = new NotAppearNumberVo2TitleHolder(view);
            // The listener is attached once, when the holder is created, rather than on each bind.
            // It reads the preference at click time, so it does not depend on the row's position.
            setClickListeners(holder);
            return holder;
        }else if(viewType == CONTENT_TYPE_1){
            view = LayoutInflater.from(context).inflate(contentLayoutId1, parent, false);
            NotAppearNumberVo2ContentHolder holder = new NotAppearNumberVo2ContentHolder(view);
            return holder;
        }else if(viewType == CONTENT_TYPE_2){
            view = LayoutInflater.from(context).inflate(contentLayoutId2, parent, false);
            NotAppearNumberVo2ContentHolder2 holder = new NotAppearNumberVo2ContentHolder2(view);
            return holder;
        }else if(viewType == CONTENT_TYPE_3){
            view = LayoutInflater.from(context).inflate(contentLayoutId3, parent, false);
            NotAppearNumberVo2ContentHolder3 holder = new NotAppearNumberVo2ContentHolder3(view);
            return holder;
        }else{
            view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            LottoNumberVoCopyRightHolder holder = new LottoNumberVoCopyRightHolder(view);
            return holder;
        }
    }

    //생성된 뷰홀더에 값을 바인드 한다.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NotAppearNumberVo2TitleHolder){
            NotAppearNumberVo2TitleHolder titleHolder = (NotAppearNumberVo2TitleHolder) holder;
            titleHolder.textView.setText(list.get(position).getTitle());
            // Only the exact title "출현수 통계" gets the toggle label: "모아보기" when the preference is
            // true, otherwise "펼쳐보기". Every other title sets an empty label, so a recycled holder
            // never keeps a stale one.
            switch(list.get(position).getTitle()){
                case "출현수 통계":
                    if(PreferenceManager.getBoolean(context, "chartScrollEnabled", "pref_history")){
                        titleHolder.optionTextView.setText("모아보기");
                    }else{
                        titleHolder.optionTextView.setText("펼쳐보기");
                    }
                    break;
                default:
                    titleHolder.optionTextView.setText("");
                    break;
            }
        }else if(holder instanceof NotAppearNumberVo2ContentHolder){
            NotAppearNumberVo2ContentHolder contentHolder =(NotAppearNumberVo2ContentHolder)holder;
            List<Integer> notAppearList = getNotAppearList();
            // When no number has a zero count, or the activity instance is null, the rows are
            // cleared and a single centered message view is added in their place.
            if(notAppearList.isEmpty()){
                if(contentHolder.rootView.getChildCount() > 0){
                    contentHolder.rootView.removeAllViews();
                }
                TextView textView = new TextView(context);
                textView.setText("해당 기간에 미출현 수가 없습니다.");
                textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                textView.setPadding(0, MainActivity.convertDpToPx(context, 6), 0, 0);
                contentHolder.rootView.addView(textView);
                return;
            }
            // Rows are rebuilt from scratch on every bind. The rows are inflated with attachToRoot
            // true, so without this clear they would pile up on each rebind.
            if(contentHolder.rootView.getChildCount() > 0){
                contentHolder.rootView.removeAllViews();
            }
            // This is the ceiling of size/7. For example, 7 numbers give (6/7)+1 = 1 row, 10
            // numbers give (9/7)+1 = 2 rows and 14 numbers give (13/7)+1 = 2 rows.
            int rootCount = ((notAppearList.size() - 1) / 7) + 1;
            for(int i = 0; i < rootCount; i++){
                LayoutInflater.from(context).inflate(R.layout.activity_not_appear_number_analysis2_content_item_1_row, contentHolder.rootView, true);
            }
            int rootChildCount = contentHolder.rootView.getChildCount();
            // Each inflated row must be a LinearLayout whose first seven children are TextViews.
            // Cell y of row x shows element x*7+y. For example, with 10 numbers the second row
            // shows elements 7 to 9 and hides its last four cells.
            for(int x = 0; x < rootChildCount; x++){
                LinearLayout linearLayout = (LinearLayout) contentHolder.rootView.getChildAt(x);
                for(int y = 0; y < 7; y++){
                    int idx = (x*7) + y;
                    TextView textView = (TextView) linearLayout.getChildAt(y);
                    if(idx < notAppearList.size()){
                        textView.setText(String.valueOf(notAppearList.get(idx)));
                        MainActivity.setBallTextViewBackground(textView, getContentBallSize(), context);
                        textView.setVisibility(View.VISIBLE);
                    }else{
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        }else if(holder instanceof NotAppearNumberVo2ContentHolder2){
            NotAppearNumberVo2ContentHolder2 contentHolder2 =(NotAppearNumberVo2ContentHolder2)holder;
            // When the preference is true, chartView2 is shown and chartView1 is hidden; otherwise
            // the reverse. Each chart view gets a model producer only the first time, and later
            // binds reuse it.
            if(PreferenceManager.getBoolean(context, "chartScrollEnabled", "pref_history")){
                contentHolder2.chartView1.setVisibility(View.GONE);
                contentHolder2.chartView2.setVisibility(View.VISIBLE);
                if(contentHolder2.chartView2.getModelProducer() == null) {
                    CartesianChartModelProducer modelProducer = new CartesianChartModelProducer();
                    contentHolder2.chartView2.setModelProducer(modelProducer);
                }
                // The series update is posted to the main looper, so it runs after this bind
                // returns. runTransaction takes a Continuation as its last argument, as a Kotlin
                // suspend function does when called from Java. This Continuation uses
                // EmptyCoroutineContext and ignores whatever result resumeWith receives.
                new Handler(Looper.getMainLooper()).post(()->{
                    contentHolder2.chartView2.getModelProducer().runTransaction(modelProducer -> {
                        LineCartesianLayerModelKt.lineSeries(modelProducer, producer->{
                            producer.series(
                                    new ArrayList<Integer>(){{
                                        for(int i = 1; i <=45; i++) add(i);
                                    }},
                                    getAppearCounts()
                            );
                            return null;
                        });
                        return null;
                    }, new Continuation<Unit>() {
                        @NonNull
                        @Override
                        public CoroutineContext getContext() {
                            return EmptyCoroutineContext.INSTANCE;
                        }
                        @Override
                        public void resumeWith(@NonNull Object o) {

                        }
                    });
                });
            }else{
                // Mirror of the branch above for chartView1, with the same x values and counts.
                contentHolder2.chartView1.setVisibility(View.VISIBLE);
                contentHolder2.chartView2.setVisibility(View.GONE);
                if(contentHolder2.chartView1.getModelProducer() == null) {
                    CartesianChartModelProducer modelProducer = new CartesianChartModelProducer();
                    contentHolder2.chartView1.setModelProducer(modelProducer);
                }
                new Handler(Looper.getMainLooper()).post(()->{
                    contentHolder2.chartView1.getModelProducer().runTransaction(modelProducer -> {
                        LineCartesianLayerModelKt.lineSeries(modelProducer, producer->{
                            producer.series(
                                    new ArrayList<Integer>(){{
                                        for(int i = 1; i <=45; i++) add(i);
                                    }},
                                    getAppearCounts()
                            );
                            return null;
                        });
                        return null;
                    }, new Continuation<Unit>() {
                        @NonNull
                        @Override
                        public CoroutineContext getContext() {
                            return EmptyCoroutineContext.INSTANCE;
                        }
                        @Override
                        public void resumeWith(@NonNull Object o) {

                        }
                    });
                });
            }

        }else if(holder instanceof NotAppearNumberVo2ContentHolder3){
            NotAppearNumberVo2ContentHolder3 contentHolder3 =(NotAppearNumberVo2ContentHolder3)holder;
            List<AppearNumberVo> appearNumberList = getSortedAppearNumbers();
            // Reached only when appearCounts is empty. When the instance is null, getAppearCounts
            // returns 45 zeros, so the table still shows 45 rows.
            if(appearNumberList.isEmpty()){
                if(contentHolder3.rootView.getChildCount() > 0){
                    contentHolder3.rootView.removeAllViews();
                }
                return;
            }
            // oldChildCount holds the number of rows wanted and newChildCount the rows already in
            // rootView. Unlike content 1, existing rows are kept and only the difference is added
            // or removed.
            int oldChildCount = appearNumberList.size();
            int newChildCount = contentHolder3.rootView.getChildCount();
            if(oldChildCount < newChildCount){
                for(int i = oldChildCount; i < newChildCount; i++){
                    // Removing at the same index each time works because every removal shifts the
                    // later rows down. For example, with 45 wanted and 47 present, index 45 is
                    // removed twice.
                    contentHolder3.rootView.removeViewAt(oldChildCount);
                }
            }else{
                for(int i = newChildCount; i < oldChildCount; i++){
                    LayoutInflater.from(context).inflate(R.layout.activity_not_appear_number_analysis2_content_item_3_row_content, contentHolder3.rootView, true);
                }
            }
            int rowChildCount = contentHolder3.rootView.getChildCount();
            for(int i = 0; i < rowChildCount; i++){
                LinearLayout linearLayout3 = (LinearLayout) contentHolder3.rootView.getChildAt(i);
                TextView rankText = (TextView) linearLayout3.findViewById(R.id.rank_text);
                TextView drwtText = (TextView) linearLayout3.findViewById(R.id.drwt_text);
                TextView countText = (TextView) linearLayout3.findViewById(R.id.count_text);
                // Rank is the position in the ascending sort, so "1위" is the number with the
                // fewest appearances. Collections.sort is stable, so numbers with equal counts
                // stay in ascending number order.
                rankText.setText((i + 1) + "위");
                drwtText.setText(String.valueOf(appearNumberList.get(i).getDrwtNo()));
                MainActivity.setBallTextViewBackground(drwtText, getContentBallSize(), context);
                countText.setText((appearNumberList.get(i).getAppearCount()) + "회");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        switch(list.get(position).getViewType()){
            case TITLE:
                viewType = TITLE_TYPE;
                break;
            case CONTENT1:
                viewType = CONTENT_TYPE_1;
                break;
            case CONTENT2:
                viewType = CONTENT_TYPE_2;
                break;
            case CONTENT3:
                viewType = CONTENT_TYPE_3;
                break;
            default:
                viewType = COPYRIGHT_TYPE;
                break;
        }
        return viewType;
    }

    /**
     * Only title holders get a listener; any other holder passed in is ignored.
     */
    private void setClickListeners(@NonNull RecyclerView.ViewHolder holder){
        if(holder instanceof NotAppearNumberVo2TitleHolder){
            NotAppearNumberVo2TitleHolder titleHolder = (NotAppearNumberVo2TitleHolder) holder;
            titleHolder.optionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writes the negation of the stored value back under the same key and
                    // preference name. For example, true becomes false, so after
                    // notifyDataSetChanged the title shows "펼쳐보기" and chartView1 replaces
                    // chartView2.
                    PreferenceManager.setBoolean(context, "chartScrollEnabled",
                            !PreferenceManager.getBoolean(context, "chartScrollEnabled", "pref_history"),
                            "pref_history");
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Collects each number whose count is zero. For example, if index 6 holds 0, the number 7 is
     * added. When the instance is null, the list is empty and the content-1 row shows its message.
     */
    private List<Integer> getNotAppearList(){
        if(AnalysisNotAppearNumberActivity2.instance == null){
            return new ArrayList<>();
        }else{
            List<Integer> notAppearList = new ArrayList<>();
            for(int i = 0; i < AnalysisNotAppearNumberActivity2.instance.appearCounts.size(); i++){
                if(AnalysisNotAppearNumberActivity2.instance.appearCounts.get(i) == 0){
                    notAppearList.add(i + 1);
                }
            }
            return notAppearList;
        }
    }

    /**
     * When the activity instance exists, its appearCounts list is returned directly rather than
     * copied. Otherwise the method returns 45 zeros, so the chart and the ranking keep 45 points.
     */
    private List<Integer> getAppearCounts(){
        if(AnalysisNotAppearNumberActivity2.instance == null){
            List<Integer> list = new ArrayList<>();
            for(int i = 0; i < 45; i++){
                list.add(0);
            }
            return list;
        }else{
            return AnalysisNotAppearNumberActivity2.instance.appearCounts;
        }
    }

    /**
     * Pairs each count with its number, i+1, in ascending number order, then sorts by ascending
     * count; the comparator returns 0 for equal counts.
     */
    private List<AppearNumberVo> getSortedAppearNumbers(){
        List<AppearNumberVo> list = new ArrayList<>();
        List<Integer> appearCounts = getAppearCounts();
        for(int i = 0, size = appearCounts.size(); i < size; i++){
            list.add(new AppearNumberVo(appearCounts.get(i), i + 1));
        }
        Collections.sort(list, new Comparator<AppearNumberVo>() {
            @Override
            public int compare(AppearNumberVo v1, AppearNumberVo v2) {
                if(v1.getAppearCount() > v2.getAppearCount()){
                    return 1;
                }else if(v1.getAppearCount() < v2.getAppearCount()){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
        return list;
    }

    /**
     * Ball size in pixels is the screen width minus 120dp, divided by 7 with integer division. For
     * example, on a 1080 px wide screen where 120dp converts to 360 px, the result is 720/7 = 102.
     */
    private int getContentBallSize(){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        return (screenWidth-MainActivity.convertDpToPx(context, 120)) / 7;
    }
}
