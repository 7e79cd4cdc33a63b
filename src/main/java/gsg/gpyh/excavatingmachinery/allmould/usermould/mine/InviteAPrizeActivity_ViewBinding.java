/*
 * Connects the activity's seven annotated view fields to views found by id in a source view, and
 * clears them again on unbind. Each lookup throws an exception naming the field if the id is
 * missing or the view has another type.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class InviteAPrizeActivity_ViewBinding implements Unbinder {
    private InviteAPrizeActivity target;

    public InviteAPrizeActivity_ViewBinding(InviteAPrizeActivity target) {
        // Looks views up from the window's decor view, so every id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public InviteAPrizeActivity_ViewBinding(InviteAPrizeActivity target, View source) {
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
        InviteAPrizeActivity target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's references to its views.
        target.back = null;
        target.rule = null;
        target.toInvite = null;
        target.number = null;
        target.immediateWithdrawal = null;
        target.listView = null;
        target.personNumber = null;
    }
}
