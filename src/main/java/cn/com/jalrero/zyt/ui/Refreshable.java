/*
 * Contract for a screen or view that can reload its content on demand.
 */
package cn.com.jalrero.zyt.ui;

public interface Refreshable {

    /**
     * 刷新
     */
    void refresh();

}
