/*
 * Callback for a tapped list row, giving the row view and its position.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.view.View;

public interface PbCloudItemClickListener {
    public void onItemClick(View view, int position);
}
