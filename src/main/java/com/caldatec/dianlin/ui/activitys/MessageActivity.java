/*
 * Shows the message centre: a pull-to-refresh list of message categories loaded through
 * MessagePresenter. initView sets up SpringView, LoadingTip and the adapter, shows the loading tip
 * and asks the presenter for data. The presenter reports back through updataData, showEmpty,
 * stopLoading and showErrorTip, and the last three also end any running pull. Tapping the first
 * row, or a row without a message id, opens a Meiqia customer-service chat. Any other row opens
 * MessageListActivity for its message type.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MessageAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.beans.MessageListBean;
import com.caldatec.dianlin.contracts.MessageContract;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.models.MessageModel;
import com.caldatec.dianlin.persenters.MessagePresenter;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.RecyclerViewItemDecoration;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:消息中心
 */
public class MessageActivity extends BaseActivity<MessagePresenter, MessageModel> implements MessageContract.View, SpringView.OnFreshListener, LoadingTip.onReloadListener {


    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    private MessageAdapter messageAdapter;
    /**
     * The adapter is built over this list, and updataData swaps in the presenter's data through
     * replaceAll.
     */
    private List<MessageListBean.DataBean> datas = new ArrayList<>();

    @Override
    public void initPresenter() {
        // Connects the presenter to this activity as its view and to mModel, which getDatas needs
        // before it can report results.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        sp.setHeader(new MeituanHeader(mContext));
        sp.setType(SpringView.Type.FOLLOW);
        // Only pulling from the top is enabled, which triggers onRefresh; nothing is wired for
        // loading more.
        sp.setGive(SpringView.Give.TOP);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        IRecyclerViewHelper.init().setRecycleLineLayout(mContext, 1, recycleView);
        // Rows are separated by a #F2F2F2 decoration whose 10 dp size is converted to pixels by
        // DensityUtil.
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(0, Color.parseColor("#F2F2F2"), DensityUtil.dip2px(mContext, 10), 0, 0);
        messageAdapter = new MessageAdapter(mContext, R.layout.item_rv_tl_news, datas);
        recycleView.addItemDecoration(decoration);
        recycleView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new OnItemClickListener<MessageListBean.DataBean>() {

            @Override
            public void onItemClick(ViewGroup parent, View view, MessageListBean.DataBean item, int position) {
                // Position 0 always opens the chat, whatever item it holds, and so does any item
                // with a null message id. For example, tapping row 2 with messageType 3 starts
                // MessageListActivity with the bundle MessageType=3.
                if (position == 0 || item.getMessageId() == null) {
                    conversation();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("MessageType", item.getMessageType());
                    startActivity(MessageListActivity.class, bundle);
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MessageListBean.DataBean item, int position) {
                return false;
            }
        });
        // The loading tip stays up until the presenter calls stopLoading, showEmpty or
        // showErrorTip.
        showLoading("加载中...");
        mPresenter.getDatas();

    }

    @Override
    public void onRefresh() {
        mPresenter.getDatas();
    }

    @Override
    public void onLoadmore() {
    }

    @Override
    public void showEmpty() {
        // Each presenter outcome calls onFinishFreshAndLoad so the pull-to-refresh header does not
        // stay open after a refresh.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
    }

    @Override
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadedTip.setTips(msg);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        sp.onFinishFreshAndLoad();
    }


    @Override
    public void showErrorTip(String msg) {
        sp.setGive(SpringView.Give.TOP);
        // The error state also removes the SpringView footer before showing the message.
        sp.removeFooter();
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }

    @Override
    public void reload() {
        // Called by LoadingTip's reload action; it shows the loading state again and repeats the
        // same request as the first load.
        showLoading(getString(R.string.loading_t));
        mPresenter.getDatas();
    }


    private void conversation() {
        // A user who is not logged in is sent to LoginActivity instead of the chat.
        if (BaseApplication.isLogin()) {
            // The Meiqia lifecycle callback is registered with this activity's TAG before
            // permission is requested, so it is in place when the chat activity starts.
            MQConfig.setActivityLifecycleCallback(KfUtill.conversationLifecycleCallback(TAG));
            permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                        @Override
                        public void onPermissionSuccess() {
                            // Client info comes from the stored user. Appending "" turns the
                            // nickname into a string, so a null nickname is sent as the text
                            // "null".
                            Map<String, String> clientInfo = new HashMap<>();
                            clientInfo.put("name", BaseApplication.getUser_2().getUser().getNickName() + "");
                            clientInfo.put("tel", BaseApplication.getUser_2().getUser().getPhone());
                            clientInfo.put("avatar", BaseApplication.getUser_2().getUser().getIcon());
                            // The user id, converted to a string, becomes Meiqia's customized id,
                            // which ties the chat to this account.
                            Intent intent = new MQIntentBuilder(mContext).setCustomizedId(BaseApplication.getUserId_2() + "").setClientInfo(clientInfo).build();
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionFaild() {
                        }
                    });
        } else {
            startActivity(LoginActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void updataData(MessageListBean data) {
        // The whole list is replaced on every load or refresh rather than appended to.
        List<MessageListBean.DataBean> data1 = data.getData();
        messageAdapter.replaceAll(data1);
    }


}
