/*
 * Shows the paid themes in the grid inherited from ThemeActivity, and makes applying them depend
 * on one in-app product. When the product is owned, a tap applies the theme at once. Otherwise the
 * tapped position is kept in tappedTheme and the store purchase starts; onProductPurchased applies
 * that kept position once the store reports the product. The billing processor lives from onCreate
 * to onDestroy, and it must see activity results for the purchase flow to finish.
 */
package com.taltero.persian.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.taltero.persian.keyboard.utils.ThemesImages;

/** The grid of paid themes: one in-app product unlocks them all. */
public class PayedThemeActivity extends ThemeActivity implements BillingProcessor.IBillingHandler {
    static final String ITEM_SKU = "com.taltero.persian.keyboard.themes";
    BillingProcessor bp;
    /**
     * Stays -1 until a tap starts a purchase, so a purchase reported without an earlier tap
     * applies nothing.
     */
    int tappedTheme = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        bp = new BillingProcessor(this, base64EncodedPublicKey, this);
    }

    @Override
    int[] themeImages() {
        return ThemesImages.payedThemes;
    }

    @Override
    int firstTheme() {
        // Paid themes start at index 12 of ThemesImages.themeBgImages, so grid position 2 saves
        // the name at themeBgImages[14].
        return 12;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bp.isPurchased(ITEM_SKU)) {
            applyTheme(position);
        } else {
            tappedTheme = position;
            bp.purchase(this, ITEM_SKU);
        }
    }

    @Override
    protected void onDestroy() {
        bp.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first so a finished purchase reaches
        // onProductPurchased; results it does not take go to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    ///////////////// Billing //////////////////
    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Any other product id, or no remembered tap, leaves the current theme unchanged.
        if (ITEM_SKU.equals(productId) && tappedTheme >= 0) {
            applyTheme(tappedTheme);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d("Theme Billing", "onBillingError: " + errorCode);
    }
}
