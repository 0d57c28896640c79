/*
 * Base activity that gives every subclass a shared shell: a title bar with back, more and text
 * buttons, a divider line, an error layout with a refresh button, and a body container. A subclass
 * calls setContentViewId after super.onCreate. That inflates its layout into the body, runs
 * ButterKnife binding on the subclass fields, then calls initView, so the shell views always exist
 * before the subclass views are touched. Bar clicks go to overridable hooks; all are empty except
 * back, which finishes the activity. It also holds a lazily created loading HUD, soft keyboard
 * helpers and a preferences helper that subclasses read the login token from.
 */
package com.drametro.qddx.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drametro.itravel.application.ActivitiesStack;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.widget.loadingview.SVProgressHUD;
import com.drametro.qddx.R;

import uk.co.senab.photoview.log.LogManager;

public abstract class HPTBaseActivity extends AppCompatActivity {
  private View contentView;
  private RelativeLayout titleBar;

  private ImageView backImage;
  private TextView title;
  private TextView textBack;
  private RelativeLayout backLayout;
  private TextView barLine;
  private ImageView moreBtn;
  private TextView textBtn;
  private LinearLayout layoutBody;
  private Button refreshBtn;
  private RelativeLayout errorLayout;

  protected ProgressBar progressbar;

  protected SVProgressHUD mSVProgressHUD;
  protected SharePreferenceUtil mSpUtil;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The shell layout must be set before the findViewById calls below, or they would all return
    // null.
    setContentView(R.layout.activity_hptbase);

    LogManager.getLogger().e("class", "进入了 " + this.getClass().getSimpleName());

    ActivitiesStack.getInstance().push(this);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // Opened with the "userLogin" preferences name; subclasses such as HelpCommentActivity read
    // the request token from it.
    mSpUtil = new SharePreferenceUtil(this, "userLogin");
    titleBar = (RelativeLayout) findViewById(R.id.title_bar);
    backLayout = (RelativeLayout) findViewById(R.id.btn_back);
    backImage = (ImageView) findViewById(R.id.back_image);
    title = (TextView) findViewById(R.id.title_text);
    textBack = (TextView) findViewById(R.id.text_back);
    barLine = (TextView) findViewById(R.id.app_bar_line);
    moreBtn = (ImageView) findViewById(R.id.btn_more);
    textBtn = (TextView) findViewById(R.id.text_button);
    layoutBody = (LinearLayout) findViewById(R.id.base_layout);
    refreshBtn = (Button) findViewById(R.id.refresh_btn);
    errorLayout = (RelativeLayout) findViewById(R.id.error_layout);

