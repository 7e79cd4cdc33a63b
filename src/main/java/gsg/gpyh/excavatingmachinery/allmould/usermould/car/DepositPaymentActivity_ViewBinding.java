/*
 * Wires DepositPaymentActivity's annotated view fields to views found by id in a given root, and
 * clears them again on unbind. Binding fills all nine fields at once; unbind nulls them and may be
 * called only once.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class DepositPaymentActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as spent.
     */
    private DepositPaymentActivity target;

    public DepositPaymentActivity_ViewBinding(DepositPaymentActivity target) {
        // With no root given, lookups start at the window's decor view, so the content view must
        // be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DepositPaymentActivity_ViewBinding(DepositPaymentActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time when the id is absent or the view is not of the stated
        // class, and the quoted field name goes into that message.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.imageZhi = Utils.findRequiredViewAsType(source, R.id.image_zhi, "field 'imageZhi'", ImageView.class);
        target.imageWei = Utils.findRequiredViewAsType(source, R.id.image_wei, "field 'imageWei'", ImageView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
        target.toPay = Utils.findRequiredViewAsType(source, R.id.to_pay, "field 'toPay'", Button.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.linZhi = Utils.findRequiredViewAsType(source, R.id.lin_zhi, "field 'linZhi'", LinearLayout.class);
        target.linWei = Utils.findRequiredViewAsType(source, R.id.lin_wei, "field 'linWei'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DepositPaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes any second unbind throw instead
        // of repeating the work.
        this.target = null;

        target.back = null;
        target.number = null;
        target.imageZhi = null;
        target.imageWei = null;
        target.cancel = null;
        target.toPay = null;
        target.title = null;
        target.linZhi = null;
        target.linWei = null;
    }
}
