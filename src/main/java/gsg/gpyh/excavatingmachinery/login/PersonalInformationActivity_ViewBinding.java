/*
 * Implements Butterknife's Unbinder for PersonalInformationActivity. The constructors assign nine
 * view fields of the activity from a root view, and unbind clears them. The one-argument
 * constructor searches the window's decor view, so it must run after setContentView; the
 * two-argument form takes any root view. The binding holds the activity until unbind, which may be
 * called only once.
 */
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
 * Binds the views of PersonalInformationActivity in ac_personal_information by id, including the
 * two ID card slots. Written by hand in the form of the generated bindings.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already undone.
   */
  private PersonalInformationActivity target;

  /**
   * Delegates with the decor view as the search root.
   */
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.uploadPortrait = Utils.findRequiredViewAsType(source, R.id.upload_portrait, "field 'uploadPortrait'", ImageView.class);
    target.uploadTheNational = Utils.findRequiredViewAsType(source, R.id.upload_the_national, "field 'uploadTheNational'", ImageView.class);
    target.uploadPhotos = Utils.findRequiredViewAsType(source, R.id.upload_photos, "field 'uploadPhotos'", ImageView.class);
    target.uploadDriversLicense = Utils.findRequiredViewAsType(source, R.id.upload_drivers_license, "field 'uploadDriversLicense'", ImageView.class);
    target.uploadOperationCertificate = Utils.findRequiredViewAsType(source, R.id.upload_operation_certificate, "field 'uploadOperationCertificate'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared first; a second call finds null and throws.
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any use of them after
    // unbind meets null.
    target.back = null;
    target.title = null;
    target.uploadPortrait = null;
    target.uploadTheNational = null;
    target.uploadPhotos = null;
    target.uploadDriversLicense = null;
    target.uploadOperationCertificate = null;
    target.next = null;
    target.name = null;
  }
}
