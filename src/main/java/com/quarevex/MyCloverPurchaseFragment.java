/*
 * Sells clover packs through Google Play Billing and grants free clovers for watching rewarded ads
 * on one screen. A tap on a pack queries that product's details and launches the billing flow.
 * Each purchased result is then consumed, and only after consumption succeeds is the pack size
 * parsed from the product id, added to the stored clover count and appended to the user's
 * Firestore clover history. The ad path polls the ad objects held by MainActivity on a background
 * thread, falls back to a second ad type and grants two clovers on reward. State is shared through
 * static references to this fragment and several activities, and callback work that touches the UI
 * is posted to the main looper.
 */
package com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.activity.MainActivity;
import com.activity.MyCloverActivity;
import com.activity.NeedListActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.manager.NetworkStatus;
import com.vo.CloverHistoryVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the billing client, the pack buttons and their product ids for the lifetime of the
 * fragment's view; all purchase and ad callbacks reach back into this instance.
 */
public class MyCloverPurchaseFragment extends Fragment {
    private View rootView;
    private TextView watchAdTextView;
    private LinearLayout progressLayout;
    private LinearLayout bannerLayout;
    /**
     * Shared banner ad view that is moved into this fragment's banner container each time the view
     * is created.
     */
    public static AdView adView;
    /**
     * Static handle to the live fragment, set when the view is created and cleared when it is
     * destroyed, so other code can check for null before using it.
     */
    public static MyCloverPurchaseFragment _MyCloverPurchaseFragment;

    /**
     * Built once per created view in initBillingClient; every query, purchase flow and consume
     * call goes through this client.
     */
    private BillingClient billingClient;

    private TextView clover1TextView, clover10TextView, clover30TextView, clover50TextView, clover100TextView, clover200TextView, clover300TextView;
    /**
     * Parallel to skuList: the button at position i buys the product id at position i, so both
     * must keep the same order and length.
     */
    private TextView[] cloverTextViewArr;
    /**
     * Product ids in pack-size order; also used in the consume callback to accept only products
     * this screen sells.
     */
    private List<String> skuList;

    private TextView needTextView;

    /**
     * The call order matters: initVars must run first because the billing setup, click listeners
     * and banner code all use the views, arrays and product list it fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_clover_purchase, container, false);

        _MyCloverPurchaseFragment = this;

        initVars();

        initBillingClient();

        setVars();

        setClickListeners();

        showBannerAdView();

        return rootView;
    }

    /**
     * Creates the billing client with a listener for purchase results and starts connecting to
     * Google Play; connection success or loss is only logged, so queries made before setup
     * finishes depend on the client's own state.
     */
    private void initBillingClient() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                // A null list is logged and ignored, and no purchase is handled in that case.
                if(list == null){
                    Log.d("Test", "size: " + "null");
                }else {
                    Log.d("Test", "size: " + list.size());

                    // Any non-OK result, such as a user cancel, stops here before any purchase is
                    // processed.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        return;
                    }

