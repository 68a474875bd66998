/*
 * Renders one category's items with a picture, name, price per unit and a quantity field, and
 * filters what is typed into that field. Each bind attaches a CustomTextWatcher. It checks input
 * against a pattern chosen by the item's unit type, reverts rejected text to the row's last
 * accepted value, and reports either a parsed amount or a removal through ITypeDetailListener.
 * Fields are pre-filled from the quantity map ShoppingTypeView shares, so values reappear when a
 * category is shown again. The filter methods pass accepted values back through the shared oldText
 * field.
 */
package com.zenbelor.view.custom.shoppingtype.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ShoppingEntity;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.view.custom.shoppingtype.Interface.ITypeDetailListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.x;

public class AdapterTypeDetail extends RecyclerView.Adapter<AdapterTypeDetail.ViewHolder> {
    Context context;
    ArrayList<ShoppingEntity.RecycleGarbageListBean> list;
    /**
     * Same map instance ShoppingTypeView owns; this adapter only reads it for display and never
     * writes to it.
     */
    HashMap<ShoppingEntity.RecycleGarbageListBean, String> hashMap = null;
    public ITypeDetailListener iTypeDetailListener;
    ShoppingEntity.RecycleGarbageListBean garbageListBean;

    public void setiTypeDetailListener(ITypeDetailListener iTypeDetailListener) {
        this.iTypeDetailListener = iTypeDetailListener;
    }

    public AdapterTypeDetail(Context context, ArrayList<ShoppingEntity.RecycleGarbageListBean> list, HashMap<ShoppingEntity.RecycleGarbageListBean, String> hashMap) {
        this.context = context;
        this.list = list;
        this.hashMap = hashMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adaptertypedetail, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull final ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);//防止items在滚动时复用
        garbageListBean = list.get(position);
        x.image().bind(holder.imgPic, list.get(position).getPic());
        holder.tvName.setText(TextUtils.getStringText(list.get(position).getGarbage()));
        holder.tvPrice.setText(list.get(position).getPoint() + "睿积分/" + list.get(position).getUnit());
        holder.etNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // With a null or empty map every field is cleared; otherwise only items present in the map
        // get their text set.
        if (hashMap != null && hashMap.size() > 0) {
            if (hashMap.containsKey(list.get(position))) {
                holder.etNum.setText(hashMap.get(list.get(position)));
            }
        } else {
            holder.etNum.setText("");
        }
        // The tag keeps the watcher added on the last bind so it can be removed first; without
        // this, rebinds would stack watchers and one keystroke would report several positions.
        if (holder.etNum.getTag(R.id.etNum) instanceof CustomTextWatcher) {
            holder.etNum.removeTextChangedListener((CustomTextWatcher) holder.etNum.getTag(R.id.etNum));
        }
        // Created after the text is set, so its lastText starts from the value just shown.
        CustomTextWatcher customTextWatcher = new CustomTextWatcher(position, holder.etNum);
        holder.etNum.addTextChangedListener(customTextWatcher);
        holder.etNum.setTag(R.id.etNum, customTextWatcher);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updata(Context context, ArrayList<ShoppingEntity.RecycleGarbageListBean> list, HashMap<ShoppingEntity.RecycleGarbageListBean, String> hashMap) {
        this.context = context;
        this.list = list;
        this.hashMap = hashMap;
        refresh();
    }

