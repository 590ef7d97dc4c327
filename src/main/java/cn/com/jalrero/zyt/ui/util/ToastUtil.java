/*
 * Shows a short toast with msg unless code is 401, in which case nothing is shown.
 */
package cn.com.jalrero.zyt.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toastShort(Context context, int code, String msg){

        if (code == 401){
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

    }

}
