/*
 * Reads its options from the intent in initView, fills images from the picture store and shows
 * them through GridAdapter, whose positions shift by one when the camera tile sits at position 0.
 * Taps go to onTileClick, which edits the selected list and refreshes the tick boxes and the 完成
 * counter. Selected items match by path, and their order is the tap order and the result order.
 * Each way of returning pictures goes through finishWithSelected, which crops through cropItem and
 * saveJpeg when asked. A camera shot is saved to the cache directory and returned at once together
 * with the ticked pictures.
 */
package com.drametro.itravel.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drametro.itravel.imagepicker.bean.ImageItem;
import com.drametro.qddx.R;
import com.drametro.qddx.ui.HPTBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Picks pictures from those the device holds (MediaStore's images, newest first), optionally with
 * a camera tile first. With a limit of one a tap returns that picture; otherwise taps tick up to the
 * limit and 完成 returns them. The caller gets result code 1004 with the ArrayList of ImageItem
 * under "extra_result_items": the one-argument start asks with request code 1001, the other with
 * 1002. With crop on, each returned picture is first cut to the output size's shape around its
 * centre, scaled to that size and saved as a new JPEG.
 */
public class ImageGridActivity extends HPTBaseActivity {

    public static final int REQUEST_CODE_TAKE = 1001;
    public static final int REQUEST_CODE_CROP = 1002;
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_CROP = "crop";
    private static final String EXTRA_LIMIT = "select_limit";
    private static final String EXTRA_OUTPUT_X = "output_x";
    private static final String EXTRA_OUTPUT_Y = "output_y";
    /**
     * Used both by the one-argument start and when the limit extra is missing.
     */
    private static final int DEFAULT_LIMIT = 9;
    /**
     * Request code for the camera app, handled only inside this activity.
     */
    private static final int REQUEST_CAMERA = 1;

    private boolean showCamera;
    private boolean crop;
    private int limit;
    private int outputX;
    private int outputY;
    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private BaseAdapter adapter;

    /**
     * Several pictures (up to 9), with the camera tile; answers request code 1001.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class)
                .putExtra(EXTRA_SHOW_CAMERA, true)
                .putExtra(EXTRA_LIMIT, DEFAULT_LIMIT), REQUEST_CODE_TAKE);
    }

    /**
     * Answers request code 1002. The crop is always saved as a rectangle of outputX x outputY, so
     * saveRectangle changes nothing; without an output size there is no crop.
     */
    public static void start(Activity activity, boolean showCamera, boolean crop, boolean saveRectangle,
                             int limit, int outputX, int outputY) {
        // No output size given as 0 in either value turns the crop off, even with crop true.
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class)
                .putExtra(EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EXTRA_CROP, crop)
                .putExtra(EXTRA_LIMIT, limit)
                .putExtra(EXTRA_OUTPUT_X, outputX)
                .putExtra(EXTRA_OUTPUT_Y, outputY), REQUEST_CODE_CROP);
    }

    /**
     * For the caller's onActivityResult: hands the picked pictures to the callback when the result
     * is this picker's; does nothing otherwise.
     */
    public static void onCropResult(int requestCode, int resultCode, Intent data, Action1<List<ImageItem>> callback) {
        // Any other request code, or a cancel (result code other than 1004), leaves the callback
        // uncalled.
        if ((requestCode == REQUEST_CODE_TAKE || requestCode == REQUEST_CODE_CROP)
                && resultCode == RESULT_CODE_ITEMS && data != null) {
            List<ImageItem> items = data.getParcelableArrayListExtra(EXTRA_RESULT_ITEMS);
            callback.call(items);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_image_grid);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        crop = intent.getBooleanExtra(EXTRA_CROP, false);
        // A limit of 0 or below acts as a single pick.
        limit = Math.max(1, intent.getIntExtra(EXTRA_LIMIT, DEFAULT_LIMIT));
        outputX = intent.getIntExtra(EXTRA_OUTPUT_X, 0);
        outputY = intent.getIntExtra(EXTRA_OUTPUT_Y, 0);
        setTitle("选择图片");
        // Set before loading, so the counter shows 完成(0/9) at once for a limit of 9 and stays
        // blank for a single pick.
        updateDoneButton();

        images.addAll(loadImages());
        // The empty notice appears only when there is neither a picture nor a camera tile to show.
        findViewById(R.id.mImageGridEmpty).setVisibility(images.isEmpty() && !showCamera ? View.VISIBLE : View.GONE);
        GridView gridView = findViewById(R.id.mImageGridView);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onTileClick(position));
    }

    private List<ImageItem> loadImages() {
        List<ImageItem> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        // A null cursor skips the loop, and the resource statement closes a real one even if
        // reading throws.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // Indices follow the projection order: 0 is the file path and 1 the display name.
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                if (!TextUtils.isEmpty(item.path)) list.add(item);
            }
        } catch (RuntimeException e) {
            // no readable picture store: the grid stays empty
            e.printStackTrace();
        }
        return list;
    }

    private void onTileClick(int position) {
        if (showCamera && position == 0) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without an app that can take a photo, the camera intent would not start, so a toast
            // is shown instead.
            if (camera.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // With the camera tile, tile 3 is images[2]; without it, tile 3 is images[3].
        ImageItem item = images.get(showCamera ? position - 1 : position);
        if (limit == 1) {
            selected.clear();
            selected.add(item);
            finishWithSelected();
        } else if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= limit) {
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        // For example "完成(2/9)"; a single pick leaves the button blank and it does nothing.
        setTextBtn(limit > 1 ? "完成(" + selected.size() + "/" + limit + ")" : "");
    }

    @Override
    public void onTextBtnClick(View v) {
        if (limit > 1) finishWithSelected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera was started with no output location, so the photo comes back as a Bitmap
        // under the "data" extra.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Object photo = data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                String path = saveJpeg((Bitmap) photo, "camera_");
                if (path != null) {
                    ImageItem item = new ImageItem();
                    item.path = path;
                    item.name = new File(path).getName();
                    // the taken photo is returned together with those already ticked (within the limit)
                    if (limit == 1) selected.clear();
                    else if (selected.size() >= limit) selected.remove(0);
                    selected.add(item);
                    // The shot is not shown in the grid; the picker closes straight away with it.
                    finishWithSelected();
                }
            }
        }
    }

    private void finishWithSelected() {
        ArrayList<ImageItem> result = new ArrayList<>();
        for (ImageItem item : selected) {
            // Cropping needs the flag and both output sides above 0; otherwise the picked items
            // are returned unchanged.
            result.add(crop && outputX > 0 && outputY > 0 ? cropItem(item) : item);
        }
        // The result code is 1004, not RESULT_OK, which is what onCropResult checks for.
        setResult(RESULT_CODE_ITEMS, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_ITEMS, result));
        finish();
    }

    /**
     * The centre of the picture in the output's shape, scaled to outputX x outputY; the item itself
     * when the picture cannot be read or saved.
     */
    private ImageItem cropItem(ImageItem item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, options);
        // A file that cannot be read as an image reports no size, and the original item is
        // returned.
        if (options.outWidth <= 0 || options.outHeight <= 0) return item;
        options.inJustDecodeBounds = false;
        // The smaller ratio keeps both decoded sides at least as large as the output. For a
        // 4000x3000 picture and a 400x400 output it is min(10, 7) = 7.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / outputX, options.outHeight / outputY));
        Bitmap source = BitmapFactory.decodeFile(item.path, options);
        if (source == null) return item;
        // The larger ratio makes the scaled picture cover the output. For a 1000x750 source and a
        // 400x400 output: scale = max(0.4, 0.533) = 0.533, width = min(1000, 750) = 750, height =
        // min(750, 750) = 750, and the cut starts at x 125, y 0.
        float scale = Math.max((float) outputX / source.getWidth(), (float) outputY / source.getHeight());
        int width = Math.min(source.getWidth(), Math.round(outputX / scale));
        // The min clamps rounding, so the cut never reaches past the source's edge.
        int height = Math.min(source.getHeight(), Math.round(outputY / scale));
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        // Stretched to exactly outputX x outputY; the cut already has that shape, so nothing is
        // distorted.
        String path = saveJpeg(Bitmap.createScaledBitmap(cut, outputX, outputY, true), "crop_");
        if (path == null) return item;
        ImageItem cropped = new ImageItem();
        cropped.path = path;
        cropped.name = new File(path).getName();
        return cropped;
    }

    private String saveJpeg(Bitmap bitmap, String prefix) {
        // Saved in the app's cache directory under the prefix plus the current time in
        // milliseconds.
        File file = new File(getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the callers to keep the original item (cropItem) or to return nothing new
            // (the camera result).
            return null;
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public ImageItem getItem(int position) {
            // Null marks the camera tile, and getView uses that to tell it apart.
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.image_grid_item_layout, parent, false);
            }
            // Tiles are a third of the grid's width, so three per row. Before layout the width is
            // 0 and the size is left as it was.
            int size = parent.getWidth() / 3;
            if (size > 0) convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ImageView image = convertView.findViewById(R.id.mImageGridImg);
            CheckBox check = convertView.findViewById(R.id.mImageGridCheck);
            TextView camera = convertView.findViewById(R.id.mImageGridCamera);
            ImageItem item = getItem(position);
            camera.setVisibility(item == null ? View.VISIBLE : View.GONE);
            // Tick boxes appear only when several pictures may be picked.
            check.setVisibility(item != null && limit > 1 ? View.VISIBLE : View.GONE);
            if (item == null) {
                // Cancels any load still pending on a recycled view, so a picture cannot arrive
                // late on the camera tile.
                Glide.clear(image);
                image.setImageDrawable(null);
            } else {
                Glide.with(ImageGridActivity.this).load(item.path).centerCrop().into(image);
                // Set on each bind, because a recycled view still carries the previous tile's
                // ticked state.
                check.setChecked(selected.contains(item));
            }
            return convertView;
        }
    }
}
