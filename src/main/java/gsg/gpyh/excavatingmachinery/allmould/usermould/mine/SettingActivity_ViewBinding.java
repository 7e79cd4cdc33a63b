/*
 * Binds each annotated view field of SettingActivity to its view by id and clears the fields again
 * on unbind. Lookups require each view to exist with the declared type.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so all of the activity's views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.linDriverBlack = Utils.findRequiredViewAsType(source, R.id.lin_driver_black, "field 'linDriverBlack'", LinearLayout.class);
    target.linAppClause = Utils.findRequiredViewAsType(source, R.id.lin_app_clause, "field 'linAppClause'", LinearLayout.class);
    target.linAboutApp = Utils.findRequiredViewAsType(source, R.id.lin_about_app, "field 'linAboutApp'", LinearLayout.class);
    target.loginOut = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'loginOut'", Button.class);
    target.linDelete = Utils.findRequiredViewAsType(source, R.id.lin_delete, "field 'linDelete'", LinearLayout.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", LinearLayout.class);
    target.isCheck = Utils.findRequiredViewAsType(source, R.id.is_check, "field 'isCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be freed once unbind has run.
    target.back = null;
    target.linDriverBlack = null;
    target.linAppClause = null;
    target.linAboutApp = null;
    target.loginOut = null;
    target.linDelete = null;
    target.link = null;
    target.isCheck = null;
  }
}
