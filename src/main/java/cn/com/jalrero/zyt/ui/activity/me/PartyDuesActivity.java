/*
 * Shows the party dues screen and passes the member and organization it was opened with on to the
 * dues history screen. Both come from Parcelable extras read in afterViews and are forwarded
 * unchanged; each is null if its extra was absent.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.brimetec.chat.kit.WfcBaseActivity;

public class PartyDuesActivity extends WfcBaseActivity {

    private OrgInfo orgInfo;
    private PmInfo pmInfo;

    @Override
    protected void afterViews() {
        super.afterViews();
        pmInfo = getIntent().getParcelableExtra("pmInfo");
        orgInfo = getIntent().getParcelableExtra("orgInfo");
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_party_dues;
    }

    @OnClick(R.id.tv_title)
    void payDues() {
        Toast.makeText(this, "该功能暂不支持，敬请期待", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.myPartyDuesCertificate)
    void duesHistory() {
        Intent intent = new Intent(this, PartyDuesHistoryActivity.class);
        intent.putExtra("pmInfo", pmInfo);
        intent.putExtra("orgInfo", orgInfo);
        startActivity(intent);
    }
}
