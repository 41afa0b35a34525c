/*
 * Shows the chapter list as sticky-header sections built from two database queries, and gates
 * every section index above 0 behind a one-time in-app purchase. On view creation it styles the
 * shared header views in HomeActivity, loads headers and items, attaches a question-range label to
 * each item, groups items under their header, and hands the result to ChaptersAdapter. The adapter
 * reports taps back through recyclerViewListClicked. It then connects a BillingClient and prepares
 * purchase parameters; a completed purchase is consumed and recorded in the "isPurchased"
 * preference, which is what later taps check.
 */
package com.zendalix.usgovernmentandpolitics.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zendalix.usgovernmentandpolitics.R;
import com.zendalix.usgovernmentandpolitics.activities.ChapterDetailActivity;
import com.zendalix.usgovernmentandpolitics.activities.HomeActivity;
import com.zendalix.usgovernmentandpolitics.adapters.ChaptersAdapter;
import com.zendalix.usgovernmentandpolitics.db.DBAssetsHelper;
import com.zendalix.usgovernmentandpolitics.interfaces.RecyclerViewClickListener;
import com.zendalix.usgovernmentandpolitics.models.HeaderSection;
import com.zendalix.usgovernmentandpolitics.models.ItemSection;
import com.zendalix.usgovernmentandpolitics.models.QuestionsModel;
import com.zendalix.usgovernmentandpolitics.utilities.Functions;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class ChaptersFragment extends Fragment implements RecyclerViewClickListener {

    /**
     * Static, so every instance of this fragment shares it, and it is replaced with a new helper
     * each time a view is created; the adapter receives the same instance.
     */
    public static DBAssetsHelper dbAssetsHelper;
    @BindView(R.id.rvChapters)
    RecyclerView rvChapters;
    /**
     * Holds the header rows; after initView each header carries its own item list, and the section
     * index passed to taps indexes into this list.
     */
    ArrayList<HeaderSection> headerSectionArrayList = new ArrayList<>();
    /**
     * Flat list of every item row as loaded from the database, before grouping by header.
     */
    ArrayList<ItemSection> tempItemSectionArrayList = new ArrayList<>();


    public static final int RC_REQUEST = 10001;
    private BillingClient billingClient;
    /**
     * Stays null until the product details query returns a non-empty list; while it is null, a
     * locked tap shows a retry toast instead of opening the purchase screen.
     */
    private BillingFlowParams billingFlowParams;


    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Product id queried as a one-time (INAPP) product during billing setup.
     */
    String SKU1 = "usgovernmentandpolitics";
    boolean mIsPremium = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chapters, container, false);
        ButterKnife.bind(this, view);
        // Created before initView because both the data load and the adapter use it.
        dbAssetsHelper = new DBAssetsHelper(getActivity());
        initView(view);
        Log.d("TAG", "onCreateView: " + Functions.getBooleanPrefData("isPurchased", getActivity()));
        HomeActivity.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return view;
    }


    /**
     * Builds a BillingClient whose listener receives purchase results, connects it, and once
     * connected asks for the details of SKU1; the first returned entry becomes billingFlowParams.
     * All of this is asynchronous, so the list can be shown and tapped before the parameters
     * exist.
     */
    private void initInAppPurchase40() {
        // Initialize a Google Play Billing Client
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {

            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Invoked with the updated list whenever a purchase is made.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    // Each purchase in a successful update goes to handlePurchase; cancelled or
                    // failed results and null lists are ignored.
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
            }
        };
        // enablePendingPurchases lets pending purchases reach the listener; handlePurchase skips
        // any whose state is not yet PURCHASED.
        billingClient = BillingClient.newBuilder(requireContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Details are queried only when setup succeeds; a failed setup leaves
                // billingFlowParams null.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    List<String> skuList = new ArrayList<>();
                    skuList.add(SKU1);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Only the list is checked, not the response code; an empty or
                                    // missing list leaves billingFlowParams null.
                                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                        return;
                                    }
                                    Log.d("TAG", "onSkuDetailsResponse: " + skuDetailsList.size());
                                    Log.d("TAG", "onSkuDetailsResponse: " + billingResult.getResponseCode());
                                    Log.d("TAG", "onSkuDetailsResponse: " + skuDetailsList.get(0));
                                    // Only the first entry is used, which matches the single SKU
                                    // requested.
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                                    // Assigns the outer field; the local variable of the same name
                                    // would otherwise shadow it.
                                    ChaptersFragment.this.billingFlowParams = billingFlowParams;
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Consumes a completed purchase and, once the consume succeeds, records the unlock in the
     * "isPurchased" preference. Because the item is consumed, Google Play no longer reports it as
     * owned, so the preference is the only record the tap gate reads. Example: a purchase in
     * PENDING state returns at once and nothing is stored.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d("TAG", "onConsumeResponse: " + s);
                    Functions.setBooleanPrefData("isPurchased", true, requireContext());
                }
            }
        };

        // The preference is set only inside the callback, so a failed consume leaves the content
        // locked.
        billingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // billingClient is null if no view was ever created, hence the check.
        if (billingClient != null) {
            // Disconnect the BillingClient when the fragment is destroyed.
            billingClient.endConnection();
        }
    }

    /**
     * Runs the header setup, loads and groups the data, attaches the adapter, and only then starts
     * billing setup.
     */
    private void initView(View view) {
        setView();
        //  To get header section with their question . . .
        headerSectionArrayList = dbAssetsHelper.getHeaderSection();
        tempItemSectionArrayList = dbAssetsHelper.getItemSection();

        // Range labels for the items in load order: the first item gets "(1-21)", the second
        // "(22-96)", and so on across sixteen entries.
        ArrayList<String> questionsString = new ArrayList<>();
        questionsString.add("(1-21)");
        questionsString.add("(22-96)");
        questionsString.add("(97-112)");
        questionsString.add("(113-166)");
        questionsString.add("(167-190)");
        questionsString.add("(191-228)");
        questionsString.add("(229-235)");
        questionsString.add("(236-258)");
        questionsString.add("(259-268)");
        questionsString.add("(269-309)");
        questionsString.add("(310-329)");
        questionsString.add("(330-341)");
        questionsString.add("(342-371)");
        questionsString.add("(372-415)");
        questionsString.add("(416-455)");
        questionsString.add("(456-500)");

        // Labels are applied only when exactly sixteen items were loaded; with any other count
        // every item is left without a label, so index matching can never pair the wrong range or
        // run past the list.
        if (tempItemSectionArrayList.size() == questionsString.size()) {
            for (int i = 0; i < tempItemSectionArrayList.size(); i++) {
                tempItemSectionArrayList.get(i).setQuestionCount(questionsString.get(i));
            }
        }
        // To get items of case header . . .
        for (int i = 0; i < headerSectionArrayList.size(); i++) {
            // Each header collects every item whose getiCaseId equals its getpId, keeping load
            // order; an item whose case id matches no header appears in no section. The scan costs
            // headers times items.
            ArrayList<ItemSection> tempList = new ArrayList<>();
            for (int j = 0; j < tempItemSectionArrayList.size(); j++) {
                if (headerSectionArrayList.get(i).getpId() == tempItemSectionArrayList.get(j).getiCaseId()) {
                    tempList.add(tempItemSectionArrayList.get(j));
                }
            }
            headerSectionArrayList.get(i).setItemSections(tempList);
        }

        // set adapter . . .
        rvChapters.setLayoutManager(new StickyHeaderLayoutManager());
        // The adapter gets this fragment as its click listener, so taps arrive in
        // recyclerViewListClicked.
        ChaptersAdapter chaptersAdapter = new ChaptersAdapter(getActivity(), headerSectionArrayList, dbAssetsHelper, this);
        rvChapters.setAdapter(chaptersAdapter);
        rvChapters.setHasFixedSize(true);

        Log.d("headerSection", "init: " + headerSectionArrayList.size());
        Log.d("headerSection", "init: " + tempItemSectionArrayList.size());

        for (int i = 0; i < headerSectionArrayList.size(); i++) {
            Log.d("headerSection", "initView: " + i + " : " + headerSectionArrayList.get(i).getItemSections().size());
        }

        // Called last and on every view creation, so each new view builds and connects a fresh
        // BillingClient.
        initInAppPurchase40();
    }

    /**
     * Configures the toolbar views held statically by HomeActivity for this screen: chapters
     * title, menu shown, back and other icons hidden; the stopwatch uses INVISIBLE so it still
     * takes its space.
     */
    private void setView() {
        HomeActivity.tvTitle.setText(getActivity().getResources().getString(R.string.chapters));
        HomeActivity.ivStopWatch.setVisibility(View.INVISIBLE);
        HomeActivity.ivInfo.setVisibility(View.GONE);
        HomeActivity.ivBack.setVisibility(View.GONE);
        HomeActivity.ivEye.setVisibility(View.GONE);
        HomeActivity.ivMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Section 0 is always open; any higher section opens only when the "isPurchased" preference is
     * true. Otherwise it launches the purchase screen if billingFlowParams is ready, or shows "Try
     * Again" if setup has not finished or found no product. A purchase does not open the tapped
     * row; the user taps again once the preference is set.
     */
    @Override
    public void recyclerViewListClicked(View v, int section, int position, String str) {
        Log.d("showPosition", "recyclerViewListClicked: section :" + section);
        Log.d("showPosition", "recyclerViewListClicked: item : " + position);

        if (section > 0) {
            if (Functions.getBooleanPrefData("isPurchased",getActivity())){
                clickPerform(section, position, str);
            }else {
                 if(billingClient !=null && billingFlowParams !=null){
                // Call the Billing Library's launchBillingFlow method.
                  billingClient.launchBillingFlow(requireActivity(), billingFlowParams);
                 }else {
                     Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
                 }
            }
        } else {
            clickPerform(section, position, str);
        }


    }

    /**
     * str selects the kind of row: "item", in any case, opens one passage's questions queried by
     * the item's pID in "GroupNo"; anything else opens the whole section queried by the header's
     * pId in "CaseID". Nothing starts when the query returns null or an empty list.
     */
    private void clickPerform(int section, int position, String str) {
        if (str.equalsIgnoreCase("item")) {
            ArrayList<QuestionsModel> questionsModelArrayList = dbAssetsHelper.getQuestions(headerSectionArrayList.get(section).getItemSections().get(position).getpID(), "GroupNo");
            if (questionsModelArrayList != null) {
                if (questionsModelArrayList.size() > 0) {
                    // Example: an item with pID 3, qName "Intro" and iNo 0 gives "Chapter Quiz: 3.
                    // Intro, Passage 1"; iNo is shifted by one for display.
                    String examType = "Chapter Quiz: " + headerSectionArrayList.get(section).getItemSections().get(position).getpID() + ". " + headerSectionArrayList.get(section).getItemSections().get(position).getqName()
                            + ", Passage " + (headerSectionArrayList.get(section).getItemSections().get(position).getiNo() + 1);
                    Log.d("examType", "clickPerform: " + examType);
                    getActivity().startActivity(new Intent(getActivity(), ChapterDetailActivity.class).putExtra("questions", questionsModelArrayList).putExtra("title", headerSectionArrayList.get(section).getItemSections().get(position).getqName())
                            .putExtra("type", examType).putExtra("from", "adapter"));
                }
            }
        } else {
            // The header path uses the header name joined with its question count as the title,
            // and its type ends in "All Passages".
            ArrayList<QuestionsModel> questionsModelArrayList = dbAssetsHelper.getQuestions(headerSectionArrayList.get(section).getpId(), "CaseID");
            String examType = "Chapter Quiz: " + headerSectionArrayList.get(section).getpId() + ". " + headerSectionArrayList.get(section).getName() + ", All Passages";
            Log.d("examType", "clickPerform: " + examType);
            if (questionsModelArrayList != null) {
                if (questionsModelArrayList.size() > 0) {
                    getActivity().startActivity(new Intent(getActivity(), ChapterDetailActivity.class).putExtra("questions", questionsModelArrayList).putExtra("title", headerSectionArrayList.get(section).getName() + " " + headerSectionArrayList.get(section).getQuestionCount()).putExtra("from", "adapter").putExtra("type", examType));
                }
            }
        }
    }
}
