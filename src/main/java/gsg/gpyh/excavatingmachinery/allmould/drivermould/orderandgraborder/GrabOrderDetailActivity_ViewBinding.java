/*
 * Binds the grab order detail layout's views onto a GrabOrderDetailActivity's fields and clears
 * them again in unbind. The constructor fills each field by id from a source view and checks its
 * type. unbind nulls the same fields and refuses a second call.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class GrabOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which marks the binding as released.
   */
  private GrabOrderDetailActivity target;

  /**
   * Searches from the decor view, so setContentView must already have run.
   */
  public GrabOrderDetailActivity_ViewBinding(GrabOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id not found under source, or found with a different view class, throws with the quoted
   * field name, and no later field is assigned.
   */
  public GrabOrderDetailActivity_ViewBinding(GrabOrderDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.timeLong = Utils.findRequiredViewAsType(source, R.id.time_long, "field 'timeLong'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", TextView.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unitPrice'", TextView.class);
    target.genus = Utils.findRequiredViewAsType(source, R.id.genus, "field 'genus'", TextView.class);
    target.markUp = Utils.findRequiredViewAsType(source, R.id.mark_up, "field 'markUp'", TextView.class);
    target.depositPaid = Utils.findRequiredViewAsType(source, R.id.deposit_paid, "field 'depositPaid'", TextView.class);
    target.estimatedAmount = Utils.findRequiredViewAsType(source, R.id.estimated_amount, "field 'estimatedAmount'", TextView.class);
    target.relMoneyTotal = Utils.findRequiredViewAsType(source, R.id.rel_money_total, "field 'relMoneyTotal'", RelativeLayout.class);
    // evaluate is the button the activity wires to the grab request.
    target.evaluate = Utils.findRequiredViewAsType(source, R.id.evaluate, "field 'evaluate'", Button.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", TextView.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    target.into = Utils.findRequiredViewAsType(source, R.id.into, "field 'into'", TextView.class);
  }

  @Override
  public void unbind() {
    GrabOrderDetailActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already set the
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each bound view so the activity holds no reference to the released layout.
    target.back = null;
    target.title = null;
    target.startTime = null;
    target.endTime = null;
    target.timeLong = null;
    target.address = null;
    target.type = null;
    target.remarks = null;
    target.unitPrice = null;
    target.genus = null;
    target.markUp = null;
    target.depositPaid = null;
    target.estimatedAmount = null;
    target.relMoneyTotal = null;
    target.evaluate = null;
    target.address2 = null;
    target.linAddress = null;
    target.into = null;
  }
}