                    // Each purchase in the batch is handed on separately, so one update can grant
                    // several packs.
                    for (Purchase purchase : list) {
                        Log.d("Test", "purchase: " + purchase.getProducts().get(0));
                        handlePurchase(purchase);
                    }
                }
            }
        };

        // Pending purchases are enabled, so a purchase may arrive in a pending state first;
        // handlePurchase filters those out until they become purchased.
        billingClient = BillingClient.newBuilder(getContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // Connection is asynchronous; the listener only logs the outcome and sets no flag that
        // other methods check.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("Test", "구글 Purchase system 연결 실패");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    Log.d("Test", "구글 Purchase system 연결 성공");
                }
            }

        });
    }

    /**
     * Wraps a single product's details into billing flow parameters and opens the Play purchase
     * sheet; the result comes back through the listener set in initBillingClient, not through a
     * return value.
     */
    private void launchPurchaseFlow(ProductDetails productDetails){
        List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
        list.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(list)
                .build();

        // The flow is launched on the MyCloverActivity instance rather than this fragment's host.
        // When that static reference is null, the tap does nothing and shows no message.
        if (MyCloverActivity._MyCloverActivity != null) {
            billingClient.launchBillingFlow(MyCloverActivity._MyCloverActivity, billingFlowParams);
        }
    }

    /**
     * Only purchases in the PURCHASED state go on to be consumed. Pending or other states return
     * silently and are expected to arrive again through the update listener once their state
     * changes.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumePurchase(purchase);
    }

    /**
     * Consumes the purchase token so the same product can be bought again. Clovers are granted
     * only inside the consume callback, so a failed consume grants nothing.
     */
    private void ConsumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // On a non-OK consume result the method returns with no retry and no message to the user.
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                // Scans the purchase's product ids for the first one this screen sells. The break
                // after a match means a purchase listing several ids is credited only once.
                for (String purchaseID : purchase.getProducts()) {
                    if (skuList.contains(purchaseID)) {
                        Log.d("Test", "Purchase is successful");
                        Log.d("Test", "Consuming Successful: " + s);

                        // Product ids are "clover<N>" or "clover_<N>"
                        int purchaseCloverCount;
                        if(purchaseID.contains("_")){
                            // Example: "clover_30" split on "_" gives ["clover", "30"], so 30
                            // clovers are credited.
                            purchaseCloverCount = Integer.parseInt(purchaseID.split("_")[1]);
                        }else{
                            // Example: "clover10" split on "r" gives ["clove", "10"], so 10
                            // clovers are credited.
                            purchaseCloverCount = Integer.parseInt(purchaseID.split("r")[1]);
                        }

                        // Posts the grant to the main thread so the count update, the history
                        // write and any UI refresh run there rather than on the thread that
                        // delivered the billing callback.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The current count is read through MainActivity's static instance
                                // while the new count is written with this fragment's activity.
                                // Example: a stored count of 5 plus a 30 pack gives a new total of
                                // 35.
                                int totalCloverCount = SplashActivity.getCloverCount(MainActivity._MainActivity) + purchaseCloverCount;
                                SplashActivity.setCloverCount(totalCloverCount, purchaseCloverCount, getActivity());

                                // Records the same total and pack size in the purchase history.
                                updateCloverHistory(totalCloverCount, purchaseCloverCount);
                            }
                        });

                        break;
                    }
                }
            }
        });
    }

    /**
     * Looks up one in-app product by its position in skuList. Example: index 2 queries
     * "clover_30". When details arrive, it launches the purchase flow for the first result.
     */
    private void getSingleInAppDetails(int index) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuList.get(index))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(
                params,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                        // An empty result, such as an id not configured in the Play store, ends
                        // the tap with no purchase sheet and no message.
                        if (productDetailsList == null || productDetailsList.isEmpty()) {
                            return;
                        }
                        launchPurchaseFlow(productDetailsList.get(0));
                    }
                }
        );
    }

    /**
     * Binds the views from rootView and builds the product list. The seven buttons and seven ids
     * are listed in the same pack order so their indexes line up.
     */
    private void initVars(){
        watchAdTextView = (TextView) rootView.findViewById(R.id.my_clover_ad_button);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.my_clover_progress_layout);
        bannerLayout = (LinearLayout) rootView.findViewById(R.id.my_clover_ad_layout);

        clover1TextView = (TextView) rootView.findViewById(R.id.my_clover_purchase_1_text_view);
        clover10TextView = (TextView) rootView.findViewById(R.id.my_clover_purchase_10_text_view);
        clover30TextView = (TextView) rootView.findViewById(R.id.my_clover_purchase_30_text_view);
        clover50TextView = (TextView) rootView.findViewById(R.id.my_clover_purchase_50_text_view);
        clover100TextView = (TextView) rootView.findViewById(R.id.my_clover_purchase_100_text_view);
        clover200TextView = (TextView) rootView.findViewById(R.id.my_clover_purchase_200_text_view);
        clover300TextView = (TextView) rootView.findViewById(R.id.my_clover_purchase_300_text_view);
        // Ids mix the "clover<N>" and "clover_<N>" forms; the consume callback parses both forms,
        // so a new id must follow one of them.
        skuList = new ArrayList<>();
        skuList.add("clover1");
        skuList.add("clover10");
        skuList.add("clover_30");
        skuList.add("clover50");
        skuList.add("clover_100");
        skuList.add("clover_200");
        skuList.add("clover_300");
        cloverTextViewArr = new TextView[] { clover1TextView, clover10TextView, clover30TextView, clover50TextView, clover100TextView, clover200TextView, clover300TextView };

        needTextView = (TextView) rootView.findViewById(R.id.my_clover_need_text_view);
    }

    private void setClickListeners(){
        watchAdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGetCloverDialog();
            }
        });

        // The loop copies i into a local index because the anonymous listener needs a value that
        // does not change; each button then queries the product at its own position.
        for(int i=0; i<cloverTextViewArr.length; i++) {
            int index = i;

            cloverTextViewArr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSingleInAppDetails(index);
                }
            });
        }

        // Opens NeedListActivity from this fragment's context.
        needTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NeedListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Maps a pack size to the price stored in the history entry. Example: 30 gives 2700.
     */
    private int getPrice(int cloverCount){
        int price;

        switch (cloverCount){
            case 1:
                price = 100;
                break;
            case 10:
                price = 1000;
                break;
            case 30:
                price = 2700;
                break;
            case 50:
                price = 4500;
                break;
            case 100:
                price = 9000;
                break;
            case 200:
                price = 18000;
                break;

            // Every size without its own case, including 300, falls here and gets 27000.
            default:
                price = 27000;

        }

        return price;
    }

    /**
     * Clears the static handle before the view is torn down, so later callbacks that check it see
     * null.
     */
    @Override
    public void onDestroyView() {
        _MyCloverPurchaseFragment = null;

        super.onDestroyView();
    }

    /**
     * Appends a history entry with the pack size, new total, price and current time to the cached
     * user object, then writes the whole list to that user's Firestore document.
     */
    private void updateCloverHistory(int totalCloverCount, int getCloverCount){
        // Runs only when the user is logged in and both the cached user and Firestore exist.
        // Otherwise the purchase is still counted locally but no history entry is kept.
        if (SplashActivity.isLogined() && SplashActivity.userVo != null && SplashActivity.firebaseFirestore != null) {
            // A user with no history yet gets an empty list first, so the add below has a list to
            // append to.
            if (SplashActivity.userVo.getCloverHistory() == null) {
                SplashActivity.userVo.setCloverHistory(new ArrayList<>());
            }
            SplashActivity.userVo.getCloverHistory().add(new CloverHistoryVo(getCloverCount, totalCloverCount, getPrice(getCloverCount), System.currentTimeMillis()));

            // Replaces the entire cloverHistory field with the local list rather than appending on
            // the server. The local entry is added before the write, so it stays in memory even if
            // the write fails.
            SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.userVo.getUid()).update(
                    "cloverHistory", SplashActivity.userVo.getCloverHistory()
            ).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    Log.d("Test", "updateCloverHistory 성공");
                    // After a successful write, the history screen reloads its list only if it is
                    // currently alive.
                    if(MyCloverHistoryFragment._MyCloverHistoryFragment != null){
                        MyCloverHistoryFragment._MyCloverHistoryFragment.setAdapterList();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d("Test", "updateCloverHistory 실패");
                }
            });
        }
    }

    private void showProgressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressLayout() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Moves the shared banner into this screen's container. Android lets a view have only one
     * parent, so the banner is first detached from wherever it was shown before.
     */
    private void showBannerAdView() {
        try{
            // The cast assumes the banner's current parent is a LinearLayout; removeAllViews
            // clears that whole container, not only the banner.
            if (adView != null && adView.getParent() != null && ((LinearLayout)adView.getParent()).getChildCount() > 0) {
                ((LinearLayout)adView.getParent()).removeAllViews();
            }

            // Any exception here, including a failed cast, is caught and logged, and the screen
            // then shows without a banner.
            bannerLayout.addView(adView);
        }catch (Exception e){
            Log.d("Test", "314: " + e);

        }
    }

    /**
     * Builds a confirm dialog for watching an ad. Confirm checks the network, then starts the ad
     * path; cancel only closes the dialog.
     */
    private void showGetCloverDialog() {
        AlertDialog mDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext()).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_get_clover, null);
        AppCompatButton okButton = (AppCompatButton) view.findViewById(R.id.dialog_get_clover_ok_button);
        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.dialog_get_clover_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the dialog stays open and a toast is shown, so the user can
                // retry.
                if(!isNetworkOk()){
                    SplashActivity.showToast(getContext(), "광고 시청을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                showRewardedAd();

                // The dialog closes right after the ad path starts, while the ad may still be
                // loading in the background.
                mDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDialog.setView(view);
        mDialog.create();
        mDialog.show();
    }

    /**
     * Any connectivity status other than 3 counts as usable.
     */
    private boolean isNetworkOk(){
        return NetworkStatus.getConnectivityStatus(getContext()) != 3;
    }

    /**
     * Returns at once when MainActivity's static instance is null, since all ad objects are read
     * from it.
     */
    private void showRewardedAd() {
        if(MainActivity._MainActivity == null){
            return;
        }

        // Waits for the rewarded ad, falling back to the rewarded interstitial ad if it failed to load
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Polls every 100 ms until the rewarded ad is loaded or its load has failed.
                    // Each pass posts another request to show the progress layout, so the spinner
                    // stays up while waiting.
                    while (MainActivity._MainActivity.getmRewardedAd() == null && MainActivity._MainActivity.getRewardAdLoadFail() == false) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showProgressLayout();
                            }
                        });

                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }
                    }

                    // The fallback is used only when the first ad's load failed, not when it
                    // merely takes a long time.
                    if(MainActivity._MainActivity.getRewardAdLoadFail()){
                        // Waits the same way for the rewarded interstitial ad or its failure flag,
                        // without posting the progress layout again because it is already visible.
                        while (MainActivity._MainActivity.getRewardedInterstitialAd() == null && MainActivity._MainActivity.isRewardFrontAdLoadFail() == false) {
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                            }
                        }

                        // When both ad types have failed, the spinner is hidden and a failure
                        // toast is shown, and no clovers are granted.
                        if(MainActivity._MainActivity.isRewardFrontAdLoadFail()){
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressLayout();

                                    SplashActivity.showToast(getContext(), "광고 로드에 실패하였습니다.", Toast.LENGTH_SHORT);
                                }
                            });

                            return;
                        }

                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressLayout();

                                // Both the ad and the MyCloverActivity host are checked again on
                                // the main thread, because either may have changed since the
                                // background check. If either is missing, nothing is shown after
                                // the spinner hides.
                                if(MainActivity._MainActivity.getRewardedInterstitialAd() != null && MyCloverActivity._MyCloverActivity != null){
                                    MainActivity._MainActivity.getRewardedInterstitialAd().show(MyCloverActivity._MyCloverActivity, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            Log.d("Test", "reward front clover");
                                            // The reward is fixed at two clovers, added to the
                                            // count read from this fragment's context. Example: 7
                                            // becomes 9. No purchase history entry is written for
                                            // ad rewards.
                                            SplashActivity.setCloverCount(SplashActivity.getCloverCount(getContext()) + 2, 2, getContext());

                                            if(MyCloverActivity._MyCloverActivity != null){
                                                MyCloverActivity._MyCloverActivity.setVars();
                                            }

                                            if(MainActivity._MainActivity != null){
                                                MainActivity._MainActivity.updateFragmentsUI();
                                            }

                                            SplashActivity.showToast(getContext(), "클로버 2개를 획득하였습니다.", Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            }
                        });
                    }else {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressLayout();

                                // Same checks and reward as the fallback branch, applied to the
                                // primary rewarded ad.
                                if(MainActivity._MainActivity.getmRewardedAd() != null && MyCloverActivity._MyCloverActivity != null){
                                    MainActivity._MainActivity.getmRewardedAd().show(MyCloverActivity._MyCloverActivity, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            Log.d("Test", "reward clover");
                                            SplashActivity.setCloverCount(SplashActivity.getCloverCount(getContext()) + 2, 2, getContext());

                                            if(MyCloverActivity._MyCloverActivity != null){
                                                MyCloverActivity._MyCloverActivity.setVars();
                                            }

                                            if(MainActivity._MainActivity != null){
                                                MainActivity._MainActivity.updateFragmentsUI();
                                            }

                                            SplashActivity.showToast(getContext(), "클로버 2개를 획득하였습니다.", Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception on the background thread, such as MainActivity's instance
                    // becoming null while polling, ends the attempt with a failure toast raised
                    // from that thread.
                    SplashActivity.showToast(getContext(), "광고 로드에 실패하였습니다.", Toast.LENGTH_SHORT);
                }
            }
        });
        thread.start();
    }

    private void setVars() {
    }
}
