/*
 * The "智云通" tool of the party-building cloud tab: a dialog about the app with its name, its
 * version and a short text on what it offers, closed by its button or by tapping outside.
 */
package cn.com.jalrero.zyt.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.Config;

public class ZytDialog extends Dialog {

    public ZytDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zyt);
        TextView version = findViewById(R.id.zyt_dialog_version);
        version.setText(getContext().getString(R.string.zyt_dialog_version, Config.VERSION));
        findViewById(R.id.zyt_dialog_close).setOnClickListener(v -> dismiss());
    }
}
