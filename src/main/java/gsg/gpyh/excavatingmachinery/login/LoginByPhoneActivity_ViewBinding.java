/*
 * Fills LoginByPhoneActivity's five @BindView fields from a source view and clears them in unbind.
 * Binding happens in the constructor, and a second unbind throws.
 */
package gsg.gpyh.excavatingmachinery.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class LoginByPhoneActivity_ViewBinding implements Unbinder {
  private LoginByPhoneActivity target;

  public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target) {
    // Uses the activity window's decor view as the source, so setContentView must run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or holds a different view type, so every bound
    // view must exist in ac_login_byphone.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.isCheck = Utils.findRequiredViewAsType(source, R.id.is_check, "field 'isCheck'", CheckBox.class);
    target.loginByPhone = Utils.findRequiredViewAsType(source, R.id.login_by_phone, "field 'loginByPhone'", Button.class);
  }

  @Override
  public void unbind() {
    LoginByPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which is what makes a repeated unbind throw.
    this.target = null;

    target.phoneNumber = null;
    target.operator = null;
    target.login = null;
    target.isCheck = null;
    target.loginByPhone = null;
  }
}
