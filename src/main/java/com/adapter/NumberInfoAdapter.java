package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AnalysisNumberInfoActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.PreferenceManager;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.NativeAdVoHolder;
import com.vo.NumberInfoVo;
import com.vo.NumberInfoVoContentHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NumberInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;
    private static final int AD_TYPE = 2;

    private int contentLayoutId;
    private int adLayoutId;
    private int copyrightLayoutId;
    private ArrayList<NumberInfoVo> list;
    private Context context;
    /**
     * Holds only the loader most recently built by showAd; per-view loaders are read from
     * adLoaderMap, not from here.
     */
    private AdLoader adLoader;
    /**
     * Maps each inflated ad view to the loader made for it, so a recycled ad holder reloads its
     * own loader; the value is null when no loader was returned.
     */
    private final Map<View, AdLoader> adLoaderMap = new HashMap<>();
    /**
     * Ad views created but not yet bound; their first bind skips reloading because showAd already
     * requested an ad.
     */
    private final Set<View> freshAdViews = new HashSet<>();
    /**
     * Ad reloads made by onBindViewHolder, counted across all ad rows for the adapter's lifetime.
     */
    private int showCount;

    /**
     * The list reference is stored, not copied, so the caller's later changes are seen once the
     * adapter is notified.
     */
    public NumberInfoAdapter(int contentLayoutId, int adLayoutId, int copyrightLayoutId, ArrayList<NumberInfoVo> list, Context context){
        this.contentLayoutId = contentLayoutId;
        this.adLayoutId = adLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == CONTENT_TYPE){
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            return new NumberInfoVoContentHolder(view);
        }else if(viewType == AD_TYPE){
            // showAd must run before the put, because it sets the adLoader field that is then
            // stored for this view.
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            NativeAdVoHolder holder = new NativeAdVoHolder(view);
            showAd(view);
            adLoaderMap.put(view, adLoader);
            freshAdViews.add(view);
            return holder;
        }else{
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            return new LottoNumberVoCopyRightHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NumberInfoVoContentHolder){
            final NumberInfoVoContentHolder contentHolder = (NumberInfoVoContentHolder)holder;
            // Only content rows index into list here; position must be valid for list, which is
            // also the item count.
            final NumberInfoVo vo = list.get(position);

            // Draw number followed by the "회" suffix.
            contentHolder.drwNoTextView.setText(vo.getDrwNo() + "회");
            // Reads the preference stored under "d" plus the draw number in "pref_all_info" and
            // shows its third "/"-separated field; fewer than three fields throws
            // ArrayIndexOutOfBoundsException.
            contentHolder.dateTextView.setText(PreferenceManager.getString(context, "d" + vo.getDrwNo(), "pref_all_info").split("/")[2]);
            contentHolder.drwtNo1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            contentHolder.drwtNo2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            contentHolder.drwtNo3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            contentHolder.drwtNo4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            contentHolder.drwtNo5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            contentHolder.drwtNo6TextView.setText(String.valueOf(vo.getDrwtNo6()));
            contentHolder.bonusNoTextView.setText(String.valueOf(vo.getBnusNo()));

            // getContentBallSize is recomputed for each of the seven balls; all get the same size
            // from the screen width.
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo1TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo2TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo3TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo4TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo5TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo6TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(contentHolder.bonusNoTextView, getContentBallSize(), context);

            contentHolder.sumTextView.setText(getSumStr(vo));
            contentHolder.oddEvenTextView.setText(getOddEvenStr(vo));
            contentHolder.lowHighTextView.setText(getLowHighStr(vo));
            contentHolder.acTextView.setText(getAcStr(vo));

            // When the static activity reference is null, visibility is left as it is, so a
            // recycled holder keeps what its previous bind set.
            if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity != null){
                if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity.isBonus()){
                    contentHolder.bonusNoTextView.setVisibility(View.VISIBLE);
                    contentHolder.plusImageView.setVisibility(View.VISIBLE);
                }else{
                    contentHolder.bonusNoTextView.setVisibility(View.GONE);
                    contentHolder.plusImageView.setVisibility(View.GONE);
                }
            }

            contentHolder.endSumTextView.setText(getEndSumStr(vo));
            contentHolder.borderTextView.setText(getBorderStr(vo));
            // Only the six main numbers are passed, so neighbours never include the bonus,
            // whatever isBonus says.
            contentHolder.neighborTextView.setText(getNeighborStr(new ArrayList<Integer>(){{
                add(vo.getDrwtNo1());
                add(vo.getDrwtNo2());
                add(vo.getDrwtNo3());
                add(vo.getDrwtNo4());
                add(vo.getDrwtNo5());
                add(vo.getDrwtNo6());
            }}));

        }else if(holder instanceof NativeAdVoHolder){
            // Reuses the loader created for this holder's ad view. The first bind after creation
            // is skipped because the view already loaded when it was created.
            AdLoader holderLoader = adLoaderMap.get(holder.itemView);
            // freshAdViews.remove runs first and always, so a new view's marker is cleared on its
            // first bind even though that bind does not reload. showCount values 0 through 10
            // pass, allowing at most 11 reloads in total.
            if(!freshAdViews.remove(holder.itemView) && this.showCount <= 10 && holderLoader != null){
                this.showCount++;
                holderLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()){
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            case AD:
                return AD_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }

    private void showAd(View view){
        // Builds a loader bound to this inflated view, using the ad unit string resource and the
        // ad view id inside the ad layout; a null result skips loading here and leaves null in
        // adLoaderMap.
        adLoader = MainActivity.getNativeAdLoader(view, this.context, R.string.ad_top_native, R.id.small_native_ad_item_view);
        if(adLoader != null){
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Sum of the six numbers, or of seven with the bonus; for 1,2,3,4,5,6 with bonus 7 it is "21",
     * or "28" when isBonus is true.
     */
    private String getSumStr(NumberInfoVo vo){
        String value = String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6());
        if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity != null){
            if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity.isBonus()){
                value = String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6() + vo.getBnusNo());
            }
        }
        return value;
    }

    /**
     * Returns "odd/even". Odd is derived as the count minus evens, so the total is 6, or 7 with
     * the bonus. For 1,2,3,4,5,6 it is "3/3"; adding bonus 7 gives "4/3".
     */
    private String getOddEvenStr(NumberInfoVo vo){
        int evenCount = 0;
        if(vo.getDrwtNo1() % 2 == 0){
            evenCount++;
        }
        if(vo.getDrwtNo2() % 2 == 0){
            evenCount++;
        }
        if(vo.getDrwtNo3() % 2 == 0){
            evenCount++;
        }
        if(vo.getDrwtNo4() % 2 == 0){
            evenCount++;
        }
        if(vo.getDrwtNo5() % 2 == 0){
            evenCount++;
        }
        if(vo.getDrwtNo6() % 2 == 0){
            evenCount++;
        }
        int oddCount = 0;
        if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity != null){
            if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity.isBonus()){
                if(vo.getBnusNo() % 2 == 0){
                    evenCount++;
                }
                oddCount = 7 - evenCount;
            }else{
                oddCount = 6 - evenCount;
            }
        }else{
            oddCount = 6 - evenCount;
        }

        return oddCount + "/" + evenCount;
    }

    /**
     * Returns "low/high", where low means below 23, so 22 is low and 23 is high. For
     * 10,20,22,23,30,40 it is "3/3"; with bonus 5 and isBonus true it is "4/3".
     */
    private String getLowHighStr(NumberInfoVo vo){
        int lowCount =0;
        if(vo.getDrwtNo1() < 23){
            lowCount++;
        }
        if(vo.getDrwtNo2() < 23){
            lowCount++;
        }
        if(vo.getDrwtNo3() < 23){
            lowCount++;
        }
        if(vo.getDrwtNo4() < 23){
            lowCount++;
        }
        if(vo.getDrwtNo5() < 23){
            lowCount++;
        }
        if(vo.getDrwtNo6() < 23){
            lowCount++;
        }
        int highCount = 0;
        if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity != null){
            if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity.isBonus()){
                if(vo.getBnusNo() < 23){
                    lowCount++;
                }
                highCount = 7 - lowCount;
            }else{
                highCount = 6 - lowCount;
            }
        }else{
            highCount = 6 - lowCount;
        }
        return lowCount + "/" + highCount;
    }

    /**
     * AC value: the number of distinct pairwise differences minus (count − 1). That means minus 5
     * for six numbers and minus 6 for seven. For example, 1,2,3,4,5,6 has differences 1–5, so 5 −
     * 5 = 0. With the bonus the differences are absolute, so the bonus number's place in the
     * order does not matter.
     */
    private String getAcStr(NumberInfoVo vo){
        // Holds each distinct difference once; the linear search below leaves k equal to the list
        // size only when the difference is new.
        ArrayList<Integer> subResultList = new ArrayList<>();
        if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity != null){
            if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity.isBonus()){
                int[] baseNumArr = new int[]{vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6(), vo.getBnusNo()};
                //조합을 만들기 위한 첫번째 for문. 마지막 -1까지만 한다.
                for(int i=0; i < baseNumArr.length-1; i++){
                    //조합을 만들기 위한 두번째 for문. 1씩 증가시켜서 같은 2개의 값이 조합되지 않도록 구성(예 : 1~3 / 2~3 / 3~3(x))
                    for(int j=i+1; j < baseNumArr.length; j++){
                        int result = Math.abs(baseNumArr[j] - baseNumArr[i]);

                        //잔결수가 이전에 이미 나온 데이터 존재 여부 확인
                        int k;
                        for(k=0; k < subResultList.size(); k++){
                            if(result == subResultList.get(k)){
                                break;
                            }
                        }
                        if(k == subResultList.size()){
                            subResultList.add(result);
                        }
                    }
                }
                //중복값이 없는 잔결수의 개수에서 6 만큼 빼준다.
                return String.valueOf(subResultList.size() - 6);
            }else{
                // Here the differences are signed (later minus earlier), unlike the absolute
                // differences in the bonus branch. With ascending input such as 1,2,4,8,16,32 all
                // 15 differences are positive and distinct, giving AC 15 − 5 = 10.
                int[] baseNumArr = new int[]{vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6()};
                //조합을 만들기 위한 첫번째 for문. 마지막 -1까지만 한다.
                for(int i=0; i < baseNumArr.length-1; i++){
                    //조합을 만들기 위한 두번째 for문. 1씩 증가시켜서 같은 2개의 값이 조합되지 않도록 구성(예 : 1~3 / 2~3 / 3~3(x))
                    for(int j=i+1; j < baseNumArr.length; j++){
                        int result = baseNumArr[j] - baseNumArr[i];

                        //잔결수가 이전에 이미 나온 데이터 존재 여부 확인
                        int k;
                        for(k=0; k < subResultList.size(); k++){
                            if(result == subResultList.get(k)){
                                break;
                            }
                        }
                        if(k == subResultList.size()){
                            subResultList.add(result);
                        }
                    }
                }
                //중복값이 없는 잔결수의 개수에서 5 만큼 빼준다.
                return String.valueOf(subResultList.size() - 5);
            }
        }else{
            // A null activity reference is handled like isBonus false: six numbers and minus 5.
            int[] baseNumArr = new int[]{vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6()};
            //조합을 만들기 위한 첫번째 for문. 마지막 -1까지만 한다.
            for(int i=0; i < baseNumArr.length-1; i++){
                //조합을 만들기 위한 두번째 for문. 1씩 증가시켜서 같은 2개의 값이 조합되지 않도록 구성(예 : 1~3 / 2~3 / 3~3(x))
                for(int j=i+1; j < baseNumArr.length; j++){
                    int result = baseNumArr[j] - baseNumArr[i];

                    //잔결수가 이전에 이미 나온 데이터 존재 여부 확인
                    int k;
                    for(k=0; k < subResultList.size(); k++){
                        if(result == subResultList.get(k)){
                            break;
                        }
                    }
                    if(k == subResultList.size()){
                        subResultList.add(result);
                    }
                }
            }
            //중복값이 없는 잔결수의 개수에서 5 만큼 빼준다.
            return String.valueOf(subResultList.size() - 5);
        }
    }

    /**
     * Adds the last digits, n % 10; for 1,12,23,34,40,45 it is 1+2+3+4+0+5 = 15, and with the
     * bonus its last digit is added too.
     */
    private String getEndSumStr(NumberInfoVo vo){
        String value = String.valueOf(vo.getDrwtNo1() % 10 + vo.getDrwtNo2() % 10 + vo.getDrwtNo3() % 10 + vo.getDrwtNo4() % 10 + vo.getDrwtNo5() % 10 + vo.getDrwtNo6() % 10);
        if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity != null){
            if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity.isBonus()){
                value = String.valueOf(vo.getDrwtNo1() % 10 + vo.getDrwtNo2() % 10 + vo.getDrwtNo3() % 10 + vo.getDrwtNo4() % 10 + vo.getDrwtNo5() % 10 + vo.getDrwtNo6() % 10 + vo.getBnusNo() % 10);
            }
        }
        return value;
    }

    /**
     * Lists, in draw order, the numbers that appear in the fixed list below, with the bonus last
     * when isBonus is true. Entries are separated by ", ", and the result is empty when none
     * match.
     */
    private String getBorderStr(NumberInfoVo vo){
        List<Integer> numList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 14, 15, 21, 22, 28, 29, 35, 36, 38, 39, 40, 41, 42, 43, 44, 45);
        StringBuilder sb = new StringBuilder();

        if(numList.contains(vo.getDrwtNo1())){
            sb.append(vo.getDrwtNo1());
        }
        if(numList.contains(vo.getDrwtNo2())){
            // An empty builder marks the first match, so the separator goes only between entries.
            if(sb.length() == 0){
                sb.append(vo.getDrwtNo2());
            }else{
                sb.append(", " + vo.getDrwtNo2());
            }
        }
        if(numList.contains(vo.getDrwtNo3())){
            if(sb.length() == 0){
                sb.append(vo.getDrwtNo3());
            }else{
                sb.append(", " + vo.getDrwtNo3());
            }
        }
        if(numList.contains(vo.getDrwtNo4())){
            if(sb.length() == 0){
                sb.append(vo.getDrwtNo4());
            }else{
                sb.append(", " + vo.getDrwtNo4());
            }
        }
        if(numList.contains(vo.getDrwtNo5())){
            if(sb.length() == 0){
                sb.append(vo.getDrwtNo5());
            }else{
                sb.append(", " + vo.getDrwtNo5());
            }
        }
        if(numList.contains(vo.getDrwtNo6())){
            if(sb.length() == 0){
                sb.append(vo.getDrwtNo6());
            }else{
                sb.append(", " + vo.getDrwtNo6());
            }
        }
        if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity != null){
            if(AnalysisNumberInfoActivity._AnalysisNumberInfoActivity.isBonus()){
                if(numList.contains(vo.getBnusNo())){
                    if(sb.length() == 0){
                        sb.append(vo.getBnusNo());
                    }else{
                        sb.append(", " + vo.getBnusNo());
                    }
                }
            }
        }
        return sb.toString();
    }

    private int getContentBallSize() {
        // Screen width in pixels, less MainActivity.convertDpToPx of 113, divided by 7 with
        // integer truncation; for a width of 1080 and a converted value of 339 that is 741 / 7 =
        // 105.
        return (context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 113)) / 7;
    }

    /**
     * Public and static, so it works on any number list without adapter state. Null or empty input
     * gives "".
     */
    public static String getNeighborStr(List<Integer> numList) {
        if(numList==null || numList.isEmpty()){
            return "";
        }
        List<Integer> subNumList = new ArrayList<>();
        // For each number, its left then right neighbour is added if it lies in 1..45 and is not
        // yet listed, kept in first-seen order. Input numbers may themselves appear: 1,2,45 gives
        // "2,1,3,44".
        for(int i=0; i< numList.size(); i++){
            int value = numList.get(i);
            int aLeftNum = value - 1;
            int aRightNum = value + 1;
            if(isOutRange(aLeftNum)==false&&subNumList.contains(aLeftNum)==false){
                subNumList.add(aLeftNum);
            }
            if(isOutRange(aRightNum)==false&&subNumList.contains(aRightNum)==false){
                subNumList.add(aRightNum);
            }
        }
        StringBuilder sb = new StringBuilder();
        for(int i=0; i<subNumList.size(); i++){
            if(i == 0){
                sb.append(subNumList.get(i));
            }else{
                // Separated by "," with no space, unlike the ", " used by getBorderStr.
                sb.append("," + subNumList.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * True outside the inclusive range 1..45, which drops 0 and 46 as neighbours of 1 and 45.
     */
    private static boolean isOutRange(int number){
        if(number< 1 || number > 45){
            return true;
        }else{
            return false;
        }
    }
}
