/*
 * Static helpers for opening a URL in a browser the user picks, turning backslashes in a URL into
 * forward slashes, and putting plain text on the system clipboard.
 */
package cn.brimetec.chat.kit.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 打开浏览器
     *
     * @Param: [activity, urlStr]
     * @return: void
     */
    public static void openBrowser(Object activity, String urlStr) {
        // A blank URL or a null host makes the call a no-op, so nothing is launched.
        if (StrUtil.isBlank(urlStr) || activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlStr));

        // The host is typed as Object so callers can pass either a Fragment or an Activity; any
        // other type fails both checks and nothing starts.
        if (activity instanceof Fragment) {
            ((Fragment) activity).startActivity(Intent.createChooser(intent, "请选择浏览器打开"));
        }
        if (activity instanceof Activity) {
            ((Activity) activity).startActivity(Intent.createChooser(intent, "请选择浏览器打开"));
        }
    }

    /**
     * 转换 url 的反斜杠为正斜杠
     */
    public static String convertUrl(String url) {
        // Null is mapped to an empty string before replacing, so null input returns a string
        // instead of throwing, and a\b becomes a/b.
        return ObjectUtil.defaultIfNull(url, "").replace("\\", "/");
    }


    /**
     * 复制文本到剪切板
     */
    public static void copyTextToSystemClipBoard(Context context, CharSequence content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("simple text", content));
    }

}
