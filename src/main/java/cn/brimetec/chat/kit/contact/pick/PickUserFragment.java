/*
 * Base of the contact pickers. The list shows the rows a subclass supplies (setupPickFromUsers);
 * tapping a member checks or unchecks it, tapping an organisation goes to onOrgClick. The picked
 * strip above shows the picked members, a tap on one unpicks it. Typing in the search box lists
 * the members the app's server finds for the text instead; an empty box returns to the current
 * level. While the box has focus and is empty a hint layer covers the list; tapping it leaves the
 * search box.
 */
package cn.brimetec.chat.kit.contact.pick;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.contact.BaseUserListFragment;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;

/**
 * Subclasses supply the rows through setupPickFromUsers and may override goBack and onOrgClick.
 * This class owns the search and the picked strip, and keeps the check state in the activity's
 * PickUserViewModel.
 */
public abstract class PickUserFragment extends BaseUserListFragment {
    /**
     * Horizontal strip of the picked members, hidden whenever the picked list is empty.
     */
    @BindView(R2.id.pickedUserRecyclerView)
    RecyclerView pickedUserRecyclerView;
    @BindView(R2.id.searchEditText)
    EditText searchEditText;
    @BindView(R2.id.searchFrameLayout)
    FrameLayout searchUserFrameLayout;
    /**
     * Shown only while the search box has focus and its trimmed text is empty.
     */
    @BindView(R2.id.hint_view)
    View hintView;
    /**
     * Hidden during a search; otherwise shown only when the level stack holds more than one level.
     */
    @BindView(R2.id.goBackButton)
    LinearLayout goBackButton;

    /**
     * The activity's contact model; set before setupPickFromUsers runs.
     */
    protected ContactViewModel contactViewModel;
    /**
     * Comes from the activity's ViewModelProvider, so every fragment of the same activity shares
     * these picks.
     */
    protected PickUserViewModel pickUserViewModel;

    /**
     * Filled by the app service provider's searchUIUserInfos; the observer below applies an answer
     * only while searching is still true.
     */
    private final MutableLiveData<List<UIUserInfo>> searchResultLiveData = new MutableLiveData<>();
    /**
     * Adapter copy of the checked users, replaced wholesale each time the view model publishes.
     */
    private final List<UIUserInfo> pickedUsers = new ArrayList<>();
    private PickedUserAdapter pickedUserAdapter;
    /**
     * True from the first non-empty keyword until the box is emptied again; it decides whether an
     * empty keyword restores the current level.
     */
    private boolean searching;

    @Override
    protected int contentLayout() {
        return R.layout.fragment_pick_user;
    }

    @Override
    protected void afterViews(View view) {
        // Both models are scoped to the activity, and contactViewModel has to be set before
        // setupPickFromUsers runs below.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        contactViewModel = provider.get(ContactViewModel.class);
        pickUserViewModel = provider.get(PickUserViewModel.class);

        pickedUserAdapter = new PickedUserAdapter();
        pickedUserRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pickedUserRecyclerView.setAdapter(pickedUserAdapter);
        // The live data starts as an empty list, so this runs once at start and hides the strip.
        // After that it runs on every checkUser.
        pickUserViewModel.checkedUsersLiveData().observe(getViewLifecycleOwner(), users -> {
            pickedUsers.clear();
            pickedUsers.addAll(users);
            pickedUserAdapter.notifyDataSetChanged();
            pickedUserRecyclerView.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
            // Rebinds the main list so every row asks isChecked again and its check mark follows
            // the change.
            userListAdapter.notifyDataSetChanged();
        });
        searchResultLiveData.observe(getViewLifecycleOwner(), users -> {
            if (searching) {
                // Hands the found members to the IM client (organisations are skipped) before
                // listing them.
                pickUserViewModel.addUsers(users);
                userListAdapter.setUsers(users);
                showContent();
            }
        });
        // Tapping the hint layer takes focus off the search box and closes the keyboard for its
        // window.
        hintView.setOnClickListener(v -> {
            searchEditText.clearFocus();
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        });

        // The loading state comes first; within this class only the search paths call showContent.
        showLoading();
        setupPickFromUsers();
    }

    /**
     * Starts delivering the rows to pick from.
     */
    protected abstract void setupPickFromUsers();

    /**
     * The back button of the level bar was tapped.
     */
    protected void goBack() {
    }

    /**
     * An organisation row was tapped.
     */
    protected void onOrgClick(UIUserInfo uiUserInfo) {
    }

    @Override
    protected void onUserClick(UIUserInfo userInfo) {
        // Organisation rows are never checked; a member row that is not checkable ignores the tap.
        if (userInfo.isOrg()) {
            onOrgClick(userInfo);
        } else if (userInfo.isCheckable()) {
            // Toggles the check; the view model publishes the new list and the observer in
            // afterViews redraws both lists.
            pickUserViewModel.checkUser(userInfo, !pickUserViewModel.isChecked(userInfo));
        }
    }

    @Override
    protected boolean isChecked(UIUserInfo userInfo) {
        // Check state is looked up by user id, so the same member shows the same mark at any level
        // or in search results.
        return pickUserViewModel.isChecked(userInfo);
    }

    void onSearchEditTextFocusChange(View view, boolean hasFocus) {
        // Text is trimmed first, so a box holding only spaces still counts as empty and keeps the
        // hint visible.
        hintView.setVisibility(hasFocus && searchEditText.getText().toString().trim().isEmpty() ? View.VISIBLE : View.GONE);
    }

    void search(Editable editable) {
        String keyword = editable.toString().trim();
        hintView.setVisibility(searchEditText.hasFocus() && keyword.isEmpty() ? View.VISIBLE : View.GONE);
        // An empty keyword only changes the hint unless a search was showing. In that case the
        // list goes back to the level on top of the stack.
        if (keyword.isEmpty()) {
            if (searching) {
                searching = false;
                List<UIUserInfo> level = contactViewModel.getUserInfoStack().peek();
                userListAdapter.setUsers(level);
                // With a stack of size 1 (the root level) the back button stays hidden; from size
                // 2 up it shows.
                goBackButton.setVisibility(contactViewModel.getUserInfoStack().size() > 1 ? View.VISIBLE : View.GONE);
                showContent();
            }
            return;
        }
        // Each non-empty keyword sends a new request; results arrive later through
        // searchResultLiveData.
        searching = true;
        goBackButton.setVisibility(View.GONE);
        WfcUIKit.getWfcUIKit().getAppServiceProvider().searchUIUserInfos(keyword, requireActivity(), searchResultLiveData);
    }

    private class PickedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picked_user, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            UIUserInfo user = pickedUsers.get(position);
            ImageView portraitImageView = holder.itemView.findViewById(R.id.portraitImageView);
            GlideApp.with(portraitImageView).load(user.getUserInfo().portrait).placeholder(R.mipmap.avatar_def).into(portraitImageView);
            ((TextView) holder.itemView.findViewById(R.id.nameTextView)).setText(user.getUserInfo().displayName);
            // Unchecks the member bound at this position. The observer then rebuilds pickedUsers,
            // so the item leaves the strip.
            holder.itemView.setOnClickListener(v -> pickUserViewModel.checkUser(user, false));
        }

        @Override
        public int getItemCount() {
            return pickedUsers.size();
        }
    }
}
