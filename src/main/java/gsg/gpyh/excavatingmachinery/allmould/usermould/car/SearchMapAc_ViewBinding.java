/*
 * Binds the back button, search box, cancel text, map view and result list of the place search
 * screen to their fields, and nulls those fields on unbind; each lookup is required and fails with
 * an exception if the view is missing or of another class.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import gsg.gpyh.excavatingmachinery.R;

public class SearchMapAc_ViewBinding implements Unbinder {
  private SearchMapAc target;

  @UiThread
  public SearchMapAc_ViewBinding(SearchMapAc target) {
    // Needs the activity's content view already set, since the search starts from the window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMapAc_ViewBinding(SearchMapAc target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMapAc target = this.target;
    // Throws on a second call because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the five fields the constructor set.
    target.back = null;
    target.addressDetail = null;
    target.cancel = null;
    target.map = null;
    target.listView = null;
  }
}
