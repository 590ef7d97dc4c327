/*
 * Shows a party member's profile header above a table of past dues payments, and opens the payment
 * screen when the title is tapped. afterViews reads the "pmInfo" and "orgInfo" extras, fills the
 * header, creates the view model, then starts two observed requests keyed by the member id. The
 * history result is reformatted and handed to the SmartTable. The payable-amount result is written
 * back into pmInfo, which is later passed to PayActivity so its amount input can be prefilled.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.pay.PayActivity;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.com.jalrero.zyt.ui.view.model.PartyDuesViewModel;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.pay.DuesOrderInfoVo;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

import java.util.Date;
import java.util.List;

/**
 * 描述：党费缴纳历史列表
 */
public class PartyDuesHistoryActivity extends WfcBaseActivity {

    @BindView(R.id.historyList)
    SmartTable<DuesOrderInfoVo> historyListTable;
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView  nameTextView;
    @BindView(R.id.nationTextView)
    TextView  nationTextView;
    @BindView(R.id.birthdayTextView)
    TextView  birthdayTextView;
    @BindView(R.id.partyDayTextView)
    TextView  partyDayTextView;

    private PmInfo pmInfo;
    private OrgInfo orgInfo;
    private PartyDuesViewModel partyDuesViewModel;

    @Override
    protected void afterViews() {
        super.afterViews();
        initViews();
    }

    private void initViews() {

        // Both are kept as fields because paySuccess forwards them unchanged to PayActivity; the
        // header is filled only when pmInfo is present.
        pmInfo = getIntent().getParcelableExtra("pmInfo");
        orgInfo = getIntent().getParcelableExtra("orgInfo");
        if (pmInfo != null) {

            nameTextView.setText(pmInfo.getName());
            // A null image path becomes an empty string so the load never receives null, and
            // backslashes become forward slashes; avatar_def shows until an image arrives.
            GlideApp
                .with(this)
                .load(ObjectUtil.defaultIfNull(pmInfo.getImg(),"")
                          .replace("\\","/"))
                .placeholder(R.mipmap.avatar_def)
                .into(portraitImageView);
            nationTextView.setText(pmInfo.getNation());
            birthdayTextView.setText(pmInfo.getBirthday());
            partyDayTextView.setText(pmInfo.getPmData());
        }

        partyDuesViewModel = new ViewModelProvider(this).get(PartyDuesViewModel.class);

        initData();

    }

    private void initData() {

        // Both requests read pmInfo.getId(), so this step relies on the "pmInfo" extra having been
        // supplied. The history query passes the yyyyMM stamp of the month one year before now.
        partyDuesViewModel
            .getPartyDuesHistoryListAsync(
                this,
                pmInfo.getId() + "",
                DateUtil.format(DateUtil.offset(new Date(), DateField.YEAR, -1), "yyyyMM")
            )
            .observe(
                this,
                partyDuesHistorys -> {
                    // A null or empty result leaves the table untouched.
                    if (CollectionUtil.isNotEmpty(partyDuesHistorys)) {
                        popListView(partyDuesHistorys);
                    }
                }
            );

        partyDuesViewModel.getPayableDuesAsync(this, pmInfo.getId() + "").observe(this, xshjcqk -> {
            // A literal "null" string is ignored, so the held value is kept; any other value
            // replaces it and becomes the amount PayActivity prefills.
            if (!"null".equals(xshjcqk)) {
                pmInfo.setXshjcqk(xshjcqk);
            }
        });

    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_party_dues_history;
    }

    /**
     * Passes the same pmInfo, including any amount set by getPayableDuesAsync.
     */
    @OnClick(R.id.tv_title)
    public void paySuccess() {

        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("pmInfo", pmInfo);
        intent.putExtra("orgInfo", orgInfo);
        startActivity(intent);
    }

    private void popListView(List<DuesOrderInfoVo> dataList) {

        // Each amount is divided by 100 and rewritten in place before display, e.g. "1250" becomes
        // "12.5"; a non-numeric amount makes parseDouble throw.
        for (DuesOrderInfoVo duesOrderInfoVo : dataList) {
            duesOrderInfoVo.setAmount(Double.parseDouble(duesOrderInfoVo.getAmount()) / 100+"");
        }
        historyListTable.setData(dataList);

        // 设置列表文字样式
        // 不显示顶部序列
        historyListTable.getConfig().setShowXSequence(false);
        // 不显示左边序列
        historyListTable.getConfig().setShowYSequence(false);
        // Column titles use 16sp black text on a filled sky-blue grid, and body cells use 13sp
        // black text.
        FontStyle fontStyle = new FontStyle();
        fontStyle.setTextSpSize(this, 16);
        fontStyle.setTextColor(getResources().getColor(R.color.fontBlack));
        historyListTable.getConfig().setColumnTitleStyle(fontStyle);
        LineStyle lineStyle = new LineStyle();
        lineStyle.setFill(true);
        lineStyle.setColor(getResources().getColor(R.color.skyBlue));
        historyListTable.getConfig().setColumnTitleGridStyle(lineStyle);
        FontStyle fontStyle2 = new FontStyle();
        fontStyle2.setTextSpSize(this, 13);
        fontStyle2.setTextColor(getResources().getColor(R.color.fontBlack));
        historyListTable .getConfig().setContentStyle(fontStyle2);
    }


}
