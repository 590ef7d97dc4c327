/*
 * Profile screen for one member, passed in as the "pmInfo" parcelable extra. afterViews fills in
 * the name, portrait and gender, and shows the organisation, job and phone rows only when their
 * data exists; both chat buttons are hidden when the profile belongs to the signed-in user. Click
 * handlers, wired by PmInfoActivity_ViewBinding, open a copy/dial menu for the phone, a single
 * conversation, or the full-size portrait. Those handlers read pmInfo, so they rely on afterViews
 * having stored it.
 */
package cn.com.jalrero.zyt.ui.activity.pm;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.model.org.OrgListBean;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.utils.CommonUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

/**
 * The type Pm info activity.
 */
public class PmInfoActivity extends WfcBaseActivity {
    /**
     * The Name text view.
     */
    @BindView(R2.id.nameTextView)
    TextView nameTextView;
    /**
     * The Portrait image view.
     */
    @BindView(R2.id.portraitImageView)
    ImageView portraitImageView;
    /**
     * The Gender image view.
     */
    @BindView(R2.id.genderImageView)
    ImageView genderImageView;
    /**
     * The Chat button.
     */
    @BindView(R2.id.chatButton)
    View chatButton;
    /**
     * The Voip chat button.
     */
    @BindView(R2.id.voipChatButton)
    View voipChatButton;
    /**
     * The Org.
     */
    @BindView(R2.id.org)
    View org;
    /**
     * The Title.
     */
    @BindView(R2.id.title)
    View title;
    /**
     * The Phone.
     */
    @BindView(R2.id.phone)
    View phone;
    /**
     * The Org text view.
     */
    @BindView(R2.id.orgText)
    TextView orgTextView;
    /**
     * The Title text view.
     */
    @BindView(R2.id.titleText)
    TextView titleTextView;
    /**
     * The Phone text view.
     */
    @BindView(R2.id.phoneText)
    TextView phoneTextView;

    /**
     * Set from the intent in afterViews; the chat and portrait handlers read it later.
     */
    private OrgListBean pmInfo;
    /**
     * Organisation names from the "orgNames" extra; at most the last two are shown.
     */
    private List<String> orgNames;
    private List<String> orgNos;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pm_info;
    }

    @Override
    protected void afterViews() {
        super.afterViews();

        setTitle("党员信息");
        Intent intent = getIntent();
        // When the extra is missing, every view keeps its layout defaults.
        pmInfo = intent.getParcelableExtra("pmInfo");
        if (pmInfo != null) {
            nameTextView.setText(pmInfo.getName());
            GlideApp.with(this)
                    .load(ObjectUtil.defaultIfNull(pmInfo.getImg(), "").replace("\\", "/"))
                    .placeholder(R.mipmap.avatar_def)
                    .into(portraitImageView);
            // Sex 0 leaves the gender icon as laid out; 1 shows the male icon and any other value
            // shows the female one.
            if (pmInfo.getSex() != 0) {
                genderImageView.setImageResource(pmInfo.getSex() == 1 ? R.mipmap.ic_gender_male : R.mipmap.ic_gender_female);
            }
            // When the profile belongs to the signed-in chat user, both chat buttons are removed.
            if (ChatManager.Instance().getUserId().equals(pmInfo.getImUserId())) {
                //隐藏聊天按钮
                chatButton.setVisibility(View.GONE);
                voipChatButton.setVisibility(View.GONE);
            }
            orgNames = intent.getStringArrayListExtra("orgNames");
            if (CollectionUtil.isNotEmpty(orgNames)) {
                // Joins at most the last two names with "-". For ["A","B","C"] the sublist runs
                // from 1 to 3, giving "B-C"; a single name ["A"] uses 0 to 1 and gives "A".
                String shortOrgName = StrUtil.join("-", CollectionUtil.sub(orgNames,
                        orgNames.size() == 1 ? 0 : orgNames.size() - 2,
                        orgNames.size()).toArray());
                orgTextView.setText(shortOrgName);
                org.setVisibility(View.VISIBLE);
            }
            // A blank job or phone leaves its row at the layout's default visibility.
            if (StrUtil.isNotBlank(pmInfo.getPmJob())) {
                titleTextView.setText(pmInfo.getPmJob());
                title.setVisibility(View.VISIBLE);
            }
            if (StrUtil.isNotBlank(pmInfo.getPhone())) {
                phoneTextView.setText(pmInfo.getPhone());
                phone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Phone.
     */
    @OnClick(R2.id.phoneText)
    void phone() {
        // The item order matters. which 0 copies the shown number, 1 opens the dialer with a tel:
        // URI (ACTION_DIAL fills in the number without placing the call), and 2 or any other value
        // just closes the menu.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[] {"复制", "呼叫", "取消"}, (dialog, which) -> {
            switch (which) {
                case 0:
                    // Copies the text view's contents, so the copied number matches what is on
                    // screen.
                    CommonUtils.copyTextToSystemClipBoard(this, phoneTextView.getText());
                    break;
                case 1:
                    Intent in = new Intent(Intent.ACTION_DIAL);
                    in.setData(Uri.parse("tel:" + phoneTextView.getText()));
                    startActivity(in);
                    break;
                case 2:
                default:
                    break;
            }
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Chat.
     */
    @OnClick(R2.id.chatButton)
    void chat() {
        Intent intent = new Intent(this, ConversationActivity.class);
        // Builds a single-chat conversation keyed by the member's IM user id; finishing afterwards
        // removes this profile from the back stack.
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, pmInfo.getImUserId(), 0);
        intent.putExtra("conversation", conversation);
        startActivity(intent);
        finish();
    }

    /**
     * Show large portrait.
     */
    @OnClick(R2.id.portraitImageView)
    void showLargePortrait() {
        Intent intent = new Intent(this, LargePortraitActivity.class);
        // Only the image URL is passed, so the large portrait screen shows an empty title.
        intent.putExtra("imgUrl", pmInfo.getImg());
        startActivity(intent);
    }

    /**
     * Voip chat.
     */
    @OnClick(R2.id.voipChatButton)
    void voipChat() {
        // The call button only shows a short toast message.
        Toast.makeText(this, "功能正在建设中，敬请期待!", Toast.LENGTH_SHORT).show();
    }
}
