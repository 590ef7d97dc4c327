/*
 * Shows a contact picker that can drill into organizations. Each contact list the view model emits
 * is pushed onto a shared stack, handed to the pick-user model and the adapter, and the back
 * button appears once more than one level is stacked. Clicking an org loads its members, which
 * arrive through the same observer; going back re-posts the previous level.
 */
package cn.brimetec.chat.kit.contact.pick;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;

import java.util.Deque;
import java.util.List;

public class PickContactFragment extends PickUserFragment {
    @Override
    protected void setupPickFromUsers() {
        ContactViewModel contactViewModel = new ViewModelProvider(getActivity()).get(ContactViewModel.class);
        contactViewModel.contactListLiveData().observe(this, this::processUserInfos);
    }

    private void processUserInfos(List<UIUserInfo> userInfos) {
        showContent();

        contactViewModel.getUserInfoStack().push(userInfos);

        //向PickUserViewModel添加用户
        pickUserViewModel.addUsers(userInfos);

        //然后刷新listview
        userListAdapter.setUsers(userInfos);

        // For example, root followed by one org gives size 2, so back is visible; returning to
        // root leaves size 1 and hides it.
        if (contactViewModel.getUserInfoStack().size() > 1) {
            goBackButton.setVisibility(View.VISIBLE);
        } else {
            goBackButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void goBack() {
        Deque<List<UIUserInfo>> userInfoStack = contactViewModel.getUserInfoStack();
        if (userInfoStack.size() > 1) {
            // Drop the current level; the previous one is pushed again when it is shown
            userInfoStack.pop();
            ((MutableLiveData<List<UIUserInfo>>) contactViewModel.contactListLiveData(false)).postValue(userInfoStack.pop());
        }
    }

    @Override
    protected void onOrgClick(UIUserInfo uiUserInfo) {
        // Entries that are not orgs are ignored; the loading view stays until the loaded list
        // reaches processUserInfos, which calls showContent.
        if (uiUserInfo.isOrg()) {
            showLoading();
            contactViewModel.loadContact(uiUserInfo.getOrgNo());
        }
    }
}
