/*
 * Shows the product list of one device passed in the launch intent, using one of two
 * request/adapter pairs chosen by the device's terminal type (16, or 19 for vending machines).
 * Each request goes through DeviceService with a tag and mHandler. The handler sends the reply by
 * tag to shopList or shopList_two, which read arg1 as 1 for success and 2 for failure.
 * Pull-to-refresh and load-more share entity, pageNum and isNo. Only the handler whose adapter
 * initDate created should ever receive replies.
 */
package com.zenbelor.view.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterShopListDevice;
import com.zenbelor.adapter.AdapterShopListDeviceTwo;
import com.zenbelor.api.DeviceService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.DeviceListEntity;
import com.zenbelor.bean.DeviceShopListEntity;
import com.zenbelor.bean.DeviceShopTwoListEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.xutils.view.annotation.ViewInject;

public class ShoppingDeviceActivty extends BaseActivity {

    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    /**
     * Only the adapter for the device's terminal type is created; the other one stays null.
     */
    AdapterShopListDevice adatpet = null;
    AdapterShopListDeviceTwo adatpet_two = null;
    /**
     * Stays empty when the device has no terminal number, and then no request is ever sent.
     */
    String numberDevice = "";
    DeviceListEntity.ListBean entity;
    /**
     * Request tags that come back as msg.what, so mHandler can tell the two list replies apart.
     */
    private final int TAGGETSHOPLIST = 1;
    private final int TAGGETTERMINALSHELF = 2;
    DeviceShopListEntity entity_shoplist;
    DeviceShopTwoListEntity deviceShopTwoListEntity;
    /**
     * pageNum is set back to 1 on refresh and increased by one on each load-more that still
     * expects data.
     */
    int pageNum = 1, total = 0;

    /**
     * Puts the list bean into the intent under the key "entity", which is the key initDate reads
     * it back from.
     */
    public static void startShoppingDeviceActivty(Activity activity, DeviceListEntity.ListBean listBean) {
        activity.startActivity(new Intent(activity, ShoppingDeviceActivty.class).putExtra("entity", listBean));
        // Mode 0 is the same page transition the other launchers use; LoginActivity's second
        // launcher passes 1 instead.
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_shoppingdevice;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("设备商品列表");
        deviceShopTwoListEntity = new DeviceShopTwoListEntity();

    }

    @Override
    protected void initDate() {
        // The bean must have been put there by startShoppingDeviceActivty, because the next line
        // dereferences it directly.
        entity = (DeviceListEntity.ListBean) getIntent().getSerializableExtra("entity");
        // With a null or empty terminal number the screen loads nothing and sets no adapter.
        if (entity.getTerminalNo() != null && entity.getTerminalNo().length() > 0) {
            numberDevice = entity.getTerminalNo();
            // Type 16 uses the plain device list. Any type other than 16 or 19 sends no request
            // and sets no adapter, and refresh does nothing for it.
            if (entity.getTerminalType() == 16) {
                getshoplist(numberDevice);
                adatpet = new AdapterShopListDevice(this);
                mCustomRefreshView.setAdapter(adatpet);
            } else if (entity.getTerminalType() == 19) {//自动售货机类
                getterminalshelf_shoplist(numberDevice);
                adatpet_two = new AdapterShopListDeviceTwo(this);
                mCustomRefreshView.setAdapter(adatpet_two);
            }
        }
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over: it clears the end-of-data flag, returns to page 1 and
                // empties the list held by the last response before asking again.
                isNo = false;
                pageNum = 1;
                if (entity.getTerminalType() == 16) {
                    if (entity_shoplist != null) {
                        entity_shoplist.getList().clear();
                    }
                    getshoplist(numberDevice);
                } else if (entity.getTerminalType() == 19) {//自动售货机类
                    // Never null before the first reply, because initView creates an empty
                    // instance.
                    if (deviceShopTwoListEntity != null) {
                        deviceShopTwoListEntity.getList().clear();
                    }
                    getterminalshelf_shoplist(numberDevice);
                }
            }

            @Override
            public void onLoadMore() {
                // isNo was set by an earlier short page, so the view is told there is nothing more
                // instead of sending a request.
                if (isNo) {
                    mCustomRefreshView.onNoMore();
                } else {
                    pageNum++;
                    if (entity.getTerminalType() == 16) {
                        getshoplist(numberDevice);
                    } else if (entity.getTerminalType() == 19) {//自动售货机类
                        getterminalshelf_shoplist(numberDevice);
                    }

                }
            }
        });


    }

    /**
     * 设备商品列表
     */

    public void getshoplist(String numberDevice) {
        DeviceService.getdevice_shoplist(this, TAGGETSHOPLIST, numberDevice, mHandler);
    }

    /**
     * 自动售货机设备商品列表
     */

    public void getterminalshelf_shoplist(String numberDevice) {
        DeviceService.getterminalshelf_shoplist(this, TAGGETTERMINALSHELF, numberDevice, mHandler);
    }

    /**
     * Sends each reply to the parser for its request tag; any other tag is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETSHOPLIST:
                    shopList(msg);
                    break;
                case TAGGETTERMINALSHELF:
                    shopList_two(msg);
                    break;
            }
        }
    };

    /**
     * Becomes true once any page comes back with fewer than 20 items; only onRefresh clears it.
     */
    Boolean isNo=false;

    /**
     * On arg1 1, msg.obj is the parsed list response; on arg1 2, it is the error text. Example: a
     * reply of 12 items sets isNo, so the next load-more calls onNoMore; a reply of exactly 20
     * leaves isNo false.
     */
    public void shopList(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                entity_shoplist = (DeviceShopListEntity) msg.obj;
                mCustomRefreshView.complete();
                // An empty or missing reply only shows a toast and adds nothing to the adapter.
                if (msg.obj == null || entity_shoplist.getList().size() == 0) {
                    showLongToast("该设备下没有商品");
                } else {
                    // 20 is taken as a full page; any smaller page marks the end of the data.
                    if (entity_shoplist.getList().size() < 20)
                    { isNo=true;}
                    adatpet.add(entity_shoplist.getList());
                }

                break;
            case 2:
                // The error view is set before complete() so the refresh indicator stops on the
                // error state.
                mCustomRefreshView.setErrorView();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                // Concatenating with "" shows the text "null" when the failure carries no message.
                showShortToast(msg.obj + "");

                break;

        }
    }

    /**
     * Same success/failure handling as shopList, but for the vending machine reply and
     * adatpet_two.
     */
    public void shopList_two(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                deviceShopTwoListEntity = (DeviceShopTwoListEntity) msg.obj;
                mCustomRefreshView.complete();
                if (msg.obj == null || deviceShopTwoListEntity.getList().size() == 0) {
                    showLongToast("该设备下没有商品");
                } else {
                    if (deviceShopTwoListEntity.getList().size() < 20)
                    { isNo=true;}
                    adatpet_two.add(deviceShopTwoListEntity.getList());

                }
                break;
            case 2:
                mCustomRefreshView.setErrorView();

                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();

                showShortToast(msg.obj + "");

                break;

        }
    }
}
