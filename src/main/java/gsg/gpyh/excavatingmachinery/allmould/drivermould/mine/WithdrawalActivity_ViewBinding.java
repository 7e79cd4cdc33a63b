/*
 * Connects each @BindView field of WithdrawalActivity to the view with the matching id, and clears
 * those fields again on unbind. The one-argument constructor searches the activity's decor view,
 * and the two-argument one searches any given root. A field whose view is missing or has another
 * type makes Butter Knife throw during construction, naming the field. The binding keeps the
 * target only between construction and unbind, and a second unbind throws instead of clearing
 * again. Once unbind has run, every bound field is null, so any later use of those views in the
 * activity would fail with a NullPointerException.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout set by
    // setContentView are found.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    this.target = target;

    // Each lookup both finds the view and casts it; the quoted text names the field in the error
    // raised when the view is missing.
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
    WithdrawalActivity target = this.target;
    // Guards against a second unbind; the target reference is the only sign that the bindings are
    // still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the references to the views, so the binding holds nothing after
    // unbind returns.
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
