/*
 * Connects each view field of InvoiceActivity to its view in the layout by id, and clears them all
 * again on unbind. Only the activity's fields are written, and the activity holds no other
 * reference to this object.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * With no source given, views are looked up from the activity window's decor view, so the
   * content view must already be set.
   */
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id and casts it to the field's type; ButterKnife's required
   * lookup throws when the id is missing, and the quoted field name appears in that error.
   */
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.imageCompany = Utils.findRequiredViewAsType(source, R.id.image_company, "field 'imageCompany'", ImageView.class);
    target.imagePerson = Utils.findRequiredViewAsType(source, R.id.image_person, "field 'imagePerson'", ImageView.class);
    target.taitou = Utils.findRequiredViewAsType(source, R.id.taitou, "field 'taitou'", EditText.class);
    target.shuihao = Utils.findRequiredViewAsType(source, R.id.shuihao, "field 'shuihao'", EditText.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.deliveryAddDistrict = Utils.findRequiredViewAsType(source, R.id.deliveryAddDistrict, "field 'deliveryAddDistrict'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's view references; any use after unbind finds
    // null fields.
    target.back = null;
    target.imageCompany = null;
    target.imagePerson = null;
    target.taitou = null;
    target.shuihao = null;
    target.person = null;
    target.phone = null;
    target.address = null;
    target.confirm = null;
    target.title = null;
    target.deliveryAddDistrict = null;
    target.email = null;
    target.content = null;
  }
}
