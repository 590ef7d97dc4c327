/*
 * What SearchPortalActivity searches for one search type. The app registers one per type through
 * WfcUIKit.registerSearchProvider; the kit knows nothing else of what is searched.
 */
package cn.brimetec.chat.kit.search;

import android.app.Activity;

import java.util.List;

public interface SearchProvider {

    interface Callback {
        /**
         * Called once on the main thread with the results (empty when nothing matched or the
         * search failed).
         */
        void onResult(List<SearchResult> results);
    }

    void search(String keyword, Callback callback);

    /**
     * Opens a result the user tapped.
     */
    void onResultClick(Activity activity, SearchResult result);
}
