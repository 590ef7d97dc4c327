/*
 * Hosts PickContactFragment. The confirm item of the toolbar shows how many members are picked and
 * returns them as RESULT_OK with extra "pickedUsers" (ArrayList of UserInfo); back returns nothing.
 */
package cn.brimetec.chat.kit.contact.pick;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.model.UserInfo;

/**
 * The picked members are read from PickUserViewModel, obtained for this activity so it lives
 * through configuration changes. Each change to its checked-users live data invalidates the menu,
 * and onPrepareOptionsMenu then relabels the confirm item from the current count.
 */
public class PickContactActivity extends WfcBaseActivity {
    public static final String EXTRA_PICKED_USERS = "pickedUsers";

    private PickUserViewModel pickUserViewModel;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pick_contact;
    }

    @Override
    protected void afterViews() {
        setTitle(R.string.kit_pick_contact_title);
        pickUserViewModel = new ViewModelProvider(this).get(PickUserViewModel.class);
        pickUserViewModel.checkedUsersLiveData().observe(this, users -> invalidateOptionsMenu());
        // On re-creation the fragment manager restores the fragment already in the container, so a
        // new one is added only on a first start; without this check a fresh fragment would
        // replace the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerFrameLayout, new PickContactFragment())
                    .commit();
        }
    }

    @Override
    protected int menu() {
        return R.menu.kit_pick_contact;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.confirm);
        if (item != null) {
            int count = pickUserViewModel.getCheckedUsers().size();
            // With three picked the item shows the kit_confirm_count text formatted with 3 and is
            // enabled; with none it shows the plain text and is disabled.
            item.setTitle(count == 0 ? getString(R.string.kit_confirm) : getString(R.string.kit_confirm_count, count));
            item.setEnabled(count > 0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            confirm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void confirm() {
        List<UIUserInfo> checked = pickUserViewModel.getCheckedUsers();
        // Guards the case where confirm is reached with nothing picked, which the disabled item
        // otherwise prevents.
        if (checked.isEmpty()) {
            return;
        }
        ArrayList<UserInfo> users = new ArrayList<>();
        for (UIUserInfo info : checked) {
            // Only each row's wrapped chat user is returned, in the view model's order;
            // department, post and organisation data are dropped.
            users.add(info.getUserInfo());
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_PICKED_USERS, users);
        setResult(RESULT_OK, data);
        finish();
    }
}