    // Both the back layout and the text back view route to onBackClick, so overriding that one
    // method changes both.
    backLayout.setOnClickListener(this::onBackClick);
    textBack.setOnClickListener(this::onBackClick);
    moreBtn.setOnClickListener(this::onMoreBtnClick);
    textBtn.setOnClickListener(this::onTextBtnClick);
    refreshBtn.setOnClickListener(this::onRefreshBtn);
  }

  public void showErrorLayout() {
    errorLayout.setVisibility(View.VISIBLE);
  }

  public void hideErrorLayout() {
    errorLayout.setVisibility(View.GONE);
  }

  /**
   * Requires onCreate to have run first, since layoutBody is only assigned there.
   */
  public void setContentViewId(int layoutId) {
    contentView = getLayoutInflater().inflate(layoutId, null);
    // Clearing the body first means a second call swaps the content instead of stacking layouts.
    if (layoutBody.getChildCount() > 0) layoutBody.removeAllViews();
    if (contentView != null) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      layoutBody.addView(contentView, params);
      // Binding happens only after the add, because the generated binding searches the window's
      // decor view for subclass ids; initView then runs each time a layout is set.
      ButterKnife.bind(this);
      initView();
    }
  }

  /**
   * Subclasses do their setup here, where their bound fields are already non-null.
   */
  public abstract void initView();

  public void onRefreshBtn(View view) {
  }

  public void onTextBtnClick(View v) {
  }

  public final void setTextBtn(String btnName) {
    textBtn.setText(btnName);
  }

  public final void setTextBtnColor(int resource) {
    textBtn.setTextColor(resource);
  }

  /**
   * Makes the more button visible and sets its icon; the no-argument overload only shows it.
   */
  public void setMoreBtn(int resId) {
    if (moreBtn != null) {
      moreBtn.setVisibility(View.VISIBLE);
      moreBtn.setImageResource(resId);
    }
  }

  public void setMoreBtn() {
    if (moreBtn != null) {
      moreBtn.setVisibility(View.VISIBLE);
    }
  }

  public void onMoreBtnClick(View v) {
  }

  public final void setTitle(String titleTxt) {
    if (title != null) {
      title.setText(titleTxt);
    }
  }

  /**
   * Overrides Activity.setTitle without calling super, so the text goes to the custom bar's title
   * view and not to the system window title.
   */
  @Override
  public final void setTitle(int titleId) {
    if (title != null) {
      title.setText(titleId);
    }
  }

  @Override
  public final void setTitleColor(int color) {
    if (title != null) {
      title.setTextColor(color);
    }
  }

  public final void hideBarLine() {
    barLine.setVisibility(View.GONE);
  }

  public final void hideAppBar() {
    if (titleBar != null) {
      titleBar.setVisibility(View.GONE);
    }
  }

  public final View getAppBar() {
    return titleBar;
  }

  public final void setAppBarColor(int color) {
    titleBar.setBackgroundColor(color);
  }

  public void onBackClick(View view) {
    finish();
  }

  public final void setBackImage(int imgId) {
    backImage.setImageResource(imgId);
  }

  public final void setBackButtonText(String text) {
    textBack.setText(text);
  }

  public final void setTextBackButtonColor(int color) {
    textBack.setTextColor(color);
  }

  /**
   * Swaps the back image for the text back view; both still call onBackClick.
   */
  public final void showTextBackButton() {
    backImage.setVisibility(View.GONE);
    textBack.setVisibility(View.VISIBLE);
  }

  // 隐藏手机键盘方法
  public void dismissSoftKeyboard() {
    // peekDecorView returns null while the window has no decor yet, in which case there is no
    // token to hide the keyboard from.
    View view = getWindow().peekDecorView();
    if (view != null) {
      InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public void getSoftInput(View view) {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
  }

  // 显示等待框
  public void showLoading(String message) {
    // An empty or null message is replaced with a default wait text.
    if (TextUtils.isEmpty(message)) {
      message = "请稍后...";
    }
    // The HUD is created once per activity and reused by both showLoading overloads.
    if (mSVProgressHUD == null) {
      mSVProgressHUD = new SVProgressHUD(this);
    }
    mSVProgressHUD.showWithStatus(message, SVProgressHUD.SVProgressHUDMaskType.Gradient);
  }

  // 显示等待框
  public void showLoading(String message, boolean isTransParent) {
    if (TextUtils.isEmpty(message)) {
      message = "请稍后...";
    }
    if (mSVProgressHUD == null) {
      mSVProgressHUD = new SVProgressHUD(this);
    }
    // Passing true uses the Clear mask type; false gives the same Gradient mask as the
    // one-argument overload.
    mSVProgressHUD.showWithStatus(message, isTransParent ? SVProgressHUD.SVProgressHUDMaskType.Clear : SVProgressHUD.SVProgressHUDMaskType.Gradient);
  }

  // 隐藏等待框
  public void hideLoading() {
    // Does nothing if showLoading was never called or the HUD is no longer showing.
    if (mSVProgressHUD != null) {
      if (mSVProgressHUD.isShowing()) {
        mSVProgressHUD.dismissImmediately();
      }
    }
  }

  public void toast(String s) {
    Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
  }
}
