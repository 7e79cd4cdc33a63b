/*
 * Connects InvoiceListActivity's seven view fields to the views with matching ids, and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view,
 * while the two-argument form accepts any root view. ButterKnife's findRequiredViewAsType fails at
 * bind time if an id is missing or the view has a different class, so a layout change surfaces
 * here and not later as a null field.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class InvoiceListActivity_ViewBinding implements Unbinder {
	private InvoiceListActivity target;

	public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
		// Uses the whole window as the search root, so setContentView must already have run.
		this(target, target.getWindow().getDecorView());
	}

	public InvoiceListActivity_ViewBinding(InvoiceListActivity target, View source) {
		this.target = target;

		target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
		target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", RelativeLayout.class);
		target.imageAll = Utils.findRequiredViewAsType(source, R.id.image_all, "field 'imageAll'", ImageView.class);
		target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
		target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
		target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
	}

	@Override
	public void unbind() {
		InvoiceListActivity target = this.target;
		// A second unbind throws, because target was cleared to null the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields lets the views be collected even if the activity object is still
		// referenced.
		target.back = null;
		target.listView = null;
		target.noData = null;
		target.imageAll = null;
		target.allMoney = null;
		target.number = null;
		target.confirm = null;
	}
}
