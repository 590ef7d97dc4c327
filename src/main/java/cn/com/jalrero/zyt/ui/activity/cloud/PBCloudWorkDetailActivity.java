/*
 * Shows one task's detail. afterViews reads the taskId int extra from the launching intent,
 * defaulting to 0 when it is absent, and asks the view model for that task. When the result
 * arrives it fills the title, id, HTML content, feedback, organisation and the two time fields
 * from it.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.util.HtmlUtil;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.brimetec.chat.kit.WfcBaseActivity;

import java.nio.charset.StandardCharsets;

public class PBCloudWorkDetailActivity extends WfcBaseActivity {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.taskId)
    TextView taskId;
    @BindView(R2.id.taskType)
    TextView taskType;
    @BindView(R2.id.leader)
    TextView leader;
    @BindView(R2.id.content)
    WebView content;
    @BindView(R2.id.feedback)
    TextView feedback;
    @BindView(R2.id.org)
    TextView org;
    @BindView(R2.id.startTime)
    TextView startTime;
    @BindView(R2.id.endTime)
    TextView endTime;
    @BindView(R2.id.dutyType)
    TextView dutyType;
    @BindView(R2.id.contact)
    TextView contact;
    @BindView(R2.id.contactTel)
    TextView contactTel;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pb_cloud_work_detail;
    }

    @Override
    protected void afterViews() {
        PbCloudViewModel pbCloudViewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);
        pbCloudViewModel.getPbCloudActivityDetailAsync(this.getIntent().getIntExtra("taskId", 0), this).observe(this, item -> {
            // A null result returns early, leaving every view as the layout set it.
            if(item ==null) return;
            title.setText(item.getTitle());
            taskId.setText(item.getTaskId());
            // The HTML is first passed through HtmlUtil.setImgAdaptive and then loaded into the
            // WebView as utf-8 text/html given in base64, since loadData reads any other data as a
            // URL: '#' would end the page there and '%' start an escape.
            String html = HtmlUtil.setImgAdaptive(item.getContent());
            content.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
                    "text/html; charset=utf-8", "base64");
            feedback.setText(item.getFeedback());
            org.setText(item.getOrg());
            startTime.setText(item.getCreateTime());
            endTime.setText(item.getEndTime());

        });

    }
}
