/*
 * Hosts the organisation browser for the member's own organisation. onCreateView fetches the
 * organisation synchronously and records it in UiContext and ChatManager. It then adds a
 * PartyOrganizationListFolderFragment with that organisation as both the current node and the
 * one-element breadcrumb lists, unless it already holds one there. If no organisation is
 * returned, only the empty layout is shown and no child is added.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.Collections;

public class PartyOrganizationFragment extends Fragment {
    private PartyOrganizationListFolderFragment partyOrganizationListFolderFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_party_organization, container, false);
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        partyOrganizationListFolderFragment = new PartyOrganizationListFolderFragment();
        OrgInfo orgInfo = AppService.Instance().getOrgInfoSync();

        if (orgInfo == null) {
            return view;
        }
        UiContext.orgInfo = orgInfo;
        ChatManager.orgNo = orgInfo.getOrgNo();

        // The child is added into R.id.rl_main through this fragment's child manager, which keeps
        // it when this view is created again and restores it with this fragment, so it is added
        // only once.
        if (getChildFragmentManager().findFragmentById(R.id.rl_main) != null) {
            return view;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("orgNo", orgInfo.getOrgNo());
        bundle.putString("orgName", orgInfo.getName());
        // orgNos and orgNames start as single-item lists holding this organisation, and the list
        // screens pass them on unchanged.
        bundle.putStringArrayList("orgNos", new ArrayList<>(Collections.singleton(orgInfo.getOrgNo())));
        bundle.putStringArrayList("orgNames", new ArrayList<>(Collections.singleton(orgInfo.getName())));
        partyOrganizationListFolderFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.rl_main, partyOrganizationListFolderFragment);
        fragmentTransaction.commit();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the second menu item while this fragment is shown; the size check avoids an
        // out-of-range index when the menu has fewer than two items.
        if (menu.size() >= 2) {
            menu.getItem(1).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }


}
