/*
 * Shows the home fragment, then connects to the Play Billing client and writes the banner flag in
 * the database from the in-app purchase history. The background step only publishes progress, so
 * the fragment commit and the billing calls start on the UI thread. The billing connection and the
 * history query both report through callbacks, so the database is updated after onProgressUpdate
 * has returned.
 */
package com.zenviren.zenviren;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.com.zenviren.fragments.FragmentInicioActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdView;

import java.util.List;

class asyncBannerNoti extends AsyncTask<Void, Void, Void> {


    Context thisss;
    FragmentManager fragmentManager;
    DatabaseHandler dbaseHandleer;
    LinearLayout linearLayBannerInicio;
    AdView mAdView;

    public asyncBannerNoti(Context thiss, DatabaseHandler dbHandler, AdView mAdVieww,
                           LinearLayout linearLayBannerInicioo, FragmentManager fragmentManagerr) {
        // dbHandler may be null when PrincipalActivity passes one it has not yet created;
        // verificarcomprar handles that case.
        this.thisss = thiss;
        this.dbaseHandleer = dbHandler;
        this.linearLayBannerInicio = linearLayBannerInicioo;
        this.mAdView = mAdVieww;
        this.fragmentManager=fragmentManagerr;
    }

    @Override
    protected Void doInBackground(Void... editors) {

        publishProgress();
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

        // commitAllowingStateLoss lets the commit go through even when it runs after the activity
        // has saved its state, for example when started from onActivityResult.
        fragmentManager.beginTransaction()
                .replace(R.id.FramLayoPai, new FragmentInicioActivity()).commitAllowingStateLoss();
        faturamento();

    }


    public void faturamento() {
        // Purchase updates are not handled; the client only needs a listener to be built, and this
        // code reads purchase history.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            }
        };
        // Purchase history can be queried only after the connection reports OK, so the query is
        // made from the setup callback. Other response codes leave the stored banner flag
        // unchanged.
        final BillingClient billingClient = BillingClient.newBuilder(thisss).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.

                    verificarcomprar(billingClient);

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Creates a database handler if none was passed in. Then it queries the in-app purchase
     * history and writes "1" or "0" to the banner flag.
     */
    public void verificarcomprar(BillingClient billingClient) {
        if(dbaseHandleer==null) {
            dbaseHandleer = new DatabaseHandler(thisss);
        }
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesHistoryList) {
                // Only the first history record and its first SKU are checked. Example: an empty
                // history, or a first record whose SKU is "2", falls through and stores "0". A
                // first SKU of "1" that passes the payload test stores "1" and returns early.
                if (purchasesHistoryList.size()>0) {
                    final List<String> PremiumProducts = purchasesHistoryList.get(0).getSkus();
                    String sku1 = PremiumProducts.get(0);
                    if(sku1.equals("1") && !purchasesHistoryList.get(0).getDeveloperPayload().equals(null)) {

                        dbaseHandleer.alterarBanner("1");
                        return;
                    }

                }
                dbaseHandleer.alterarBanner("0");

            }

        });

    }

    public void verificarBanner() {

    }

}
