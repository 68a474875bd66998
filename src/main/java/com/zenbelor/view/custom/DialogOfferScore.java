/*
 * Builds an input dialog for granting or deducting one of three kinds of points or items, with a
 * title made of the action plus the kind. The constructor inflates the layout, sets the title and
 * hint, and wires Cancel to dismiss and OK to commit. commit checks that the typed amount is a
 * positive integer and dismisses the dialog. It then hands the amount, the change code and the
 * kind to the IRefresh set through setCallBackListener, and that callback does the request and
 * refresh.
 */
package com.zenbelor.view.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;

/**
 * 住户详情里赠送/扣除睿积分、积分、环保袋的输入框。
 * 确定后把数量、变动类型和种类交给 IRefresh，由页面调接口，成功后页面自己刷新。
 */
public class DialogOfferScore {

    /**
     * 变动类型：0 增加，1 扣除（与福利变动记录的 changeType 一致）
     */
    public static final String CHANGE_ADD = "0";
    public static final String CHANGE_REDUCE = "1";

    private final Activity context;
    private final int type;         //1=睿积分，2=爱心积分，3=环保袋
    private final boolean isAdd;    //true=增加，false=扣除
    private final AlertDialog alertDialog;
    private final View view;
    private final EditText etNumber;
    /**
     * Optional. If it is never set, OK still validates and dismisses, but nothing is reported.
     */
    private IRefresh iRefresh;

    /**
     * commit calls this with the amount as a decimal string, then CHANGE_ADD or CHANGE_REDUCE,
     * then the type given to the constructor.
     */
    public interface IRefresh {
        /**
         * @param view      对话框视图
         * @param unitPrice 输入的数量
         * @param number    变动类型，0 增加，1 扣除
         * @param checkedID 种类，1 睿积分，2 积分，3 环保袋
         */
        void refreshUI(View view, String unitPrice, String number, int checkedID);
    }

    public DialogOfferScore(Activity context, int type, boolean isAdd) {
        this.context = context;
        this.type = type;
        this.isAdd = isAdd;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_offer_score, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dos_tv_title);
        etNumber = (EditText) view.findViewById(R.id.dos_et_number);
        Button btnCancel = (Button) view.findViewById(R.id.dos_btn_cancel);
        Button btnOk = (Button) view.findViewById(R.id.dos_btn_ok);
        // An unknown type makes getTypeName return an empty string, so the title is only the
        // action word.
        String action = isAdd ? "赠送" : "扣除";
        tvTitle.setText(action + getTypeName());
        etNumber.setHint("请输入" + action + "数量");
        alertDialog = new AlertDialog.Builder(context).setView(view).create();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private String getTypeName() {
        switch (type) {
            case 1:
                return "睿积分";
            case 2:
                return "积分";
            case 3:
                return "环保袋";
            default:
                return "";
        }
    }

    public void setCallBackListener(IRefresh iRefresh) {
        this.iRefresh = iRefresh;
    }

    public void showDialog() {
        // Skips showing while the activity is finishing or when the dialog is already up.
        if (!context.isFinishing() && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    //数量须为正整数
    private void commit() {
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(context, "请输入数量", Toast.LENGTH_SHORT).show();
            return;
        }
        int amount;
        try {
            // Non-numeric text and values beyond int range both throw here. They fall to 0 and get
            // the same must-be-positive toast as 0, for example 99999999999.
            amount = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            Toast.makeText(context, "数量须大于0", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog closes before the callback. The amount is rebuilt from the parsed int, so
        // input 007 is reported as 7.
        alertDialog.dismiss();
        if (iRefresh != null) {
            iRefresh.refreshUI(view, String.valueOf(amount), isAdd ? CHANGE_ADD : CHANGE_REDUCE, type);
        }
    }
}
