/*
 * Shows one article with its title, author, date, HTML body, view and like counts and comments,
 * and lets the user like it and post a comment from a bottom sheet. afterViews takes the item from
 * the intent, asks the service provider for a fresh copy and hands either one to initView.
 * initView fills the views, stores articleId, schedules a view report and loads the comments.
 * Liking and commenting both send articleId, so they depend on initView having run first.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.adapter.CommentExpandAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommentItem;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommonItem;
import cn.com.jalrero.zyt.ui.util.HtmlUtil;
import cn.com.jalrero.zyt.ui.view.CommentExpandableListView;
import cn.com.jalrero.zyt.ui.view.NumImageView;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * desciption:
 * 文章详情界面,里面包含:文章内容,点赞,评论
 */
public class PBCloudCommonDetailActivity extends WfcBaseActivity {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.author)
    TextView author;
    @BindView(R2.id.createTime)
    TextView createTime;
    @BindView(R2.id.content)
    WebView content;
    @BindView(R2.id.expandablelistview)
    CommentExpandableListView expandableListView;
    @BindView(R2.id.commentNum)
    NumImageView commentNum;
    @BindView(R2.id.look_count)
    TextView lookCount;
    @BindView(R2.id.love_count)
    TextView loveCount;
    @BindView(R2.id.like)
    ImageView likeView;

    /**
     * Created once a non-empty comment list arrives, or by the first comment posted from the
     * dialog; posted comments are added through it.
     */
    CommentExpandAdapter commentExpandAdapter;

    private PbCloudViewModel pbCloudViewModel;
    private Integer articleId;
    BottomSheetDialog dialog;
    /**
     * Created in initView to run the delayed view report, after which its thread ends; onStop
     * drops a report still waiting.
     */
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pb_cloud_common_detail;
    }

    @Override
    protected void afterViews() {
        setTitle("");
        PbCloudCommonItem commonItem = getIntent().getParcelableExtra("item");

        pbCloudViewModel = new ViewModelProvider(PBCloudCommonDetailActivity.this).get(PbCloudViewModel.class);
        // Without an intent item nothing is requested and the screen stays empty.
        if (commonItem != null) {
            UiContext.getServiceProvider().getArticle(commonItem.getId(), new UiKitServiceProvider.UiServiceCallback<PbCloudCommonItem>() {
                @Override
                public void onUiSuccess(PbCloudCommonItem result) {
                    // A successful call with a null result, like any failure, falls back to the
                    // item from the intent, so the article still shows.
                    initView(result == null ? commonItem : result);
                }

                @Override
                public void onUiFailure(int code, String msg) {
                    initView(commonItem);
                }
            });
        }
    }

    private void initView(PbCloudCommonItem commonItem) {
        if (commonItem == null) return;

        title.setText(commonItem.getTitle());
        author.setText(commonItem.getAuthor());
        String createTime = commonItem.getCreateTime();
        // The server time, read as "yyyy-MM-dd HH:mm:ss", is shown as a dotted year.month.day with
        // the time of day dropped.
        createTime = DateUtil.format(DateUtil.parse(createTime, "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
        this.createTime.setText(createTime);
        initHtmlContent(commonItem.getContent());

        // A single-thread scheduler sends the view report 10 seconds after the article is shown,
        // on its own thread rather than the main thread.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        //启动一个10秒钟后执行的任务
        scheduledExecutorService.schedule(new Runnable() {
            public void run() {
                browseStatistics(commonItem.getId());
            }
        }, 10, TimeUnit.SECONDS);
        // The report still runs; afterwards the thread ends, even when onStop came before this.
        scheduledExecutorService.shutdown();


        // Groups thousands with commas, so 12345 shows as "12,345".
        DecimalFormat decimalFormat = new DecimalFormat("#,###");

        lookCount.setText(decimalFormat.format(commonItem.getLookCount()));
        loveCount.setText(decimalFormat.format(commonItem.getLoveCount()));

        articleId = commonItem.getId();

        // An article that is already liked shows the liked icon with the button disabled, the same
        // state like sets after a successful call.
        if (commonItem.isLove()) {
            likeView.setImageResource(R.mipmap.like);
            likeView.setEnabled(false);
        }

        getCommentList();

    }

    private void getCommentList() {
        // Page 1 with Integer.MAX_VALUE as the page size asks for all comments at once; when the
        // result is null or has no records, the list and the counter are left unchanged.
        pbCloudViewModel.getCommentList(this, articleId, 1, Integer.MAX_VALUE).observe(this, commentItemPageInfo -> {
            if (commentItemPageInfo != null && CollectionUtil.isNotEmpty(commentItemPageInfo.getRecords())) {
                initExpandableListView(commentItemPageInfo.getRecords());
                commentNum.setNum(commentItemPageInfo.getTotal());
            }
        });
    }

    private void initExpandableListView(List<PbCloudCommentItem> itemList) {
        // Null removes the default group arrow.
        expandableListView.setGroupIndicator(null);
        commentExpandAdapter = new CommentExpandAdapter(this, itemList);
        expandableListView.setAdapter(commentExpandAdapter);

        //默认展开所有评论
        for (int i = 0; i < itemList.size(); i++) {
            // Every group is expanded so that its child rows are visible without a tap.
            expandableListView.expandGroup(i);
        }

    }

    /**
     * 点赞
     */
    @OnClick(R2.id.like)
    public void like() {
        // On success the icon changes and the button is disabled, so the article can't be liked
        // again from this screen; on failure the code and message appear in a toast and the button
        // stays usable.
        UiContext.getServiceProvider().likeArticle(articleId, new UiKitServiceProvider.UiServiceCallback<Object>() {
            @Override
            public void onUiSuccess(Object result) {
                likeView.setImageResource(R.mipmap.like);
                likeView.setEnabled(false);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(PBCloudCommonDetailActivity.this,"点赞失败："+code+" "+msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(3093)
    public void showCommentDialog() {
        // A new dialog is built on every tap and kept in the field so that the send callback can
        // dismiss it.
        dialog = new BottomSheetDialog(this);
        //使用布局加载器进行获取需要填充的view对象
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        //寻找到控件
        EditText et_comment = commentView.findViewById(R.id.dialog_comment_et);
        // The view is then measured with 0 specs, meaning no size limit, and its height becomes
        // the peek height, so the sheet opens showing the whole input area.
        Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        //设置dialog的内容界面
        dialog.setContentView(commentView);
        //设置自判断高度
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) commentView.getParent());
        //进行测量,触发onMeasure()方法
        commentView.measure(0, 0);
        //设置状态为固定高度
        behavior.setPeekHeight(commentView.getMeasuredHeight());
        //进行监听按钮,完成发表的功能.
        bt_comment.setOnClickListener(v -> {
            // The text is trimmed, so a comment of only spaces counts as empty and is refused with
            // a toast.
            String comment = et_comment.getText().toString().trim();
            if (!TextUtils.isEmpty(comment)) {
                //通过接口方式来更新ui的变化
                UiContext.getServiceProvider().saveArticleComment(articleId, comment, new UiKitServiceProvider.UiServiceCallback<Object>() {
                    @Override
                    public void onUiSuccess(Object result) {
                        //服务调用成功，就向评论列表添加数据
                        PbCloudCommentItem commentItem = new PbCloudCommentItem();
                        // The new comment is added locally with the current user's name, avatar
                        // and the current time instead of reloading the list, and the counter goes
                        // up by one.
                        commentItem.setContent(comment);
                        commentItem.setNickname(UiContext.pmInfo.getName());
                        commentItem.setAvatar(UiContext.pmInfo.getImg());
                        commentItem.setCreateTime(DateUtil.formatDateTime(new Date()));
                        if (commentExpandAdapter == null) initExpandableListView(new ArrayList<>());
                        commentExpandAdapter.addTheCommentData(commentItem);
                        commentNum.addNum(1);
                        Toast.makeText(PBCloudCommonDetailActivity.this, "评论发布成功", Toast.LENGTH_SHORT).show();
                        //消失掉对话框
                        dialog.dismiss();

                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        Toast.makeText(PBCloudCommonDetailActivity.this, "评论发布失败："+code+" "+msg, Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                Toast.makeText(PBCloudCommonDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            }
        });

        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns orange while the text has non-blank characters and grey
                // otherwise; this only changes its colour, and the empty check still happens on
                // click.
                if (StrUtil.isNotBlank(s)) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();
    }


    private void browseStatistics(int articleId) {
        // Runs on the scheduler thread once the 10-second delay has passed.
        UiContext.getServiceProvider().articleBrowseStatistics(articleId);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // 文章尚未加载完成时还没有创建定时任务
        if (scheduledExecutorService != null) {
            // shutdownNow also drops a report that is still waiting, so a view is not reported
            // when the screen stops within 10 seconds.
            scheduledExecutorService.shutdownNow();
        }
    }

    private void initHtmlContent(String htmlContent) {
        // DOM storage is enabled so that pages using local storage can run in the WebView.
        content.getSettings().setDomStorageEnabled(true);

        htmlContent = HtmlUtil.setImgAdaptive(htmlContent);

        // With a null base URL, relative links and image paths in the HTML have no page address to
        // resolve against.
        content.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }
}
