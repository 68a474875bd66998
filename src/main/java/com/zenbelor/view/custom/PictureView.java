/*
 * Lays out a horizontal row of photo cells from a list of paths in which the CAMERA marker stands
 * for an add-photo cell. updataListData copies the list and rebuilds every child view. It hides
 * camera cells once the non-camera entries reach MAX_PICTURE. Each cell's clicks go to the single
 * IPictureListener, which receives an index into the list as passed in, camera entries included.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zenbelor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照图片栏：按 updataListData 传入的列表逐格显示，"camera" 项显示为拍照格。
 * 点拍照格、点图片、点图片右上角删除分别回调 IPictureListener，位置为列表中的下标。
 * 图片已满 MAX_PICTURE 张时不再显示拍照格。
 */
public class PictureView extends LinearLayout {

    public static final String CAMERA = "camera";
    /**
     * 最多图片数，与详情页最多显示三张一致
     */
    public static final int MAX_PICTURE = 3;

    /**
     * Holds a copy of the last list passed in. Changing the caller's list afterwards does not
     * change the row until updataListData runs again.
     */
    private final List<String> listData = new ArrayList<>();
    private IPictureListener iPictureListener;

    public interface IPictureListener {
        /**
         * 点拍照格
         */
        void setCameraListener();

        /**
         * 点图片的删除
         */
        void setPictureDeteleListener(int position);

        /**
         * 点图片
         */
        void setPictureListener(int position);
    }

    public PictureView(Context context) {
        this(context, null);
    }

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setiPictureListener(IPictureListener iPictureListener) {
        this.iPictureListener = iPictureListener;
    }

    /**
     * 刷新显示
     *
     * @param list 图片路径（本地路径或网址），"camera" 表示拍照格
     */
    public void updataListData(List<String> list) {
        listData.clear();
        if (list != null) {
            listData.addAll(list);
        }
        removeAllViews();
        // Counts only real pictures. With a, b, c, camera the count is 3 and the camera cell is
        // left out, while a, camera shows both.
        int pictures = 0;
        for (String item : listData) {
            if (!CAMERA.equals(item)) {
                pictures++;
            }
        }
        // i is the position in the full list. For camera, a, b the pictures report positions 1 and
        // 2, not 0 and 1.
        for (int i = 0; i < listData.size(); i++) {
            String item = listData.get(i);
            if (CAMERA.equals(item)) {
                if (pictures < MAX_PICTURE) {
                    addCameraItem();
                }
            } else {
                addPictureItem(i, item);
            }
        }
    }

    private void addCameraItem() {
        // Inflating against this parent without attaching gives the cell LinearLayout params
        // before addView adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_picture_item, this, false);
        ImageView img = (ImageView) view.findViewById(R.id.pv_img);
        // The add cell has no delete badge, and CENTER keeps the icon unscaled.
        view.findViewById(R.id.pv_delete).setVisibility(GONE);
        img.setScaleType(ImageView.ScaleType.CENTER);
        img.setImageResource(R.drawable.ic_picture_add);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPictureListener != null) {
                    iPictureListener.setCameraListener();
                }
            }
        });
        addView(view);
    }

    /**
     * position is final so the click listeners below capture the index the cell was built with.
     */
    private void addPictureItem(final int position, String path) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_picture_item, this, false);
        ImageView img = (ImageView) view.findViewById(R.id.pv_img);
        ImageView delete = (ImageView) view.findViewById(R.id.pv_delete);
        try {
            // The loading image serves as the placeholder and stays in place if the path fails to
            // load.
            Glide.with(getContext()).load(path).placeholder(R.mipmap.bg_loading_img)
                    .error(R.mipmap.bg_loading_img).into(img);
        } catch (IllegalArgumentException e) {
            //页面已销毁时不再加载
            e.printStackTrace();
        }
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPictureListener != null) {
                    iPictureListener.setPictureListener(position);
                }
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPictureListener != null) {
                    iPictureListener.setPictureDeteleListener(position);
                }
            }
        });
        addView(view);
    }
}
