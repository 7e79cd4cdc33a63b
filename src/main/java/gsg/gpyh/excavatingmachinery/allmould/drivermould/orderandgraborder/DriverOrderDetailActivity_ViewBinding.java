/*
 * Binds the views of the driver order detail layout onto the fields of a
 * DriverOrderDetailActivity, and later releases them. The constructor looks up each id under a
 * source view, checks the view's type and stores it on the activity. unbind clears the same
 * fields, so the activity no longer holds the old view tree. A failed lookup stops the constructor
 * part way, leaving only the earlier fields set. unbind may be called only once per binder.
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
import gsg.gpyh.excavatingmachinery.util.RoundImageView;

public class DriverOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private DriverOrderDetailActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every lookup fails.
   */
  public DriverOrderDetailActivity_ViewBinding(DriverOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is not found under source or the view is not of the requested
   * class. The quoted field name goes into that error to point at the failing field. Lines after a
   * failure are not reached, so only the fields before it are assigned.
   */
  public DriverOrderDetailActivity_ViewBinding(DriverOrderDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pj = Utils.findRequiredViewAsType(source, R.id.pj, "field 'pj'", Button.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", Button.class);
    target.onlineConnect = Utils.findRequiredViewAsType(source, R.id.online_connect, "field 'onlineConnect'", Button.class);
    target.lh = Utils.findRequiredViewAsType(source, R.id.lh, "field 'lh'", Button.class);
    target.linDriver = Utils.findRequiredViewAsType(source, R.id.lin_driver, "field 'linDriver'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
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
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", Button.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", Button.class);
    target.linState = Utils.findRequiredViewAsType(source, R.id.lin_state, "field 'linState'", LinearLayout.class);
    // view1 is looked up without a type, so it is stored as a plain View and no class check is
    // made.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.into = Utils.findRequiredViewAsType(source, R.id.into, "field 'into'", TextView.class);
    target.changeTime = Utils.findRequiredViewAsType(source, R.id.change_time, "field 'changeTime'", TextView.class);
    target.reportShow = Utils.findRequiredViewAsType(source, R.id.report_show, "field 'reportShow'", TextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", Button.class);
    target.isOpen = Utils.findRequiredViewAsType(source, R.id.isOpen, "field 'isOpen'", TextView.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", TextView.class);
    target.into2 = Utils.findRequiredViewAsType(source, R.id.into2, "field 'into2'", TextView.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still reaches
    // the activity while a repeated call sees null and throws.
    DriverOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the activity keeps no
    // reference to the released layout.
    target.back = null;
    target.head = null;
    target.name = null;
    target.pj = null;
    target.callPhone = null;
    target.onlineConnect = null;
    target.lh = null;
    target.linDriver = null;
    target.title = null;
    target.orderTime = null;
    target.orderNumber = null;
    target.copy = null;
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
    target.other = null;
    target.state = null;
    target.start = null;
    target.end = null;
    target.linState = null;
    target.view1 = null;
    target.into = null;
    target.changeTime = null;
    target.reportShow = null;
    target.report = null;
    target.isOpen = null;
    target.address2 = null;
    target.into2 = null;
    target.linAddress = null;
  }
}
