// Stand-in for androidx.databinding.DataBindingUtil (data-binding runtime, not served): the
// default component and the binding of an inflated layout through the app's mapper.
package androidx.databinding;

import android.view.View;

public final class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
    /**
     * Always null, because this stub has no setDefaultComponent, which the library offers for
     * changing it.
     */
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }
}
