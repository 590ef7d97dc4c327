/*
 * Drives page-based loading for an XRecyclerView. Pull-to-refresh reloads page 1 and replaces the
 * list, while load-more fetches the next page and appends it. Subclasses only implement
 * loadItemsAsync. Each result is observed through LiveData tied to the lifecycle owner and copied
 * into the shared items list that the adapter displays. Then the matching spinner stops, and
 * load-more is turned on or off.
 */
package cn.com.jalrero.zyt.ui.activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.ui.view.XRecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class CommonRecyclerViewLoadingListener<T> implements XRecyclerView.LoadingListener {

    /**
     * Starts at 0, so the first refresh asks for page 1, and a load-more with no prior refresh
     * also asks for page 1.
     */
    private int pageNumber = 0;
    private LifecycleOwner lifecycleOwner;
    private int pageSize;

    private XRecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    private List<T> items;

    public CommonRecyclerViewLoadingListener(LifecycleOwner lifecycleOwner, XRecyclerView recyclerView, RecyclerView.Adapter adapter
            , Integer pageSize, List<T> items) {
        this.lifecycleOwner = lifecycleOwner;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.items = items;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public void onRefresh() {
        loadItems(false);
    }

    @Override
    public void onLoadMore() {
        loadItems(true);
    }

    /**
     * 加载异步任务，返回 LiveData
     *
     * @param pageNumber 页码
     * @param pageSize   分页大小
     * @return livedata
     */
    protected abstract LiveData<List<T>> loadItemsAsync(Integer pageNumber, Integer pageSize);

    private void loadItems(boolean isLoadMore) {
        // The page number changes before the request is made, so a load-more that never delivers
        // still advances it. Refresh always resets it to 1, so refresh, more, more requests pages
        // 1, 2, 3.
        pageNumber = isLoadMore ? pageNumber + 1 : 1;

        LiveData<List<T>> liveData = loadItemsAsync(pageNumber, pageSize);
        // Each call attaches a new observer to the returned LiveData. A null emission counts as an
        // empty page, so the spinner still stops.
        liveData.observe(lifecycleOwner, pageItems -> {
            if (pageItems == null) {
                pageItems = Collections.emptyList();
            }
            if (!isLoadMore) {
                items.clear();
            }

            items.addAll(pageItems);
            adapter.notifyDataSetChanged();
            afterLoading(pageItems.size(), isLoadMore);
        });
    }

    /**
     * With pageSize 10, a page of 10 items keeps load-more on, while a page of 7 or 0 items turns
     * it off until a later full page turns it back on.
     */
    private void afterLoading(int size, boolean isLoadMore) {
        if (isLoadMore) {
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.refreshComplete();
        }
        // 返回条数不足一页时说明已无更多数据
        boolean isLastPage = size < pageSize;
        recyclerView.setLoadingMoreEnabled(!isLastPage);
    }

}
