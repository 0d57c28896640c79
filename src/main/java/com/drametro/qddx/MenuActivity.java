package com.drametro.qddx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.drametro.itravel.base.BaseActivity;
import com.drametro.itravel.tabs.TabCustody;
import com.drametro.itravel.tabs.TabGroup;
import com.drametro.itravel.tabs.TabMine;
import com.drametro.qddx.event.HttpErrorEvent;
import com.drametro.qddx.event.JPushMessageEvent;
import com.drametro.qddx.event.LoginEvent;
import com.drametro.qddx.event.SwitchMallEvent;
import com.drametro.qddx.fragment.TabBearFragment;
import com.drametro.qddx.fragment.TabCommunityFragment;
import com.drametro.qddx.fragment.TabHomeFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: the bottom tab bar over 首页, 监护, 社区, 群组, 消息 and 我的. The tabs are added once and
 * switched with show/hide, so each keeps its state and TabCustody gets onHiddenChanged. Every tab
 * shows its own logged-out state for a guest.
 */
public class MenuActivity extends BaseActivity {

    /**
     * The running main screen, null when there is none.
     */
    public static MenuActivity instance;

    private static final int HOME = 0;
    private static final int COMMUNITY = 2;
    private static final int BEAR = 4;
    private static final int MINE = 5;
    private static final String[] TAGS = {"home", "custody", "community", "group", "bear", "mine"};
    private static final int[] TAB_IDS = {R.id.mTabHome, R.id.mTabCustody, R.id.mTabCommunity,
            R.id.mTabGroup, R.id.mTabBear, R.id.mTabMine};

    private final Fragment[] tabs = new Fragment[TAGS.length];
    private int current = -1;
    private RadioGroup mMenuTabs;
    /**
     * Whether the tabs show a user's data; a rejected token then puts them back to the guest state.
     */
    private boolean tabsLoggedIn;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshUnreadLabel();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_menu);
        mMenuTabs = findViewById(R.id.mMenuTabs);
        initTabs(false);
        selectTab(getIntent().getBooleanExtra("is_jpush", false) ? BEAR : HOME);
        mMenuTabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) selectTab(i);
            }
        });
        EventBus.getDefault().register(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onInit() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("is_jpush", false)) selectTab(BEAR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnreadLabel();
    }

    /**
     * Adds the six tabs, all hidden but the current one. Tabs the fragment manager still holds are
     * reused unless fresh is set, which replaces every tab by a new one.
     */
    private void initTabs(boolean fresh) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment old = fm.findFragmentByTag(TAGS[i]);
            if (old != null && !fresh) {
                tabs[i] = old;
            } else {
                if (old != null) ft.remove(old);
                tabs[i] = newTab(i);
                ft.add(R.id.mMenuContainer, tabs[i], TAGS[i]);
            }
            if (i == current) ft.show(tabs[i]);
            else ft.hide(tabs[i]);
        }
        ft.commitAllowingStateLoss();
        tabsLoggedIn = !TextUtils.isEmpty(mSpUtil.getToken());
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new TabCustody();
            case COMMUNITY:
                return new TabCommunityFragment();
            case 3:
                return new TabGroup();
            case BEAR:
                return new TabBearFragment();
            case MINE:
                return new TabMine();
            default:
                return new TabHomeFragment();
        }
    }

    private void selectTab(int index) {
        if (index == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) ft.hide(tabs[current]);
        ft.show(tabs[index]).commitAllowingStateLoss();
        current = index;
        mMenuTabs.check(TAB_IDS[index]);
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((RadioButton) findViewById(TAB_IDS[i])).setTextColor(Color.parseColor(i == index ? "#ff8a00" : "#666666"));
        }
    }

    /**
     * 商城: the community tab on its mall page.
     */
    public void mallBuy() {
        selectTab(COMMUNITY);
        EventBus.getDefault().post(new SwitchMallEvent());
    }

    private void refreshUnreadLabel() {
        runOnUiThread(() -> {
            if (tabs[MINE] != null && tabs[MINE].getView() != null) {
                ((TabMine) tabs[MINE]).updateUnreadLabel();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessage(JPushMessageEvent event) {
        refreshUnreadLabel();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        tabsLoggedIn = true;
    }

    /**
     * ResponseCallback has cleared the stored login after the server rejected the token; the tabs
     * are rebuilt so they show the guest state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpError(HttpErrorEvent event) {
        if (tabsLoggedIn) initTabs(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (instance == this) instance = null;
    }
}
