/*
 * Wires EditAddressActivity's annotated view fields to views found by id in a root view and nulls
 * them on unbind. All seven fields are filled in one constructor call; unbind works once, and a
 * second call throws.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which uses null to detect an earlier unbind.
     */
    private EditAddressActivity target;

    public EditAddressActivity_ViewBinding(EditAddressActivity target) {
        // Without a root the decor view is searched, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class fails here, naming the quoted field.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", EditText.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.mailList = Utils.findRequiredViewAsType(source, R.id.mail_list, "field 'mailList'", Button.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    }

    @Override
    public void unbind() {
        EditAddressActivity target = this.target;
        // A second unbind throws because the first one already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.address = null;
        target.addressDetail = null;
        target.name = null;
        target.phone = null;
        target.mailList = null;
        target.save = null;
    }
}
