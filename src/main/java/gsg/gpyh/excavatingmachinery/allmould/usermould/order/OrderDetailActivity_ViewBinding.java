/*
 * Connects OrderDetailActivity's view fields to views in its layout by id, and clears them all on
 * unbind. Construction looks up each id under the given root, or under the window's decor view for
 * the one-argument form, and writes the view into the matching field. The fields cover several
 * sections of the layout: header and contact buttons, order times and address, price lines, and
 * containers such as lin_pay, lin_completed and lin_cancel that hold the action buttons. Every
 * lookup is required, so any id missing from the layout makes binding fail immediately.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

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

public class OrderDetailActivity_ViewBinding implements Unbinder {
	private OrderDetailActivity target;

	public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
		// Delegates with the decor view as root, which only works after the activity's content
		// view has been set.
		this(target, target.getWindow().getDecorView());
	}

	public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
		// The target is stored first so that unbind can later find the fields to clear.
		this.target = target;

		target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
		// head is checked against RoundImageView from the app's util package, so the layout must
		// use that class for this id and not a plain ImageView.
		target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RoundImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.pj = Utils.findRequiredViewAsType(source, R.id.pj, "field 'pj'", Button.class);
		target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", Button.class);
		target.onlineConnect = Utils.findRequiredViewAsType(source, R.id.online_connect, "field 'onlineConnect'", Button.class);
		target.lh = Utils.findRequiredViewAsType(source, R.id.lh, "field 'lh'", Button.class);
		// lin_driver is a LinearLayout container, separate from the buttons found just above it,
		// so the activity can treat that group as one view.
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
		// rel_money_total is the only RelativeLayout looked up here; the other containers are
		// LinearLayouts.
		target.relMoneyTotal = Utils.findRequiredViewAsType(source, R.id.rel_money_total, "field 'relMoneyTotal'", RelativeLayout.class);
		target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TextView.class);
		target.toPay = Utils.findRequiredViewAsType(source, R.id.to_pay, "field 'toPay'", Button.class);
		target.outlinePay = Utils.findRequiredViewAsType(source, R.id.outline_pay, "field 'outlinePay'", Button.class);
		// lin_pay, lin_completed and lin_cancel are bound as containers next to the buttons looked
		// up near them, such as to_pay, evaluate and cancel_order.
		target.linPay = Utils.findRequiredViewAsType(source, R.id.lin_pay, "field 'linPay'", LinearLayout.class);
		target.again = Utils.findRequiredViewAsType(source, R.id.again, "field 'again'", Button.class);
		target.evaluate = Utils.findRequiredViewAsType(source, R.id.evaluate, "field 'evaluate'", Button.class);
		target.linCompleted = Utils.findRequiredViewAsType(source, R.id.lin_completed, "field 'linCompleted'", LinearLayout.class);
		target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", Button.class);
		target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
		target.reportShow = Utils.findRequiredViewAsType(source, R.id.report_show, "field 'reportShow'", TextView.class);
		target.addOtherMoney = Utils.findRequiredViewAsType(source, R.id.add_other_money, "field 'addOtherMoney'", TextView.class);
		// Unlike the other ids, which use underscores, this id is written isOpen, and it is bound
		// as a TextView.
		target.isOpen = Utils.findRequiredViewAsType(source, R.id.isOpen, "field 'isOpen'", TextView.class);
		target.toPayDj = Utils.findRequiredViewAsType(source, R.id.to_pay_dj, "field 'toPayDj'", Button.class);
		target.linCancel = Utils.findRequiredViewAsType(source, R.id.lin_cancel, "field 'linCancel'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// Reads the target before clearing it, so a repeated unbind is detected and the fields
		// below are cleared only once.
		OrderDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clears every field set in the constructor, in the same order. A field added there must
		// also be nulled here, or its view stays referenced after unbind.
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
		target.toPay = null;
		target.outlinePay = null;
		target.linPay = null;
		target.again = null;
		target.evaluate = null;
		target.linCompleted = null;
		target.cancelOrder = null;
		target.stateTv = null;
		target.reportShow = null;
		target.addOtherMoney = null;
		target.isOpen = null;
		target.toPayDj = null;
		target.linCancel = null;
	}
}
