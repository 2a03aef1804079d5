package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data binding runtime (not served here): a binding holds its layout's root view.
 */
public abstract class ViewDataBinding {
    private final View mRoot;

    /**
     * Component ignored; library bindings keep it.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
