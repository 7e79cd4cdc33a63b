/*
 * Wires the add-car screen's widgets into an AddCarActivity and later releases them. The
 * constructor looks up fifteen views by resource id under a root view and stores each in the
 * activity field of the same name; unbind nulls those fields and drops the activity, so each
 * binding can be unbound only once.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class AddCarActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null value marks the binding as already cleared.
   */
  private AddCarActivity target;

  public AddCarActivity_ViewBinding(AddCarActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public AddCarActivity_ViewBinding(AddCarActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent under source or the view
    // is not of the given class, so removing or retyping a view in the layout breaks binding here.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.vehicleType = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicleType'", TextView.class);
    target.vehicleModel = Utils.findRequiredViewAsType(source, R.id.vehicle_model, "field 'vehicleModel'", TextView.class);
    target.vehicleBrand = Utils.findRequiredViewAsType(source, R.id.vehicle_brand, "field 'vehicleBrand'", TextView.class);
    target.uploadPhotos1 = Utils.findRequiredViewAsType(source, R.id.upload_photos1, "field 'uploadPhotos1'", ImageView.class);
    target.uploadPhotos2 = Utils.findRequiredViewAsType(source, R.id.upload_photos2, "field 'uploadPhotos2'", ImageView.class);
    target.uploadCertificate = Utils.findRequiredViewAsType(source, R.id.upload_certificate, "field 'uploadCertificate'", ImageView.class);
    target.uploadVehicleNameplate = Utils.findRequiredViewAsType(source, R.id.upload_vehicle_nameplate, "field 'uploadVehicleNameplate'", ImageView.class);
    target.licensePlateNumber = Utils.findRequiredViewAsType(source, R.id.license_plate_number, "field 'licensePlateNumber'", EditText.class);
    target.startingPrice = Utils.findRequiredViewAsType(source, R.id.starting_price, "field 'startingPrice'", EditText.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", EditText.class);
    target.tanBan = Utils.findRequiredViewAsType(source, R.id.tan_ban, "field 'tanBan'", EditText.class);
    target.previousStep = Utils.findRequiredViewAsType(source, R.id.previous_step, "field 'previousStep'", Button.class);
    target.submitForReview = Utils.findRequiredViewAsType(source, R.id.submit_for_review, "field 'submitForReview'", Button.class);
  }

  @Override
  public void unbind() {
    AddCarActivity target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.vehicleType = null;
    target.vehicleModel = null;
    target.vehicleBrand = null;
    target.uploadPhotos1 = null;
    target.uploadPhotos2 = null;
    target.uploadCertificate = null;
    target.uploadVehicleNameplate = null;
    target.licensePlateNumber = null;
    target.startingPrice = null;
    target.hour = null;
    target.tanBan = null;
    target.previousStep = null;
    target.submitForReview = null;
  }
}
