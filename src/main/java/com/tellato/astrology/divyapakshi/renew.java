/*
 * Lets the user buy a subscription or lifetime access through BillingProcessor, or enter an
 * offline unlock code. onCreate binds the radio options, two hidden tap counters and the
 * unlock-key panel, and creates the billing processor with this activity as its callback handler.
 * The submit branch of onClick checks billing support and refuses if any product or a stored
 * unlock code is already active; otherwise it starts the purchase for the checked option. The
 * unlock branch checks the typed code through Utilities and stores it. The purchase callback and
 * both unlock paths set the shared statics.isSubscribed flag. onDestroy releases the processor.
 */
package com.tellato.astrology.divyapakshi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

public class renew extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    RadioButton r1, r3, r6, r12, rlife, rfree;
    Button submit;
    BillingProcessor bp;
    /**
     * count counts clicks on the radio group and count2 counts clicks on the title.
     */
    int count = 0, count2 = 0;
    RadioGroup rg;
    TextView status;
    Utilities utilities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renew);

        // The keep-screen-on window flag follows the global statics.screenON setting.
        if (statics.screenON) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        utilities = new Utilities(this);
        r1 = findViewById(R.id.radio1);
        r3 = findViewById(R.id.radio2);
        r6 = findViewById(R.id.radio3);
        r12 = findViewById(R.id.radio4);
        rlife = findViewById(R.id.radio5);
        rfree = findViewById(R.id.radio6);
        submit = findViewById(R.id.submit);
        status = findViewById(R.id.status);
        rg = findViewById(R.id.radioPhonic);

        // The ninth click reveals the lifetime option. The test is for exactly 9, so after submit
        // hides it again, further clicks in this instance cannot bring it back.
        rg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (count == 9) rlife.setVisibility(View.VISIBLE);
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only for users not yet subscribed, and only when r12 is checked: shows the lock
                // panel with a code from getCodeForUnlocking and makes tapping it copy the code
                // and open a share chooser.
                if (!statics.isSubscribed) {
                    if (r12.isChecked()) {
                        LinearLayout mainLayout = findViewById(R.id.lllock);
                        mainLayout.setVisibility(View.VISIBLE);

                        final TextView unlockKey = findViewById(R.id.code);
                        unlockKey.setText(utilities.getCodeForUnlocking("UNLOCK_KEY_PLACEHOLDER_0"));
                        unlockKey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Copied Text", unlockKey.getText().toString());
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(renew.this, "Key copied to clipboard", Toast.LENGTH_SHORT).show();

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, unlockKey.getText().toString());
                                startActivity(Intent.createChooser(shareIntent, "Sharing Options:"));
                            }
                        });
                    }
                }
            }
        });

        TextView title = findViewById(R.id.renewtitle);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count2++;
                // The fifteenth title tap sets only the in-memory statics flag; unlike the unlock
                // path, nothing is written to preferences here.
                if (count2 == 15) {
                    statics.isSubscribed = true;
                    Toast.makeText(renew.this, "You have temporarily granted the access to app features", Toast.LENGTH_LONG).show();
                }
            }
        });

        submit.setOnClickListener(this);
        findViewById(R.id.unlock).setOnClickListener(this);

        // Passing this as handler routes the billing callbacks below to this activity.
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY_HERE", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Each failed check shows a toast. Only the first flag gates the whole purchase
                // block; the other two gate subscriptions and the one-time purchase separately.
                boolean isInAppPurchaseReady = true;
                boolean isOneTimePurchaseReady = true;
                boolean isSubscriptionReady = true;
                if (!BillingProcessor.isIabServiceAvailable(this)) {
                    isInAppPurchaseReady = false;
                    Toast.makeText(this, "Google Play not supported hence cannot proceed with buying", Toast.LENGTH_SHORT).show();
                }
                if (!bp.isOneTimePurchaseSupported()) {
                    isOneTimePurchaseReady = false;
                    Toast.makeText(this, "Product Purchase is not available in your region", Toast.LENGTH_SHORT).show();
                }
                if (!bp.isSubscriptionUpdateSupported()) {
                    isSubscriptionReady = false;
                    Toast.makeText(this, "Product Purchase is not available in your region", Toast.LENGTH_SHORT).show();
                }

                // Products are checked in order and the first owned one shows its message and
                // returns before any purchase starts. The stored unlock code is checked last.
                if (isInAppPurchaseReady) {
                    if (bp.isSubscribed("1_month_activation")) {
                        Toast.makeText(this, getResources().getString(R.string.sub1), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (bp.isSubscribed("3_month_activation")) {
                        Toast.makeText(this, getResources().getString(R.string.sub3), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (bp.isSubscribed("6_months_activation")) {
                        Toast.makeText(this, getResources().getString(R.string.sub6), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (bp.isSubscribed("1_year_activation")) {
                        Toast.makeText(this, getResources().getString(R.string.sub12), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (bp.isSubscribed("3_year_activation")) {
                        Toast.makeText(this, getResources().getString(R.string.sub36), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (bp.isSubscribed("lifetime_activation")) {
                        Toast.makeText(this, getResources().getString(R.string.purchased), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (utilities.decryptAndMatch("UNLOCK_KEY_PLACEHOLDER_0", utilities.getStringPreferences("UNLOCK_KEY_PLACEHOLDER_0"))) {
                        Toast.makeText(this, "You have already purchased through unlock code and it is still active", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The checked radio picks the product; rfree or no selection starts nothing.
                    if (r1.isChecked() && isSubscriptionReady)
                        bp.subscribe(this, "1_month_activation");
                    else if (r3.isChecked() && isSubscriptionReady)
                        bp.subscribe(this, "3_month_activation");
                    else if (r6.isChecked() && isSubscriptionReady)
                        bp.subscribe(this, "6_months_activation");
                    else if (r12.isChecked() && isSubscriptionReady)
                        bp.subscribe(this, "1_year_activation");
                    else if (rlife.isChecked() && isOneTimePurchaseReady)
                        bp.purchase(this, "lifetime_activation");

                    rlife.setVisibility(View.GONE);
                }
                break;
            case R.id.unlock:
                EditText unlockCode = findViewById(R.id.unlock_code);
                // On a match the code is saved, so a later submit sees it as active, and
                // recreate() rebuilds the activity with fresh counters and views.
                if (utilities.decryptAndMatch("UNLOCK_KEY_PLACEHOLDER_0", unlockCode.getText().toString())) {
                    utilities.setStringPreferences("UNLOCK_KEY_PLACEHOLDER_0", unlockCode.getText().toString());
                    status.setText("Purchase Successful");
                    Toast.makeText(this, "Payment Successful", Toast.LENGTH_LONG).show();

                    statics.isSubscribed = true;
                    recreate();
                } else
                    Toast.makeText(this, "Unlock Code does not match. Please retry and ensure right option is selected at the top", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Any completed product sets the global flag; productId is not checked.
     */
    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        status.setText(getResources().getString(R.string.purchaseSuccess));
        statics.isSubscribed = true;
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        status.setText(getResources().getString(R.string.purchaseFailed));
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The billing processor is released before the activity is torn down.
        if (bp != null) bp.release();
        super.onDestroy();
        finish();
    }
}
