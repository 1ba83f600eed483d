package com.renrator.alquran.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrator.alquran.R;
import com.renrator.alquran.utils.Config;
import com.renrator.alquran.utils.Methods;
import com.renrator.alquran.utils.Session;

import billing.BillingClient;

/**
 * Offers the monthly and the yearly subscription that remove the ads. A purchase confirmed by
 * billing is saved as the user's purchase state; a billing error or a cancel shows the error popup.
 */
public class PremiumActivity extends AppCompatActivity implements BillingClient.Listener {

    @BindView(R.id.btn_sub_monthly)
    Button btn_sub_monthly;
    @BindView(R.id.btn_sub_yearly)
    Button btn_sub_yearly;

    BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);

        billingClient = new BillingClient(this, Config.LICENSE_KEY, this);
        btn_sub_monthly.setOnClickListener(v -> subscribe(Config.PRO_SUB_MONTHLY));
        btn_sub_yearly.setOnClickListener(v -> subscribe(Config.PRO_SUB_YEARLY));
    }

    private void subscribe(String productId) {
        Config.PRO_SUB = productId;
        billingClient.subscribe(this, Config.PRO_SUB);
    }

    @Override
    public void onPurchased(String productId) {
        new Session(this).setUserPurchased(true);
        Methods.showSuccessDialog(this);
    }

    @Override
    public void onBillingError(int errorCode) {
        Methods.showErorDialog(this);
    }
}
