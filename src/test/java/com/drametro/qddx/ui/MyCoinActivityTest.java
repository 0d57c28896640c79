/*
 * Robolectric tests for the 熊豆 points screen and its rules page. setUp logs in a user; the ledger
 * test adds three point entries through the backend and then opens the screen. It checks the
 * balance, the current and next level, the level progress bar and the ledger rows, which come
 * newest first under a month summary row. The rules test follows the intent the screen sends and
 * opens the rules page with it.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.drametro.backend.Backend;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.drametro.qddx.ui.MallFixtures.click;
import static com.drametro.qddx.ui.MallFixtures.start;
import static com.drametro.qddx.ui.MallFixtures.text;
import static com.drametro.qddx.ui.MallFixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My 熊豆: balance, level and ledger; the rules page. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinActivityTest {
    private Backend.Account account;

    @Before
    public void setUp() {
        TestEnv.start();
        account = TestEnv.backend().accountByToken(TestEnv.loggedInUser());
    }

    @Test
    public void showsBalanceLevelAndLedger() {
        // Entries of 30, 100 and -20 give a balance of 110, while the amount earned counts only
        // the gains: 30 + 100 = 130.
        TestEnv.backend().addPoints(account, 30, "每日签到");
        TestEnv.backend().addPoints(account, 100, "推荐好友奖励");
        TestEnv.backend().addPoints(account, -20, "购买商品抵扣");
        MyCoinActivity a = start(MyCoinActivity.class, new Intent());
        assertEquals("我的熊豆", text(a, R.id.title_text));
        assertEquals("110", text(a, R.id.mCoinCount));
        // 130 earned: level 2 spans 100 to 200
        assertEquals("2", text(a, R.id.mCurrentLevel));
        assertEquals("3", text(a, R.id.mNextLevel));
        assertEquals(30000, ((ProgressBar) a.findViewById(R.id.mLevelProgress)).getProgress());

        ListView list = a.findViewById(R.id.mJXListView);
        List<List<String>> rows = new ArrayList<>();
        // Walks only the data positions between header and footer views, building each row's
        // texts.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        // Three entries plus one month summary row give 4 rows.
        assertEquals(4, rows.size());
        // The summary row shows the current month as yyyy-MM, so the expected value is formatted
        // from today's date.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        // The summary row holds the month, the 20 spent and the 130 earned.
        assertTrue(rows.get(0).containsAll(java.util.Arrays.asList(month, "20", "130")));
        // Entries run newest first: the -20 added last is the first entry, and gains carry a "+"
        // sign.
        assertTrue(rows.get(1).containsAll(java.util.Arrays.asList("购买商品抵扣", "-20")));
        assertTrue(rows.get(2).containsAll(java.util.Arrays.asList("推荐好友奖励", "+100")));
        assertTrue(rows.get(3).containsAll(java.util.Arrays.asList("每日签到", "+30")));
    }

    @Test
    public void opensThePointsRules() {
        MyCoinActivity a = start(MyCoinActivity.class, new Intent());
        click(a, R.id.mRuleBtn);
        // The rules screen is started from the intent the coin screen sent, so its title depends
        // on what that intent carries.
        ArgumentActivity rules = start(ArgumentActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("熊豆规则", text(rules, R.id.title_text));
    }
}
