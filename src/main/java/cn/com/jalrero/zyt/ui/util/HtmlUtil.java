/*
 * Rewrites HTML so that every img tag spans the full width with automatic height.
 */
package cn.com.jalrero.zyt.ui.util;

import cn.hutool.core.util.StrUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtil {
    //适配图片webview显示宽度(宽度100%，高度自适应)
    public static String setImgAdaptive(String detail) {
        // Null, empty or whitespace-only input returns an empty string, never null.
        if (StrUtil.isBlank(detail)) {
            return "";
        }
        try {
            Document doc = Jsoup.parse(detail);
            Elements imgList = doc.getElementsByTag("img");
            for (Element img : imgList) {
                img.attr("width", "100%").attr("height", "auto");
            }
            // Jsoup wraps a fragment in html, head and body tags, so the output is a full
            // document.
            detail = doc.toString();
        } catch (Exception ex) {
            // 解析失败时返回原内容
        }
        return detail;
    }
}
