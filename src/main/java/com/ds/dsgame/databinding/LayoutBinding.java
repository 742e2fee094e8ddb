/*
 * Gives every binding in this app the same empty data-binding behaviour. There are no variables
 * and no observed fields.
 */
package com.ds.dsgame.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the generated bindings of this app share: the layouts bind no variables, so each binding
 * only holds its views.
 */
public abstract class LayoutBinding extends ViewDataBinding {

    protected LayoutBinding(DataBindingComponent component, View root) {
        // 0 is the local field count: no layout here observes anything, so onFieldChange never has
        // a field to handle.
        super(component, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every id, which tells the caller that the variable is not part of this
        // layout.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
