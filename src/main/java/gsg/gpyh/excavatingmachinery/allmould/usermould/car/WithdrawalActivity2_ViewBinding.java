/*
 * ButterKnife binding for WithdrawalActivity2: the constructors copy its ten views from a root
 * view into the activity's @BindView fields, and unbind clears them again.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class WithdrawalActivity2_ViewBinding implements Unbinder {
  private WithdrawalActivity2 target;

  /**
   * Uses the window's decor view as root, so every id is looked up in the whole activity layout.
   */
  public WithdrawalActivity2_ViewBinding(WithdrawalActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity2_ViewBinding(WithdrawalActivity2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is absent or of another
    // type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.imageZhi = Utils.findRequiredViewAsType(source, R.id.image_zhi, "field 'imageZhi'", ImageView.class);
    target.linZhi = Utils.findRequiredViewAsType(source, R.id.lin_zhi, "field 'linZhi'", LinearLayout.class);
    target.imageWei = Utils.findRequiredViewAsType(source, R.id.image_wei, "field 'imageWei'", ImageView.class);
    target.linWei = Utils.findRequiredViewAsType(source, R.id.lin_wei, "field 'linWei'", LinearLayout.class);
    target.realNum = Utils.findRequiredViewAsType(source, R.id.real_num, "field 'realNum'", EditText.class);
    target.btAll = Utils.findRequiredViewAsType(source, R.id.bt_all, "field 'btAll'", TextView.class);
    target.canGet = Utils.findRequiredViewAsType(source, R.id.can_get, "field 'canGet'", TextView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TextView.class);
    target.toGet = Utils.findRequiredViewAsType(source, R.id.to_get, "field 'toGet'", Button.class);
  }

  @Override
  public void unbind() {
    WithdrawalActivity2 target = this.target;
    // A second unbind call throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.imageZhi = null;
    target.linZhi = null;
    target.imageWei = null;
    target.linWei = null;
    target.realNum = null;
    target.btAll = null;
    target.canGet = null;
    target.other = null;
    target.toGet = null;
  }
}
