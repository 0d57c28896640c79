/*
 * Shows the push messages stored on the device for the current user, newest first, in a
 * pull-to-refresh list with pages of 10, plus an expandable report panel. getMessageData queries
 * the database on an io thread and passes the page to drawAdapterView on the main thread, which
 * replaces or appends to items, the list the adapter shares. mPage holds the next zero-based page:
 * creating the view, onRefresh, LoginEvent and JPushMessageEvent reset it to 0 and load page 0,
 * while onLoadMore loads mPage and advances it. mOpenBtn toggles the panel through reportAniming,
 * which isAniming guards; a long press deletes a message and a tap marks it read.
 */
package com.drametro.qddx.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drametro.gen.JPushMessageDao;
import com.drametro.itravel.base.BaseFragment;
import com.drametro.itravel.im3.utils.GreenDaoManager;
import com.drametro.itravel.utils.DensityUtil;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.TabBearAdapter;
import com.drametro.qddx.bean.JPushMessage;
import com.drametro.qddx.event.JPushMessageEvent;
import com.drametro.qddx.event.LoginEvent;
import com.drametro.qddx.ui.FeedBackActivity;
import com.drametro.qddx.ui.HelpingMapActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TabBearFragment extends BaseFragment implements JXListView.IXListViewListener,
        AdapterView.OnItemClickListener,TabBearAdapter.TabBearAdapterListener{

    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    @BindView(R.id.mOpenBtn)
    RelativeLayout mOpenBtn;
    @BindView(R.id.mReportBtn)
    ImageView mReportBtn;
    @BindView(R.id.mReportLayout)
    RelativeLayout mReportLayout;

    /**
     * True while a panel animation runs; reportAniming ignores calls until it is cleared.
     */
    private boolean isAniming = false;
    /**
     * Whether the panel is open; mOpenBtn asks for the opposite state.
     */
    private boolean isReportShow = false;

    private TabBearAdapter adapter;
    private ValueAnimator showAnim, hideAnim;

    private List<JPushMessage> items = new ArrayList<>();
    /**
     * Zero-based next page. Once page 0 has been requested it is 1, so a load-more reads offset
     * 10.
     */
    private int mPage = 0;

    private Unbinder unbinder;
    /**
     * Obtained from a new session when the fragment instance is created, and used for queries,
     * updates and deletes.
     */
    private JPushMessageDao dao = GreenDaoManager.getInstance().getNewSession().getJPushMessageDao();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_bear, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);

        initView();
        return view;
    }

    private void initView(){
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_bear_header_layout, null);
        mJXListView.addHeaderView(headView);
        // Loads page 0 and leaves mPage at 1, also when the view is created again.
        mPage = 0;
        getMessageData(mPage++);
    }

    @Subscribe
    public void userLogin(LoginEvent event){
        // A login can change the stored user id, so the list reloads from page 0 for that user.
        mPage = 0;
        getMessageData(mPage++);
    }

    @Subscribe
    public void refreshMessageCount(JPushMessageEvent event){
        onRefresh();
    }

    private void getMessageData(final int page){
        Observable.create(new Observable.OnSubscribe<List<JPushMessage>>() {
            @Override
            public void call(Subscriber<? super List<JPushMessage>> subscriber) {
                // Selects rows whose Extras_type equals the stored user id, newest Create_time
                // first. For example, page 2 skips 20 rows and takes at most 10.
                List<JPushMessage> list = dao.queryBuilder()
                        .orderDesc(JPushMessageDao.Properties.Create_time)
                        .where(JPushMessageDao.Properties.Extras_type.eq(mSpUtil.getUserId()))
                        .offset(page * 10)
                        .limit(10)
                        .list();
                subscriber.onNext(list);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<JPushMessage>>() {
                    @Override
                    public void call(List<JPushMessage> jPushMessages) {
                        stopLoadingView();
                        drawAdapterView(jPushMessages);
                    }
                });

    }


    private void drawAdapterView(List<JPushMessage> getList){
        // mPage is 1 when the page 0 result arrives. The list is refilled and a new adapter is
        // set. With no adapter yet (page 0 still pending when a load-more advanced mPage) the
        // result is taken as the first page too.
        if (mPage == 1 || adapter == null){
            if (items != null){
                items.clear();
            }
            items.addAll(getList);
            if (adapter != null){
                adapter = null;
            }
            adapter = new TabBearAdapter(getActivity(), items);
            adapter.setListener(this);
            mJXListView.setAdapter(adapter);
        }else{
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }

        // Same page-size rule as the query limit: fewer than 10 rows means no further page, so
        // pull-up loading is turned off.
        if (getList.size() < 10){
            mJXListView.setPullLoadEnable(false);
        }else{
            mJXListView.setPullLoadEnable(true);
        }
    }


    private void reportAniming(final boolean isShow){
        // Calls made during the 400 ms animation are dropped. Show grows the panel from 50 dp to
        // 122 dp and hide shrinks it back. At value 0.5 the height is 0.5 × 72 + 50 = 86 dp,
        // converted to pixels.
        if (!isAniming){
            isAniming = true;
            // The animators are built once and reused. Their listeners read the LayoutParams of the
            // current mReportLayout on each frame, so a recreated view is animated too.
            if (isShow){
                if (showAnim == null) {
                    showAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
                    showAnim.addUpdateListener(animation -> {
                        mReportLayout.getLayoutParams().height = DensityUtil.dp2px(getContext(),
                                (float) animation.getAnimatedValue() * 72 + 50);
                        mReportLayout.requestLayout();
                        // The flags change only on the frame that reports the end value 1.0, so
                        // isAniming stays set for the whole run.
                        if ((float) animation.getAnimatedValue() == 1.0f){
                            isReportShow = true;
                            isAniming = false;
                        }
                    });
                    showAnim.setDuration(400);
                    showAnim.setInterpolator(new FastOutSlowInInterpolator());
                }
                showAnim.start();
            }else{
                if (hideAnim == null) {
                    hideAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
                    hideAnim.addUpdateListener(animation -> {
                        mReportLayout.getLayoutParams().height = DensityUtil.dp2px(getContext(),
                                (122 - (float) animation.getAnimatedValue() * 72));
                        mReportLayout.requestLayout();
                        // The hide animation has ended, so the panel is marked closed and taps are
                        // accepted again.
                        if ((float) animation.getAnimatedValue() == 1.0f){
                            isReportShow = false;
                            isAniming = false;
                        }
                    });
                    hideAnim.setDuration(400);
                    hideAnim.setInterpolator(new FastOutSlowInInterpolator());
                }
                hideAnim.start();
            }
        }
    }

    @OnClick({R.id.mOpenBtn, R.id.mReportBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mOpenBtn:
                // Opens the panel when it is closed and closes it when it is open; a tap during an
                // animation is ignored.
                reportAniming(!isReportShow);
                break;
            case R.id.mReportBtn:
                FeedBackActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // A running panel animation would reach the unbound view; the new view starts closed.
        if (showAnim != null) showAnim.cancel();
        if (hideAnim != null) hideAnim.cancel();
        isAniming = false;
        isReportShow = false;
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onLongClick(final int position) {
        // The message and position are captured now, and the dialog's only item deletes that
        // message.
        final JPushMessage message = items.get(position);
        String[] names = {"删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is removed from the database first and then from items, so a reload does
                // not bring it back.
                dao.delete(message);
                items.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        builder.create().show();

    }

    /**
     * 监听 内容
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 点击 条目
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        JPushMessage message = items.get(position);
        // The message is marked read and written back before any routing, so every type ends up
        // marked read.
        message.setIs_check(true);
        dao.update(message);
        switch (message.getType()){
            case "call_help":
                // Only call_help messages open a screen, passing extend_field_three as a string;
                // the other types listed open nothing.
                HelpingMapActivity.start(getActivity(), "" + message.getExtend_field_three(), false);
                break;
            case "danger_area_in":
            case "danger_area_nearby":
            case "electric_rail_out":
            case "device_route_out":
            case "lowPower":
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        getMessageData(mPage++);
    }

    @Override
    public void onLoadMore() {
        // For example, mPage 1 loads page 1 at offset 10 and leaves mPage at 2.
        getMessageData(mPage++);
    }

    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
