/*
 * Shows a two-pane picker: a category list and, beside it, the items of the selected category with
 * editable quantities. Tapping a category in AdapterType swaps that category's items into
 * AdapterTypeDetail. Each quantity edit there updates one shared map from item bean to entered
 * text, and every change rebuilds a summary from the whole map. The summary writes quantity and
 * totals onto each item bean, then hands the grand total and the item list to
 * IShoppingTypeListListener. setShoppingTypeData must load a non-empty category list before
 * setOldDate, which reads the first category.
 */
package com.zenbelor.view.custom.shoppingtype;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.RecoveryDetailEntity;
import com.zenbelor.bean.ShoppingEntity;
import com.zenbelor.utils.Utils;
import com.zenbelor.view.custom.shoppingtype.Interface.IShoppingTypeListener;
import com.zenbelor.view.custom.shoppingtype.Interface.ITypeDetailListener;
import com.zenbelor.view.custom.shoppingtype.Interface.ITypeListener;
import com.zenbelor.view.custom.shoppingtype.adapter.AdapterType;
import com.zenbelor.view.custom.shoppingtype.adapter.AdapterTypeDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.xutils.common.util.LogUtil;

public class ShoppingTypeView extends LinearLayout {
    private Context context;
    RecyclerView mRecyclerViewType;
    RecyclerView mRecyclerViewDetail;
    ArrayList<ShoppingEntity> listType = null;
    /**
     * Item list of the currently shown category, returned by getArrayListReRecycleGarbageListBean;
     * it starts empty and is reassigned by reference on each category switch.
     */
    ArrayList<ShoppingEntity.RecycleGarbageListBean> list;
    public IShoppingTypeListener iShoppingTypeListener;
    public IShoppingTypeListListener iShoppingTypeListListener;
    AdapterType adapterType;
    AdapterTypeDetail adapterTypeDetail;
    /**
     * Entered quantity text per item bean, shared with AdapterTypeDetail so amounts survive
     * category switches; only amounts above zero are kept.
     */
    HashMap<ShoppingEntity.RecycleGarbageListBean, String> hashMap = null;
    public void setiShoppingTypeListener(IShoppingTypeListener iShoppingTypeListener)
    {
        this.iShoppingTypeListener=iShoppingTypeListener;
    }
    public void setiShoppingTypeListListener(IShoppingTypeListListener iShoppingTypeListListener)
    {
        this.iShoppingTypeListListener=iShoppingTypeListListener;
    }
    public ShoppingTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.shoppingtypeview, this);
        initView(context);
    }


    private void initView(Context context) {
        mRecyclerViewType = findViewById(R.id.mRecyclerViewType);
        mRecyclerViewType.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewDetail = findViewById(R.id.mRecyclerViewDetail);
        mRecyclerViewDetail.setLayoutManager(new LinearLayoutManager(context));
        list = new ArrayList<ShoppingEntity.RecycleGarbageListBean>();
        listType = new ArrayList<>();
        adapterType = new AdapterType(context, listType);
        mRecyclerViewType.setAdapter(adapterType);
        // Starts with a null list and map, so its item count is zero and the detail pane stays
        // empty until a category is loaded.
        adapterTypeDetail = new AdapterTypeDetail(context, null, null);

        mRecyclerViewDetail.setAdapter(adapterTypeDetail);
        hashMap = new HashMap<ShoppingEntity.RecycleGarbageListBean, String>();
        adapterType.setiTypeListener(new ITypeListener() {
            @Override
            public void setITypeItemListener(int position) {
                // The detail pane is swapped only when iShoppingTypeListener is set; without it, a
                // tap just moves the highlight in AdapterType.
                if (iShoppingTypeListener != null) {
                    iShoppingTypeListener.setTypeItemListener(position);
                    list = listType.get(position).getRecycleGarbageList();
                    adapterTypeDetail.updata(context, listType.get(position).getRecycleGarbageList(), hashMap);
                }
            }



        });
        adapterTypeDetail.setiTypeDetailListener(new ITypeDetailListener() {
            @Override
            public void setEditTextListener(int position, ShoppingEntity.RecycleGarbageListBean data, BigDecimal etInfo) {
                //设置总点数
                try {
                    LogUtil.d("position:" + position + "Id:" + data.getId() + "etInfo:" + etInfo);
                    // compareTo returns 1 only for amounts above zero: 2.5 is stored as "2.5",
                    // while 0 removes the item so it drops out of the totals. A null amount
                    // throws, is logged below and leaves the totals unchanged.
                    if (etInfo.compareTo(new BigDecimal(0)) == 1) {
                        hashMap.put(data, etInfo+"");
                    } else {
                        hashMap.remove(data);
                    }
                    setListDate(hashMap);
                } catch (Exception ex) {
                    LogUtil.d(ex.getMessage());
                }
            }

            @Override
            public void setRemoveListener(int position, ShoppingEntity.RecycleGarbageListBean data) {
                try
                {
                    // Fired when the field is cleared; removing a key that is absent changes
                    // nothing, and the totals are rebuilt either way.
                    hashMap.remove(data);
                    setListDate(hashMap);
                }catch (Exception ex)
                {
                    LogUtil.d(ex.getMessage());
                }
            }
        });

    }

    public ArrayList<ShoppingEntity.RecycleGarbageListBean> getArrayListReRecycleGarbageListBean()
    {
        return list;
    }

    /**
     * A null argument empties the current map in place. A non-null one is adopted by reference,
     * and the inner listeners read the field, so later edits go into the caller's map. Either way
     * the detail rows redraw from it.
     */
    public ShoppingTypeView setHashMap(HashMap<ShoppingEntity.RecycleGarbageListBean, String> hashMap) {
        if(hashMap==null)
        {
            this.hashMap.clear();
        }
        else
        {
            this.hashMap = hashMap;
        }

        adapterTypeDetail.updataHashMap(this.hashMap);
        return this;
    }

    /**
     * Preloads earlier records: any item in any category whose id equals a record's garbage id
     * gets that record's quantity, then totals are rebuilt and the first category is shown. A null
     * list is ignored; an empty listType throws on get(0).
     */
    public void setOldDate(ArrayList<RecoveryDetailEntity.RecycleDetailListBean> data)
    {
        if(data==null)
        {
            return;
        }
        for(int i=0;i<listType.size();i++)
        {
            for(int j=0;j<listType.get(i).getRecycleGarbageList().size();j++)
            {
                for(int k=0;k<data.size();k++)
                {
                    if(listType.get(i).getRecycleGarbageList().get(j).getId()==data.get(k).getGarbageId())
                    {
                        hashMap.put(listType.get(i).getRecycleGarbageList().get(j),data.get(k).getQuantity());
                    }
                }
            }
        }
        setListDate(hashMap);
        adapterTypeDetail.updata(context, listType.get(0).getRecycleGarbageList(), hashMap);
    }

    /**
     * Rebuilds the summary from the full map. For each key it adds to totalPoint the item's point
     * combined with its entered quantity and rounded by Utils.round to 0 places. It also writes
     * garbage id, quantity, weight and that same rounded figure onto the bean itself, so beans put
     * in by the edit listener or setOldDate, which are the ones held in listType, carry the
     * results too. HashMap iteration order is unspecified, so arrayList need not follow screen
     * order.
     */
    private void setListDate(HashMap<ShoppingEntity.RecycleGarbageListBean, String> hashMap) {
        ArrayList<ShoppingEntity.RecycleGarbageListBean> arrayList = new ArrayList<>();
        arrayList.clear();
        Set<ShoppingEntity.RecycleGarbageListBean> set = hashMap.keySet();
        Iterator iterator = set.iterator();
        BigDecimal totalPoint=new BigDecimal("0");
        while (iterator.hasNext()) {
            ShoppingEntity.RecycleGarbageListBean key = (ShoppingEntity.RecycleGarbageListBean) iterator.next();
            totalPoint=Utils.getNumA_J_NumB(totalPoint.toString(), ""+Utils.round(Utils.getNumA_X_NumB(key.getPoint()+"", hashMap.get(key)),0));
            LogUtil.d("point:"+key.getPoint());
            LogUtil.d("单个数量:"+hashMap.get(key));
            key.setGarbageId(key.getId());
            key.setQuantity(hashMap.get(key));
            key.setWeight(key.getAveragerweight()+"");//平均重量
            key.setTotalPoint(Utils.round(Utils.getNumA_X_NumB(key.getPoint()+"", ""+hashMap.get(key).toString()),0));//单项的总点数，单价*交售的数量=该垃圾品类的总点数
            arrayList.add(key);
        }
        if(iShoppingTypeListListener!=null)
        {
            iShoppingTypeListListener.setShoppingTypeListListener(totalPoint,arrayList);
        }

    }

    /**
     * Adopts the category list by reference and shows its first category's items, so the list must
     * be non-empty. The shared map is kept, and amounts for items found in it still show.
     */
    public ShoppingTypeView setShoppingTypeData(Activity context, ArrayList<ShoppingEntity> list) {
        this.listType = list;
        this.list = list.get(0).getRecycleGarbageList();
        adapterType.updata(context, list);
        adapterTypeDetail.updata(context, list.get(0).getRecycleGarbageList(),hashMap);
        return this;
    }

    public  interface IShoppingTypeListListener{
        void setShoppingTypeListListener(BigDecimal totalPoint, ArrayList<ShoppingEntity.RecycleGarbageListBean> dataList);
    }
}
