/*
 * Binds the ten widgets of the driver settings screen to the fields of a DriverSettingActivity,
 * finding each view by resource id under a root and checking its class. unbind detaches the
 * activity and nulls the same ten fields, and a second call throws.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class DriverSettingActivity_ViewBinding implements Unbinder {
  private DriverSettingActivity target;

  public DriverSettingActivity_ViewBinding(DriverSettingActivity target) {
    // The window's decor view is the search root, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DriverSettingActivity_ViewBinding(DriverSettingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linCooperationAgreement = Utils.findRequiredViewAsType(source, R.id.lin_cooperation_agreement, "field 'linCooperationAgreement'", LinearLayout.class);
    target.linAppClause = Utils.findRequiredViewAsType(source, R.id.lin_app_clause, "field 'linAppClause'", LinearLayout.class);
    target.linAboutApp = Utils.findRequiredViewAsType(source, R.id.lin_about_app, "field 'linAboutApp'", LinearLayout.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    target.loginOut = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'loginOut'", Button.class);
    target.linDelete = Utils.findRequiredViewAsType(source, R.id.lin_delete, "field 'linDelete'", LinearLayout.class);
    // A LinearLayout is required here; a different class under this id makes the lookup throw with
    // the field named in the message.
    target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", LinearLayout.class);
    target.isCheck = Utils.findRequiredViewAsType(source, R.id.is_check, "field 'isCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DriverSettingActivity target = this.target;
    // The null target left by the first unbind makes any later call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.linCooperationAgreement = null;
    target.linAppClause = null;
    target.linAboutApp = null;
    target.linAddress = null;
    target.loginOut = null;
    target.linDelete = null;
    target.link = null;
    target.isCheck = null;
  }
}
