/*
 * One page of a paged server list: the records of the page and the number of records in all
 * pages.
 */
package cn.brimetec.chat.kit.model;

import java.util.List;

public class PageInfo<T> {
    private List<T> records;
    private int total;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
