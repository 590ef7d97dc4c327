// Stand-in for the UnionPay payment app: with no way to pay here, it answers every payment request at once with "pay_result" = "fail".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayUnavailableActivity extends Activity {

    private static final String EXTRA_PAY_RESULT = "pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(EXTRA_PAY_RESULT, "fail");
        setResult(RESULT_OK, result);
        finish();
    }
}
