package com.drametro.qddx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.CommentBean;
import com.drametro.qddx.bean.CommunityEducationBean;
import com.drametro.qddx.bean.CommunityHomeBean;
import com.drametro.qddx.bean.GroupDetailBean;
import com.drametro.qddx.bean.MineCollectionPublishCommentBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A row the list recycles for another item shows that item only, nothing of the row's earlier one.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {
    private Activity activity;
    private FrameLayout parent;
    private String picture;

    @Before
    public void setUp() {
        picture = TestEnv.start().staticMapUrl();
        // A plain Activity is the adapters' context; parent only serves as the parent argument of
        // getView and onCreateViewHolder.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    private static <T> T bean(Class<T> type, String json) {
        // Gson parses a string leniently, which is why the test JSON can use unquoted keys and
        // single quotes.
        return new Gson().fromJson(json, type);
    }

    /** Item 0 has a picture, item 1 none: the row that showed item 0's picture no longer shows it for item 1. */
    private void assertPictureDropped(BaseAdapter adapter) {
        // The row is first made for item 1, which has no picture. It is measured 1080 px wide with
        // unbounded height and laid out, so the image view has a size; a Glide view target needs
        // that before it loads.
        View row = adapter.getView(1, null, parent);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        ImageView img = row.findViewById(R.id.mItemImg);
        // Rebinding the same row to item 0 starts its picture load. The wait ends once the
        // drawable is a TransitionDrawable (crossfade) or a GlideDrawable, meaning the picture
        // arrived.
        adapter.getView(0, row, parent);
        TestEnv.waitFor(() -> img.getDrawable() instanceof TransitionDrawable || img.getDrawable() instanceof GlideDrawable);
        adapter.getView(1, row, parent);
        ShadowLooper.idleMainLooper();
        // After rebinding to item 1 and running the looper once, any Glide drawable left means
        // item 0's picture survived. The message names the adapter that failed.
        assertFalse(adapter.getClass().getSimpleName(), img.getDrawable() instanceof TransitionDrawable || img.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void anItemWithoutPicturesDoesNotShowTheEarlierItemsPicture() {
        String pics = "{pics:[{pic:'" + picture + "'}]}";
        assertPictureDropped(new CommunityEducationAdapter(activity, Arrays.asList(
                bean(CommunityEducationBean.class, pics), bean(CommunityEducationBean.class, "{pics:[]}"))));
        // The second trend bean is "{}", so its pics field is absent rather than an empty list;
        // this covers the null case as well.
        assertPictureDropped(new CommunityTrendAdapter(activity, Arrays.asList(
                bean(CommunityHomeBean.TrendsBean.class, pics), bean(CommunityHomeBean.TrendsBean.class, "{}"))));
        assertPictureDropped(new MineArticleCommentAdapter(activity, Arrays.asList(
                bean(MineCollectionPublishCommentBean.class, "{type:'trends',pics:[{pic:'" + picture + "'}]}"),
                bean(MineCollectionPublishCommentBean.class, "{type:'trends',pics:[]}"))));
    }

    @Test
    public void aReplyToADeletedCommentShowsNoName() {
        // The first reply carries a nickname. The second marks its replied comment with is_delete
        // '1' and has no nickname.
        CommentAdapter adapter = new CommentAdapter(activity, Arrays.asList(
                bean(CommentBean.class, "{replied_comment:{id:'1',nickname:'小明',content:'你好'}}"),
                bean(CommentBean.class, "{replied_comment:{id:'2',is_delete:'1',content:'已删除'}}")));
        // The row built for item 0 is reused for item 1, so an empty name proves item 0's nickname
        // was cleared.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("", ((TextView) row.findViewById(R.id.mRepliedName)).getText().toString());
    }

    @Test
    public void aReboundDeviceRowShowsOnlyTheNewDevicesDistance() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The phone's last GPS fix is placed exactly on device 1. Its distance therefore computes
        // to 0, and device 0 at latitude and longitude 0 lies far away.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        List<GroupDetailBean.DevicesBean> devices = Arrays.asList(
                bean(GroupDetailBean.DevicesBean.class, "{latitude:'0',longitude:'0'}"),
                bean(GroupDetailBean.DevicesBean.class, "{latitude:'39.9087',longitude:'116.3975'}"));
        List<String> shown = new ArrayList<>();

        LocationShareVerticalAdapter vertical = new LocationShareVerticalAdapter(activity, devices);
        // The holder's distance view is swapped for a recorder only after item 0 was bound. The
        // rebind to item 1 and any late text for item 0 are recorded, but item 0's text written at
        // bind time is not.
        View row = vertical.getView(0, null, parent);
        ((LocationShareVerticalAdapter.ViewHolder) row.getTag()).mDistance = recorder(shown);
        vertical.getView(1, row, parent);
        TestEnv.waitFor(() -> !shown.isEmpty());
        // Exactly one entry is expected, so a text for device 0 that lands after the rebind would
        // add a second entry and fail.
        assertEquals(Arrays.asList("0.0m"), shown);

        shown.clear();
        LocationShareHorizontalAdapter horizontal = new LocationShareHorizontalAdapter(activity, devices);
        LocationShareHorizontalAdapter.ItemHolder holder = horizontal.onCreateViewHolder(parent, 0);
        // Here the recorder is in place before both binds, so any non-empty text written for
        // device 0, at bind time or later, would show up. Only device 1's distance is expected.
        holder.mDistance = recorder(shown);
        horizontal.onBindViewHolder(holder, 0);
        horizontal.onBindViewHolder(holder, 1);
        TestEnv.waitFor(() -> !shown.isEmpty());
        assertEquals(Arrays.asList("0.0m"), shown);
    }

    /** A distance view that notes each text written into it. */
    private TextView recorder(List<String> shown) {
        // Overriding the two-argument setText catches plain setText(CharSequence) calls too, since
        // TextView routes those through it. Empty texts are not recorded, so clearing the view
        // counts as nothing shown.
        return new TextView(activity) {
            @Override
            public void setText(CharSequence text, BufferType type) {
                super.setText(text, type);
                if (text != null && text.length() > 0) shown.add(text.toString());
            }
        };
    }
}
