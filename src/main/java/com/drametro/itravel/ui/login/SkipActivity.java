/*
 * Shows a fading splash image, then after about two seconds opens MenuActivity and closes itself.
 * When the chat client already has a logged-in user, a background thread first loads conversations
 * and groups and starts a contact fetch. It then waits only for what remains of the two seconds,
 * and it does not open the menu if a video or voice call screen is on top. The is_jpush flag from
 * the launching intent is passed on to every screen started through startActivity(Class).
 */
package com.drametro.itravel.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EasyUtils;
import com.drametro.itravel.base.BaseActivity;
import com.drametro.itravel.im3.EMHelper;
import com.drametro.itravel.im3.ui.VideoCallActivity;
import com.drametro.itravel.im3.ui.VoiceCallActivity;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;

public class SkipActivity extends BaseActivity implements EMHelper.DataSyncListener {

	private ImageView skipLayout;
	private boolean isJPush = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_skipping);
	}

	@Override
	protected void onInit() {

		skipLayout = findViewById(R.id.skip_layout);
		skipLayout.setImageResource(R.drawable.skipping_img);

		// The image fades from 0.1 to full opacity over 3500 ms, and setFillAfter keeps the final
		// state.
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);

		isJPush = getIntent().getBooleanExtra("is_jpush", false);

		animation.setFillAfter(true);	//保持动画结束状态
		animation.setDuration(3500);	//动画时长3.5秒
		skipLayout.startAnimation(animation);	//开始动画播放


	}

	@Override
	protected void onStart() {
		super.onStart();
		new Thread(new Runnable() {
			public void run() {
				if (EMHelper.getInstance().isLoggedIn()) {
					// auto login mode, make sure all group and conversation is loaded before enter the main screen
					long start = System.currentTimeMillis();
					EMClient.getInstance().chatManager().loadAllConversations();    //加载消息
					EMClient.getInstance().groupManager().loadAllGroups();    //加载群组
					//从服务器获取联系人列表
					EMHelper.getInstance().asyncFetchContactsFromServer(null);

					// If loading took 600 ms, the thread sleeps 1400 ms more; loading that takes
					// 2000 ms or longer skips the wait.
					long costTime = System.currentTimeMillis() - start;
					//wait
					if (sleepTime - costTime > 0) {
						try {
							Thread.sleep(sleepTime - costTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					String topActivityName = EasyUtils.getTopActivityName(EMClient.getInstance().getContext());
					if (topActivityName != null && (topActivityName.equals(VideoCallActivity.class.getName()) || topActivityName.equals(VoiceCallActivity.class.getName()))) {
						// avoid main screen overlap Calling Activity
					} else {
						//enter main screen
						startActivity(MenuActivity.class);
						if (mSpUtil.getFirstRun()) {
							mSpUtil.setFirstRun(false);
						}
					}
					finish();
				} else {
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
					}
					startActivity(MenuActivity.class);
					finish();
				}
			}
		}).start();
	}

	private static final int sleepTime = 2000;

	/**
	 * Each screen opened by class gets the is_jpush flag this splash received.
	 */
	@Override
	public void startActivity(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		intent.putExtra("is_jpush", isJPush);
		startActivity(intent);
	}

	private void refreshHxConfigs(){
		EMHelper.getInstance().addSyncContactListener(this);
		EMHelper.getInstance().asyncFetchContactsFromServer(null);
	}

	@Override
	public void onSyncComplete(boolean success) {
		// The menu opens one second after the contact sync reports back, whether or not it
		// succeeded.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				startMenuAcitivity();
			}
		});
	}

	public void startLoginAcitivity(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(LoginActivity.class);
			}
		}, 1000);
	}

	public void startMenuAcitivity(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(MenuActivity.class);
			}
		}, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EMHelper.getInstance().removeSyncContactListener(this);
	}
}
