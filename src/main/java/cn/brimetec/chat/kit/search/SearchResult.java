/*
 * One row of the search screen: the title shown and the provider's own object behind it.
 */
package cn.brimetec.chat.kit.search;

public class SearchResult {
    private final String title;
    private final Object data;

    public SearchResult(String title, Object data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public Object getData() {
        return data;
    }
}
