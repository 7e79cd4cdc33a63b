/*
 * Binds the only field, name, of PriceRecycleViewAdapter.ViewHolder to the TextView with id text2,
 * failing when the view is missing or not a TextView. unbind clears it and may run once; a second
 * call throws IllegalStateException.
 */
package gsg.gpyh.excavatingmachinery.adapter2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class PriceRecycleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PriceRecycleViewAdapter.ViewHolder target;

  public PriceRecycleViewAdapter$ViewHolder_ViewBinding(PriceRecycleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.text2, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceRecycleViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
