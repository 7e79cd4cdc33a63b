/*
 * Offers a one-tap login screen that requires the agreement tick before opening
 * ChooseIdentityActivity. The login_by_phone button instead switches to LoginActivity, the number
 * and code screen, and closes this one.
 */
package gsg.gpyh.excavatingmachinery.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

public class LoginByPhoneActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.operator)
    TextView operator;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.is_check)
    CheckBox isCheck;
    @BindView(R.id.login_by_phone)
    Button loginByPhone;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login_byphone);
        ButterKnife.bind(this);

        context = this;
        initData();
    }

    private void initData() {
        login.setOnClickListener(this);
        loginByPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login:

                // Unlike LoginActivity, nothing is sent or stored here, and no isFirst extra is
                // added to the intent.
                if (isCheck.isChecked()){

                    // This screen is not finished, so returning from ChooseIdentityActivity comes
                    // back here.
                    startActivity(new Intent(context,ChooseIdentityActivity.class));
                }else {
                    ToastUtil.showText(context,"请确认用户协议与隐私协议");

                }

            break;
            case R.id.login_by_phone:
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                // finish() removes this screen so Back from LoginActivity does not return to it.
                finish();
                break;
        }

    }
}
