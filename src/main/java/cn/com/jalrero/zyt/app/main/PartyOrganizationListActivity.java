/*
 * One level of the organisation browser. It shows the organisation's name as its title and hosts a
 * PartyOrganizationListFolderFragment for that organisation, whose path lists (orgNos, orgNames)
 * are the ones it was started with plus this organisation. Started without an organisation (the
 * kit starts it through WfcUIKit.partyOrganizationListActivityClass), it shows the member's own
 * organisation. A tap on the title goes back to MainActivity.
 */
package cn.com.jalrero.zyt.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.fragment.PartyOrganizationListFolderFragment;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.brimetec.chat.kit.WfcBaseActivity;

import java.util.ArrayList;

public class PartyOrganizationListActivity extends WfcBaseActivity {
    TextView cTitle;

    @Override
    protected int contentLayout() {
        return R.layout.activity_party_organization_list;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        Intent intent = getIntent();
        String orgNo = intent.getStringExtra("orgNo");
        String orgName = intent.getStringExtra("orgName");
        ArrayList<String> orgNos = intent.getStringArrayListExtra("orgNos");
        ArrayList<String> orgNames = intent.getStringArrayListExtra("orgNames");
        if (TextUtils.isEmpty(orgNo)) {
            OrgInfo orgInfo = UiContext.orgInfo != null ? UiContext.orgInfo : AppService.Instance().getOrgInfoSync();
            if (orgInfo == null) {
                return;
            }
            orgNo = orgInfo.getOrgNo();
            orgName = orgInfo.getName();
        }
        orgNos = orgNos == null ? new ArrayList<>() : new ArrayList<>(orgNos);
        orgNames = orgNames == null ? new ArrayList<>() : new ArrayList<>(orgNames);
        orgNos.add(orgNo);
        orgNames.add(orgName);

        setTitle(orgName);
        cTitle.setText(orgName);

        Bundle bundle = new Bundle();
        bundle.putString("orgNo", orgNo);
        bundle.putString("orgName", orgName);
        bundle.putStringArrayList("orgNos", orgNos);
        bundle.putStringArrayList("orgNames", orgNames);
        PartyOrganizationListFolderFragment fragment = new PartyOrganizationListFolderFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_main, fragment)
                .commit();
    }

    void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
