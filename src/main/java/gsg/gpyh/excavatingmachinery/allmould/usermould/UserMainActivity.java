/*
 * Runs the user-side home screen: three tab rows switch three fragments inside one content frame
 * by hiding every fragment that exists and then showing or adding the chosen one. On creation it
 * binds the views, takes up any fragments the fragment manager restored by tag, and wires the tab
 * clicks. It then fires three dictionary requests, each saving the first returned number value
 * into shared preferences under its dictionary code, selects the first tab and sets the push
 * alias. The three fragment fields are shared by selectTab and hideFragments, and null means that
 * tab has not been added yet.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.ByCarFragment;
import gsg.gpyh.excavatingmachinery.allmould.usermould.mine.MineUserFragment;
import gsg.gpyh.excavatingmachinery.allmould.usermould.order.OrderFragment;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.DictionaryResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

//用户端首页

public class UserMainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_content)
    FrameLayout idContent;
    @BindView(R.id.id_tab_img1)
    ImageButton idTabImg1;
    @BindView(R.id.id_tab1)
    LinearLayout idTab1;
    @BindView(R.id.id_tab_img2)
    ImageButton idTabImg2;
    @BindView(R.id.id_tab2)
    LinearLayout idTab2;
    @BindView(R.id.id_tab_img3)
    ImageButton idTabImg3;
    @BindView(R.id.id_tab3)
    LinearLayout idTab3;
    /**
     * Holds the activity itself and serves as the context for every tab icon drawable lookup.
     */
    private Context context;
    /**
     * Each fragment field stays null until its tab is first selected or a restored fragment is
     * found by tag; selectTab uses null to choose between add and show, and hideFragments skips
     * nulls.
     */
    private ByCarFragment byCarFragment;
    private OrderFragment orderFragment;
    private MineUserFragment mineUserFragment;
    /**
     * Each holds the parsed response of the matching Dictionary call and is read only inside that
     * call's own callback.
     */
    DictionaryResult dictionaryResult1;
    DictionaryResult dictionaryResult2;
    DictionaryResult dictionaryResult3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_main);
        ButterKnife.bind(this);
        context = this;
        // After a recreation the fragment manager has already restored the tabs that were added,
        // so they are taken up again by their tags instead of being added a second time.
        byCarFragment = (ByCarFragment) getSupportFragmentManager().findFragmentByTag("byCar");
        orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag("order");
        mineUserFragment = (MineUserFragment) getSupportFragmentManager().findFragmentByTag("mine");
        // initData runs after the tag lookups, so the first tab selection shows a restored
        // fragment rather than adding a second copy.
        initData();
    }

    private void initData() {
        idTab1.setOnClickListener(this);
        idTab2.setOnClickListener(this);
        idTab3.setOnClickListener(this);

        // The three requests are fired without waiting for each other, and each callback writes
        // only its own preference key, so the order they finish in does not matter; a failure
        // writes nothing and leaves any earlier stored value in place.
        Dictionary1();
        Dictionary2();
        Dictionary3();
        // performClick goes through onClick, so the icons are reset and tab one gets its selected
        // icon and fragment exactly as on a user tap.
        idTab1.performClick();

        //以用户唯一码设置推送别名,便于推送到指定用户
        JPushInterface.setAlias(getApplicationContext(), 1, SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));

    }

    //字典
    public void Dictionary1() {
        // Page 1 with page size 1 asks for a single entry for the dictionary code; only the first
        // element of the result list is ever read.
        final RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "1");
        params.put("dictCode", "NewOrderRefreshInterval");
        HttpRequest.Dictionary(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dictionaryResult1 = (DictionaryResult) responseObj;
                if (dictionaryResult1 != null) {
                    // A null result list or an empty one writes nothing, so get(0) below is
                    // reached only when at least one entry exists.
                    if (dictionaryResult1.getResultData() != null && dictionaryResult1.getResultData().size() > 0) {
                        // The value is stored as its string form; for example a first entry whose
                        // number value is 30 is saved as "30" under the key
                        // "NewOrderRefreshInterval".
                        SharedPreferencesHelper.getInstance().putString("NewOrderRefreshInterval", String.valueOf(dictionaryResult1.getResultData().get(0).getDictNumberValue()));
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    //字典
    public void Dictionary2() {
        final RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "1");
        params.put("dictCode", "OrderStatusRefreshInterval");
        HttpRequest.Dictionary(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dictionaryResult2 = (DictionaryResult) responseObj;
                if (dictionaryResult2 != null) {
                    if (dictionaryResult2.getResultData() != null && dictionaryResult2.getResultData().size() > 0) {
                        // Same pattern as above, keyed by "OrderStatusRefreshInterval"; nothing is
                        // stored when the list is null or empty.
                        SharedPreferencesHelper.getInstance().putString("OrderStatusRefreshInterval", String.valueOf(dictionaryResult2.getResultData().get(0).getDictNumberValue()));
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    //字典
    public void Dictionary3() {
        final RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "1");
        params.put("dictCode", "AppointmentTimeRefreshInterval");
        HttpRequest.Dictionary(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dictionaryResult3 = (DictionaryResult) responseObj;
                if (dictionaryResult3 != null) {
                    if (dictionaryResult3.getResultData() != null && dictionaryResult3.getResultData().size() > 0) {
                        // Same pattern again, keyed by "AppointmentTimeRefreshInterval".
                        SharedPreferencesHelper.getInstance().putString("AppointmentTimeRefreshInterval", String.valueOf(dictionaryResult3.getResultData().get(0).getDictNumberValue()));
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    @Override
    public void onClick(View view) {

        // All three icons go back to their unselected images first, so selectTab only has to set
        // the one for the chosen tab.
        resetImgs();

        switch (view.getId()) {
            case R.id.id_tab1:
                selectTab(0);
                break;
            case R.id.id_tab2:
                selectTab(1);
                break;
            case R.id.id_tab3:
                selectTab(2);
                break;
            default:
                break;
        }

    }

    /**
     * Expects 0, 1 or 2; any other value commits a transaction that only hides the existing
     * fragments.
     */
    private void selectTab(int i) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding every existing fragment first leaves only the one shown or added below visible in
        // the content frame.
        hideFragments(transaction);

        switch (i) {
            case 0:
                idTabImg1.setBackground(ContextCompat.getDrawable(context, R.mipmap.car));
                if (byCarFragment == null) {
                    byCarFragment = new ByCarFragment();
                    // The tag must match the one looked up in onCreate so this fragment is found
                    // again after recreation.
                    transaction.add(R.id.id_content, byCarFragment, "byCar");
                } else {
                    transaction.show(byCarFragment);
                }
                break;
            case 1:
                idTabImg2.setBackground(ContextCompat.getDrawable(context, R.mipmap.order));
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    transaction.add(R.id.id_content, orderFragment, "order");
                } else {
                    transaction.show(orderFragment);
                }
                break;

            case 2:
                idTabImg3.setBackground(ContextCompat.getDrawable(context, R.mipmap.person2));
                if (mineUserFragment == null) {
                    mineUserFragment = new MineUserFragment();
                    transaction.add(R.id.id_content, mineUserFragment, "mine");
                } else {
                    transaction.show(mineUserFragment);
                }
                break;
        }
        // The hides and the add or show go into one transaction, so they take effect together when
        // it runs.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (byCarFragment != null) {
            transaction.hide(byCarFragment);
        }

        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }

        if (mineUserFragment != null) {
            transaction.hide(mineUserFragment);
        }
    }

    /**
     * Sets every tab icon to its unselected drawable; selectTab afterwards swaps in the selected
     * drawable for just one tab.
     */
    private void resetImgs() {
        idTabImg1.setBackground(ContextCompat.getDrawable(context, R.mipmap.car2));
        idTabImg2.setBackground(ContextCompat.getDrawable(context, R.mipmap.order2));
        idTabImg3.setBackground(ContextCompat.getDrawable(context, R.mipmap.person));
    }

}
