/*
 * Ties ValidationModel entries to an optional button: execute watches each field so the button is
 * enabled only while every field has text, and validate runs each model's executor in insertion
 * order. add and setButton return this for chaining. Call execute after all models are added,
 * since watchers go only on models present at that moment.
 */
package com.zenbelor.utils.avalidations;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

public class EditTextValidator {

    private android.content.Context context;
    private View button;
    private ArrayList<ValidationModel> validationModels;

    public EditTextValidator(Context context) {
        init(context, null);
    }

    public EditTextValidator(Context context, View button) {
        init(context, button);
    }

    private void init(Context context, View button) {
        this.context = context;
        this.button = button;
        this.validationModels = new ArrayList<>();
    }

    public EditTextValidator setButton(View button) {
        this.button = button;
        return this;
    }

    public EditTextValidator add(ValidationModel validationModel) {
        this.validationModels.add(validationModel);
        return this;
    }

    public EditTextValidator execute() {
        ArrayList<ValidationModel> models = this.validationModels;
        for (ValidationModel model : models) {
            // The loop stops at the first model without an EditText, so later models get no
            // watcher.
            if (model.getEditText() == null)
                break;
            model.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setEnabled();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        // Run once so the button starts in the right state before any typing.
        setEnabled();

        return this;
    }

    /**
     * Net effect: disabled when any model's text is empty, enabled otherwise; with no button
     * nothing changes.
     */
    private void setEnabled() {
        for (ValidationModel model : validationModels) {
            if (button == null) continue;

            if (model.isTextEmpty()) {
                button.setEnabled(false);
                return;
            }
            if (!button.isEnabled()) {
                button.setEnabled(true);
            }

        }

    }

    public boolean validate()
    {
        // Stops at the first failing executor, which shows its own message, so only the first
        // failure is reported; a model missing its executor or EditText ends the loop with true.
        for (ValidationModel model : validationModels) {
            if ((model.getValidationExecutor() == null) || (model.getEditText() == null)) {
                break;
            }
            if (!model.getValidationExecutor().doValidate(this.context, model.getEditText().getText().toString())) {
                return false;
            }

        }
        return true;
    }

    public View getButton() {
        return button;
    }
}
