/*
 * Shows a swipeable, full-screen gallery of images given as a list, an array or a comma-separated
 * string. The three ImgShow overloads all end in the list version, which trims entries, drops
 * blank ones, moves the start index to match and then starts the activity with both values as
 * extras. initDate reads the extras into images, attaches ImageAdapter, jumps to the start page
 * and writes the counter. The page-change listener then keeps the counter current, and tapping any
 * image finishes the activity.
 */
package com.zenbelor.view.custom.showbigimg;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 查看大图：左右滑动切换，底部显示“当前/总数”，点图片关闭。
 * 图片可以是网址或本地路径，空项不显示。
 */
public class ShowBigImageActivity extends BaseActivity {

    /**
     * These keys link ImgShow, which writes the extras, to initDate, which reads them back.
     */
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";

    @ViewInject(R.id.vp_big_image)
    ViewPager vpBigImage;
    @ViewInject(R.id.tv_big_image_index)
    TextView tvIndex;

    /**
     * Filled once in initDate before the adapter is attached; getCount reads it directly and
     * nothing notifies the adapter of later changes.
     */
    private final ArrayList<String> images = new ArrayList<>();

    /**
     * @param activity 发起页面
     * @param images   图片列表
     * @param position 先显示第几张（从 0 开始）
     */
    public static void ImgShow(Activity activity, List<String> images, int position) {
        ArrayList<String> list = new ArrayList<>();
        // Each blank entry before the requested index shifts it left. For ["a","","b"," ","c"]
        // with position 4, the blanks at 1 and 3 both count, so showPosition becomes 2, which is
        // "c" in [a,b,c]. A blank at the index itself does not count, so position 1 here lands on
        // "b".
        int showPosition = position;
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                String image = images.get(i);
                // 空项（如以逗号结尾的图片串拆出的空串）不显示，其后的位置随之前移
                if (image == null || TextUtils.isEmpty(image.trim())) {
                    if (i < position) {
                        showPosition--;
                    }
                    continue;
                }
                list.add(image.trim());
            }
        }
        // With nothing left to show, no screen is started and the caller gets no signal.
        if (list.isEmpty()) {
            return;
        }
        // A negative or too-large index falls back to the first image instead of failing in the
        // pager.
        if (showPosition < 0 || showPosition >= list.size()) {
            showPosition = 0;
        }
        Intent intent = new Intent(activity, ShowBigImageActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, list);
        intent.putExtra(EXTRA_POSITION, showPosition);
        activity.startActivity(intent);
    }

    public static void ImgShow(Activity activity, String[] images, int position) {
        ArrayList<String> list = new ArrayList<>();
        if (images != null) {
            for (String image : images) {
                // Null entries are copied as they are; the list overload filters them out.
                list.add(image);
            }
        }
        ImgShow(activity, list, position);
    }

    /**
     * @param images 逗号分隔的图片串
     */
    public static void ImgShow(Activity activity, String images, int position) {
        // String.split drops trailing empty pieces but keeps inner ones, such as the middle one in
        // "a,,b", and the list overload then skips it. A null or empty string becomes null, so no
        // screen is started.
        ImgShow(activity, TextUtils.isEmpty(images) ? null : images.split(","), position);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_show_big_image;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initDate() {
        // Null when the activity is started without this extra; images then stays empty and the
        // counter is blank.
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (list != null) {
            images.addAll(list);
        }
        vpBigImage.setAdapter(new ImageAdapter());
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // The index is checked again because an intent built elsewhere might carry any value.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }
        vpBigImage.setCurrentItem(position);
        // Called directly so the counter is right for the first page even if no page-change event
        // reports it.
        showIndex(position);
    }

    @Override
    protected void initListeter() {
        vpBigImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // The zero-based position is shown one-based, so position 2 of 5 images reads "3/5"; an
        // empty gallery shows nothing.
        tvIndex.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    /**
     * An inner class, so it reads the activity's images list and can call finish.
     */
    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page key is the ImageView itself, the object instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new ImageView is built for each page as the pager asks; destroyItem removes it
            // when the page leaves the pager's range.
            ImageView imageView = new ImageView(ShowBigImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide takes either a web address or a local path; one drawable serves both while
            // loading and on failure.
            Glide.with(ShowBigImageActivity.this).load(images.get(position))
                    .placeholder(R.mipmap.bg_loading_img).error(R.mipmap.bg_loading_img).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }
    }
}
