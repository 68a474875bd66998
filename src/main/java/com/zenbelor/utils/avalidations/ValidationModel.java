/*
 * Pairs one EditText with the ValidationExecutor rule that checks it. isTextEmpty treats a missing
 * view, null text and zero-length text all as empty.
 */
package com.zenbelor.utils.avalidations;

import android.widget.EditText;

/**
 * 一个输入框和检查它的规则
 */
public class ValidationModel {

    private EditText editText;
    private ValidationExecutor validationExecutor;

    public ValidationModel(EditText editText, ValidationExecutor validationExecutor) {
        this.editText = editText;
        this.validationExecutor = validationExecutor;
    }

    public EditText getEditText() {
        return editText;
    }

    public ValidationExecutor getValidationExecutor() {
        return validationExecutor;
    }

    /**
     * 没有输入框或输入框没有文字时为 true
     */
    public boolean isTextEmpty() {
        // Whitespace is not trimmed, so a field holding only spaces counts as not empty.
        return editText == null || editText.getText() == null || editText.getText().toString().isEmpty();
    }
}
