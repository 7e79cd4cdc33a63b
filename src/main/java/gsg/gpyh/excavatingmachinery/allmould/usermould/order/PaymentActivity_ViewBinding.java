/*
 * Connects PaymentActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view, and each lookup requires
 * the id to exist with the given type. unbind can run once per binding and then nulls every field.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the whole window as the search root, so setContentView must have run first, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    // Each call throws an exception naming the field if the id is missing or its view has another
    // type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.toPay = Utils.findRequiredViewAsType(source, R.id.to_pay, "field 'toPay'", Button.class);
    target.imageZhi = Utils.findRequiredViewAsType(source, R.id.image_zhi, "field 'imageZhi'", ImageView.class);
    target.imageWei = Utils.findRequiredViewAsType(source, R.id.image_wei, "field 'imageWei'", ImageView.class);
    target.linZhi = Utils.findRequiredViewAsType(source, R.id.lin_zhi, "field 'linZhi'", LinearLayout.class);
    target.linWei = Utils.findRequiredViewAsType(source, R.id.lin_wei, "field 'linWei'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the activity reference first makes any later unbind fail the check above.
    this.target = null;

    target.back = null;
    target.title = null;
    target.number = null;
    target.cancel = null;
    target.toPay = null;
    target.imageZhi = null;
    target.imageWei = null;
    target.linZhi = null;
    target.linWei = null;
  }
}
