/*
 * Base of the kit's user lists: inflates the subclass layout, binds the list and the loading
 * indicator, and shows the rows through a UserListAdapter whose taps come back to onUserClick.
 */
package cn.brimetec.chat.kit.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;

public abstract class BaseUserListFragment extends Fragment {
    @BindView(R2.id.usersRecyclerView)
    RecyclerView usersRecyclerView;
    @BindView(R2.id.loadingProgressBar)
    ProgressBar loadingProgressBar;

    protected UserListAdapter userListAdapter;
    private Unbinder unbinder;

    protected abstract int contentLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(contentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        userListAdapter = new UserListAdapter(this);
        usersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        usersRecyclerView.setAdapter(userListAdapter);
        afterViews(view);
        return view;
    }

    /**
     * Runs once the views are bound and the adapter is set.
     */
    protected void afterViews(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        usersRecyclerView.setVisibility(View.GONE);
    }

    protected void showContent() {
        loadingProgressBar.setVisibility(View.GONE);
        usersRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * A row was tapped.
     */
    protected void onUserClick(UIUserInfo userInfo) {
    }

    /**
     * Whether the row's check box shows checked.
     */
    protected boolean isChecked(UIUserInfo userInfo) {
        return false;
    }
}
