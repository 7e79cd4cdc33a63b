/*
 * Assigns each view field of the invite screen to the view with its id, cast to the field's type,
 * and clears the fields again on unbind. The one-argument constructor uses the activity's decor
 * view as the root for the lookups and hands off to the two-argument one, which does them.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class InviteAPrizeActivity2_ViewBinding implements Unbinder {
  private InviteAPrizeActivity2 target;

  public InviteAPrizeActivity2_ViewBinding(InviteAPrizeActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has a different type, so a mismatched
   * layout fails at bind time and not later.
   */
  public InviteAPrizeActivity2_ViewBinding(InviteAPrizeActivity2 target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    target.toInvite = Utils.findRequiredViewAsType(source, R.id.to_invite, "field 'toInvite'", Button.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.immediateWithdrawal = Utils.findRequiredViewAsType(source, R.id.immediate_withdrawal, "field 'immediateWithdrawal'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.personNumber = Utils.findRequiredViewAsType(source, R.id.person_number, "field 'personNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteAPrizeActivity2 target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rule = null;
    target.toInvite = null;
    target.number = null;
    target.immediateWithdrawal = null;
    target.listView = null;
    target.personNumber = null;
  }
}
