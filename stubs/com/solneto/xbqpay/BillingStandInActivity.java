package com.solneto.xbqpay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for the billing SDK's screens (routes /common/act/common_productList to buy VIP and
 * /common/act/gold_coin to buy gold coins), which no registry serves. It shows the "title" and
 * "buyDesc" extras, says that paying is not available, and always answers RESULT_CANCELED: it never
 * grants VIP or coins.
 */
public class BillingStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        for (String text : new String[]{getIntent().getStringExtra("title"), getIntent().getStringExtra("buyDesc"), "暂不支持支付"}) {
            TextView view = new TextView(this);
            view.setText(text);
            root.addView(view);
        }
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
    }
}
