package gsg.gpyh.excavatingmachinery.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

/**
 * Binds each view field of MyCarActivity to its view in ac_my_car. Written by hand in the form of
 * the generated bindings, since no annotation processor runs.
 */
public class MyCarActivity_ViewBinding implements Unbinder {
  private MyCarActivity target;

  /**
   * Uses the window's decor view as the root, so it has to run after setContentView.
   */
  public MyCarActivity_ViewBinding(MyCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCarActivity_ViewBinding(MyCarActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, naming the quoted field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.vehicleType = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicleType'", TextView.class);
    target.vehicleModel = Utils.findRequiredViewAsType(source, R.id.vehicle_model, "field 'vehicleModel'", TextView.class);
    target.vehicleBrand = Utils.findRequiredViewAsType(source, R.id.vehicle_brand, "field 'vehicleBrand'", TextView.class);
    target.licensePlateNumber = Utils.findRequiredViewAsType(source, R.id.license_plate_number, "field 'licensePlateNumber'", EditText.class);
    target.uploadVehicleNameplate = Utils.findRequiredViewAsType(source, R.id.upload_vehicle_nameplate, "field 'uploadVehicleNameplate'", ImageView.class);
    target.uploadPhotos1 = Utils.findRequiredViewAsType(source, R.id.upload_photos1, "field 'uploadPhotos1'", ImageView.class);
    target.uploadPhotos2 = Utils.findRequiredViewAsType(source, R.id.upload_photos2, "field 'uploadPhotos2'", ImageView.class);
    target.uploadCertificate = Utils.findRequiredViewAsType(source, R.id.upload_certificate, "field 'uploadCertificate'", ImageView.class);
    target.startingPrice = Utils.findRequiredViewAsType(source, R.id.starting_price, "field 'startingPrice'", EditText.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", EditText.class);
    target.tanBan = Utils.findRequiredViewAsType(source, R.id.tan_ban, "field 'tanBan'", EditText.class);
    target.previousStep = Utils.findRequiredViewAsType(source, R.id.previous_step, "field 'previousStep'", Button.class);
    target.submitForReview = Utils.findRequiredViewAsType(source, R.id.submit_for_review, "field 'submitForReview'", Button.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    MyCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.vehicleType = null;
    target.vehicleModel = null;
    target.vehicleBrand = null;
    target.licensePlateNumber = null;
    target.uploadVehicleNameplate = null;
    target.uploadPhotos1 = null;
    target.uploadPhotos2 = null;
    target.uploadCertificate = null;
    target.startingPrice = null;
    target.hour = null;
    target.tanBan = null;
    target.previousStep = null;
    target.submitForReview = null;
  }
}
