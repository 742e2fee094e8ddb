/*
 * Turns a layout resource id into the binding object for a view that is already inflated. The
 * switch matches the id against seven layouts and calls that binding's constructor, which looks up
 * the layout's own view ids on the given root. Any other id yields null, so the caller gets no
 * binding for it. The multi-view variant, the tag lookup and the BR-id names build nothing and
 * return null or 0 for every input.
 */
package androidx.databinding;

import android.view.View;

import com.ds.dsgame.R;
import com.ds.dsgame.databinding.ActivityFpMobileNumberBinding;
import com.ds.dsgame.databinding.ActivityOtpBinding;
import com.ds.dsgame.databinding.ActivitySetPasswordBinding;
import com.ds.dsgame.databinding.ActivitySignUpBinding;
import com.ds.dsgame.databinding.ItemAdminGuessingBinding;
import com.ds.dsgame.databinding.ItemNotificationBinding;
import com.ds.dsgame.databinding.ItemProgressBinding;

/**
 * DataBindingUtil looks this class up by name; the data-binding compiler would generate it from
 * the layouts. It maps each bound layout to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case must pair a layout with the binding written for it, because the constructor
        // searches for that layout's view ids.
        switch (layoutId) {
            case R.layout.activity_sign_up:
                return new ActivitySignUpBinding(component, view);
            case R.layout.activity_otp:
                return new ActivityOtpBinding(component, view);
            case R.layout.activity_set_password:
                return new ActivitySetPasswordBinding(component, view);
            case R.layout.activity_fp_mobile_number:
                return new ActivityFpMobileNumberBinding(component, view);
            case R.layout.item_progress:
                return new ItemProgressBinding(component, view);
            case R.layout.item_notification:
                return new ItemNotificationBinding(component, view);
            case R.layout.item_admin_guessing:
                return new ItemAdminGuessingBinding(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
