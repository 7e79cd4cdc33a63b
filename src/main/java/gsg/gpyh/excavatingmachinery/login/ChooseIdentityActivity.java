package gsg.gpyh.excavatingmachinery.login;

import android.os.Bundle;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;

/**
 * After login: the choice between acting as a user and as a driver.
 */
public class ChooseIdentityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose_identity);
    }
}
