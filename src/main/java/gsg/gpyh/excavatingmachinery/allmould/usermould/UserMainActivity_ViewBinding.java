/*
 * Fills UserMainActivity's annotated view fields by resource id from a root view and clears them
 * again on unbind. Every lookup is required to exist and to have the declared type.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class UserMainActivity_ViewBinding implements Unbinder {
  private UserMainActivity target;

  public UserMainActivity_ViewBinding(UserMainActivity target) {
    // Uses the window decor view as the root, so the layout must already be set; UserMainActivity
    // binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UserMainActivity_ViewBinding(UserMainActivity target, View source) {
    this.target = target;

    // The field description string only appears in the error raised when the view is missing or of
    // the wrong type.
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", FrameLayout.class);
    target.idTabImg1 = Utils.findRequiredViewAsType(source, R.id.id_tab_img1, "field 'idTabImg1'", ImageButton.class);
    target.idTab1 = Utils.findRequiredViewAsType(source, R.id.id_tab1, "field 'idTab1'", LinearLayout.class);
    target.idTabImg2 = Utils.findRequiredViewAsType(source, R.id.id_tab_img2, "field 'idTabImg2'", ImageButton.class);
    target.idTab2 = Utils.findRequiredViewAsType(source, R.id.id_tab2, "field 'idTab2'", LinearLayout.class);
    target.idTabImg3 = Utils.findRequiredViewAsType(source, R.id.id_tab_img3, "field 'idTabImg3'", ImageButton.class);
    target.idTab3 = Utils.findRequiredViewAsType(source, R.id.id_tab3, "field 'idTab3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserMainActivity target = this.target;
    // A second unbind throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idContent = null;
    target.idTabImg1 = null;
    target.idTab1 = null;
    target.idTabImg2 = null;
    target.idTab2 = null;
    target.idTabImg3 = null;
    target.idTab3 = null;
  }
}
