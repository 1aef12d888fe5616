package ru.bralalor.newsapplication.app;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.bralalor.newsapplication.repository.model.Gazeta;

/**
 * Google Play purchases of the newspaper: the subscriptions of "Сегодня" (sub_*) and "Неделя"
 * (sub_week_*) and single issues (each issue's sku_id). What is owned comes from Play's purchases
 * only; every change calls the callbacks in sCallback.
 */
public class BillMe implements PurchasesUpdatedListener {
    public static final List<SkuCallback> sCallback = new ArrayList<>();

    private static final List<String> TODAY_SUBS = Arrays.asList("sub_weekly", "sub_monthly", "sub_halfyear", "sub_year");
    private static final List<String> WEEK_SUBS = Arrays.asList("sub_week_weekly", "sub_week_monthly", "sub_week_halfyear", "sub_week_year");

    private static BillMe instance;

    private final BillingClient client;
    private final Set<String> owned = new HashSet<>();

    public interface SkuCallback {
        void onUpdate();
    }

    public interface SkuDetailsCallback {
        void onReceived(List<SkuDetails> skuList);
    }

    public static synchronized BillMe getInstance(Context context) {
        if (instance == null) {
            instance = new BillMe(context.getApplicationContext());
        }
        return instance;
    }

    private BillMe(Context context) {
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        connect(null);
    }

    /**
     * Runs then once the client is connected, or at once when the connection fails (then calls
     * answer with an error).
     */
    private void connect(Runnable then) {
        if (client.isReady()) {
            if (then != null) then.run();
            return;
        }
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    owned.clear();
                    addOwned(client.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList());
                    addOwned(client.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
                    notifyCallbacks();
                }
                if (then != null) then.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void addOwned(List<Purchase> purchases) {
        if (purchases == null) return;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            owned.addAll(purchase.getSkus());
            if (!purchase.isAcknowledged()) {
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
            }
        }
    }

    private void notifyCallbacks() {
        for (SkuCallback callback : new ArrayList<>(sCallback)) {
            callback.onUpdate();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            addOwned(purchases);
            notifyCallbacks();
        }
    }

    private boolean ownsAny(List<String> skus) {
        for (String sku : skus) {
            if (owned.contains(sku)) return true;
        }
        return false;
    }

    public boolean hasSub() {
        return ownsAny(TODAY_SUBS);
    }

    public boolean hasWeekSub() {
        return ownsAny(WEEK_SUBS);
    }

    /**
     * An issue is owned when it was bought, or with the subscription of its newspaper: sku_ids of
     * "Неделя" issues start with "week".
     */
    public boolean hasSku(Gazeta gazeta) {
        if (gazeta.sku_id == null) return false;
        return owned.contains(gazeta.sku_id) || (gazeta.sku_id.startsWith("week") ? hasWeekSub() : hasSub());
    }

    /**
     * Hands the details of every subscription that Play knows to the callback, an empty list when
     * it answers none.
     */
    public void subscribe(Activity activity, SkuDetailsCallback callback) {
        List<String> skus = new ArrayList<>(TODAY_SUBS);
        skus.addAll(WEEK_SUBS);
        connect(() -> client.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.SUBS).build(),
                (result, list) -> activity.runOnUiThread(() ->
                        callback.onReceived(list == null ? new ArrayList<>() : list))));
    }

    /**
     * Starts Play's purchase flow for the chosen subscription.
     */
    public void proceed(Activity activity, SkuDetails skuDetails) {
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }
}