    public void updataHashMap(HashMap<ShoppingEntity.RecycleGarbageListBean, String> hashMap) {

        this.hashMap = hashMap;
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic;
        TextView tvName;
        TextView tvPrice;
        EditText etNum;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.imgPic);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            etNum = itemView.findViewById(R.id.etNum);

        }
    }

    CustomTextWatcher customTextWatcher = null;

    class CustomTextWatcher implements TextWatcher {
        int position = 0;
        EditText editText;
        /**
         * Last text this row accepted; it is copied into oldText before filtering so a rejected
         * input reverts to this row's value rather than another row's.
         */
        String lastText = "";

        public CustomTextWatcher(int position, EditText editText) {
            this.editText = editText;
            this.position = position;
            this.lastText = editText.getText().toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String temp = null;
                oldText = lastText;
                // Exact unit type 0.2 allows one decimal digit and 0.23 up to two; any other value
                // allows only whole numbers from 1 to 99.
                if (list.get(position).getUnittype() == 0.2) {
                    temp = stringFilter2(s.toString());
                } else if (list.get(position).getUnittype() == 0.23) {
                    temp = stringFilter3(s.toString());
                } else {
                    temp = stringFilter(s.toString());
                }
                // Picks up the value a filter just accepted, because the filters store each match
                // in oldText.
                lastText = oldText;
                if (!s.toString().equals(temp)) {
                    // Writing the reverted text re-enters this watcher; that inner pass sees
                    // already accepted text and makes no further change. The cursor is then moved
                    // to the end.
                    editText.setText(temp);
                    editText.setSelection(temp.toString().length());
                }
                if (android.text.TextUtils.isEmpty(editText.getText().toString())) {
                    // Resetting lastText makes the next rejected input revert to an empty field
                    // rather than to an older value.
                    lastText = "";
                    if (iTypeDetailListener != null) {
                        iTypeDetailListener.setRemoveListener(position, list.get(position));
                    }
                } else {
                    if (iTypeDetailListener != null) {
                        // temp is the accepted text, so the reported amount matches what the field
                        // now shows.
                        iTypeDetailListener.setEditTextListener(position, list.get(position), Utils.getNumA(temp));
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
                // list.get(position) throws this when position is past the current list's end; it
                // is shown as a toast instead of being propagated.
                Toast.makeText(context, "ex:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This is one field for all rows. Each row's watcher loads its own last accepted text here
     * before filtering, and that is what a rejected input reverts to.
     */
    String oldText = "";

    /**
     * Whole numbers 1 to 99 with no leading zero: "7" and "42" are accepted and stored in oldText,
     * while "0" or "123" return oldText, for example "12" when "123" is typed. Empty input returns
     * "" without touching oldText.
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        if (str.length() > 0) {
            String regex = "(^([1-9]{1})$)|((^([1-9]{1})([0-9]{1})$))";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(str);
            if (m.matches()) {
                oldText = str;
                return str;
            } else {
                return oldText;
            }
        } else {
            return "";
        }
    }

    /**
     * 字符过滤:仅仅允许输入数字，和一个小数
     */
    public String stringFilter2(String str) throws PatternSyntaxException {
        // Accepts 0 to 99, a trailing point, and one digit after it, such as "3.5" or "12.5",
        // while "3.55" reverts to "3.5". A zero after the point passes only after a single leading
        // digit from 1 to 9, so "5.0" is accepted and "0.0" is not.
        if (str.length() > 0) {
            String regex = "(^([0-9]{1})$)|((^([1-9]{1})([0-9]{1})$))|(^([0-9]{1})([.])$)|(^([1-9]{1})([0-9]{1})([.])$)|(^([0-9]{1})([.])([1-9]{1})$)|(^([1-9]{1})([.])([0-9]{1})$)|(^([1-9]{1})([0-9]{1})([.])([1-9]{1})$)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(str);
            if (m.matches()) {
                oldText = str;
                return str;
            } else {
                return oldText;
            }
        } else {
            return "";
        }
    }

    /**
     * 字符过滤:仅仅允许输入数字，和一个小数,小数点后面的数字只能有两位
     */
    public String stringFilter3(String str) throws PatternSyntaxException {
        // Allows up to two decimal places: "0.05" and "12.34" are accepted, while "12.345" reverts
        // to "12.34". Accepting and reverting work as in stringFilter.
        if (str.length() > 0) {
            String regex = "(^([0-9]{1})$)|((^([1-9]{1})([0-9]{1})$))|(^([0-9]{1})([.])$)|(^([1-9]{1})([0-9]{1})([.])$)|(^([0-9]{1})([.])([1-9]{1})$)|(^([0-9]{1})([.])([0-9]{1})([1-9]{1})$)|(^([0-9]{1})([.])([0-9]{1})$)|(^([0-9]{1})([.])([0-9]{1})$)([1-9]{1})|(^([1-9]{1})([.])([0-9]{1})$)|(^([1-9]{1})([0-9]{1})([.])([0-9]{1})$)|(^([1-9]{1})([0-9]{1})([.])([0-9]{1})([0-9]{1})$)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(str);
            if (m.matches()) {
                oldText = str;
                return str;
            } else {
                return oldText;
            }
        } else {
            return "";
        }
    }
}
