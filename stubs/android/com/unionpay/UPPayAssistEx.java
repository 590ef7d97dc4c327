// Stand-in for the UnionPay client SDK's UPPayAssistEx: no UnionPay payment app exists here, so every payment comes back unpaid through onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;
    private static final String EXTRA_TN = "tn";
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_SP_ID = "spId";
    private static final String EXTRA_SYS_PROVIDER = "sysProvider";

    private UPPayAssistEx() {
    }

    /**
     * Starts UPPayUnavailableActivity for a result with the order number (tn) and server mode
     * ("00" live, "01" test). It finishes at once with the extra "pay_result" = "fail", which
     * Android delivers to the activity's onActivityResult with REQUEST_CODE.
     */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, UPPayUnavailableActivity.class);
        intent.putExtra(EXTRA_SP_ID, spId);
        intent.putExtra(EXTRA_SYS_PROVIDER, sysProvider);
        intent.putExtra(EXTRA_TN, tn);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
