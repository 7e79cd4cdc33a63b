/*
 * Runs the driver's main screen, where three bottom tabs switch one content frame between a
 * grab-orders fragment, an order fragment and a personal fragment. onCreate binds the views and
 * takes up any fragments restored by tag. initData then wires the tab clicks, sends three
 * dictionary requests that store refresh intervals in shared preferences, selects the first tab
 * through a simulated click and sets a push alias from the stored user code. On each tab click all
 * icons are reset to their unselected images, and selectTab then hides every created fragment and
 * adds or shows the chosen one in a single transaction.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.mine.MineDriverFragment;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder.GrabOrdersFragment;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder.OrderFragment;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.DictionaryResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class DriverMainActivity extends BaseActivity implements View.OnClickListener {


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
     * This activity itself, set in onCreate and used for the drawable lookups.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_driver_main);
        ButterKnife.bind(this);
        context = this;
        // After a recreation the fragment manager has restored the tabs' fragments: they are taken
        // up again by their tags, so selectTab shows and hides them instead of adding copies.
        grabOrdersFragment = (GrabOrdersFragment) getSupportFragmentManager().findFragmentByTag("grabOrders");
        orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag("order");
        mineDriverFragment = (MineDriverFragment) getSupportFragmentManager().findFragmentByTag("mine");
        // initData must come after ButterKnife.bind and the tag lookups, because it clicks tab 1
        // and selectTab relies on both the bound views and the fragment fields.
        initData();

    }

    private void initData() {
        idTab1.setOnClickListener(this);
        idTab2.setOnClickListener(this);
        idTab3.setOnClickListener(this);
        // The three requests do not depend on each other; each one writes only its own preference
        // key.
        Dictionary1();
        Dictionary2();
        Dictionary3();
        // performClick goes through onClick, so the icons are reset and tab 0 is selected just as
        // with a real tap.
        idTab1.performClick();
        //司机端极光设置别名,用于推送
        JPushInterface.setAlias(getApplicationContext(), 1, SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
    }


    /**
     * Holds the latest response of Dictionary1 and is read only inside its callback; the same
     * holds for the other two dictionary fields.
     */
    DictionaryResult dictionaryResult1;

    /**
     * Asks for page 1, one item per page, of the dictCode NewOrderRefreshInterval. On success it
     * stores the first entry's number value, turned into text with String.valueOf, under the same
     * preference key. A null response, a null list or an empty list leaves the stored value as it
     * was.
     */
    public void Dictionary1() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "1");
        requestParams.put("dictCode", "NewOrderRefreshInterval");
        HttpRequest.Dictionary(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {

                dictionaryResult1 = (DictionaryResult) responseObj;
                if (dictionaryResult1 != null && dictionaryResult1.getResultData() != null && dictionaryResult1.getResultData().size() > 0) {
                    SharedPreferencesHelper.getInstance().putString("NewOrderRefreshInterval", String.valueOf(dictionaryResult1.getResultData().get(0).getDictNumberValue()));

                }
            }

            @Override
            public void onFailure(OkHttpException failuerResult) {
            }
        });

    }

    DictionaryResult dictionaryResult2;

    /**
     * Works like Dictionary1, but for OrderStatusRefreshInterval, which is stored under that same
     * key.
     */
    public void Dictionary2() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "1");
        requestParams.put("dictCode", "OrderStatusRefreshInterval");
        HttpRequest.Dictionary(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {

                dictionaryResult2 = (DictionaryResult) responseObj;
                if (dictionaryResult2 != null && dictionaryResult2.getResultData() != null && dictionaryResult2.getResultData().size() > 0) {
                    SharedPreferencesHelper.getInstance().putString("OrderStatusRefreshInterval", String.valueOf(dictionaryResult2.getResultData().get(0).getDictNumberValue()));

                }
            }

            @Override
            public void onFailure(OkHttpException failuerResult) {
            }
        });

    }

    DictionaryResult dictionaryResult3;

    /**
     * Works like Dictionary1, but for AppointmentTimeRefreshInterval, which is stored under that
     * same key.
     */
    public void Dictionary3() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "1");
        requestParams.put("dictCode", "AppointmentTimeRefreshInterval");
        HttpRequest.Dictionary(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {

                dictionaryResult3 = (DictionaryResult) responseObj;
                if (dictionaryResult3 != null && dictionaryResult3.getResultData() != null && dictionaryResult3.getResultData().size() > 0) {
                    SharedPreferencesHelper.getInstance().putString("AppointmentTimeRefreshInterval", String.valueOf(dictionaryResult3.getResultData().get(0).getDictNumberValue()));

                }
            }

            @Override
            public void onFailure(OkHttpException failuerResult) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every icon first goes back to its unselected image, so only the tab chosen below shows
        // its selected image; a click with any other id only resets the icons.
        resetImgs();
        switch (v.getId()) {
            case R.id.id_tab1:
                selectTab(0);
                break;
            case R.id.id_tab2:
                selectTab(1);
                break;
            case R.id.id_tab3:
                selectTab(2);
                break;
        }
    }

    /**
     * i must be 0, 1 or 2; any other value hides all the fragments and leaves all the icons
     * unselected.
     */
    private void selectTab(int i) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment first means at most one stays visible after the commit.
        hideFragments(fragmentTransaction);
        switch (i) {
            case 0:
                idTabImg1.setBackground(ContextCompat.getDrawable(context, R.mipmap.grab_orders));
                // On the first selection the fragment is added under the tag that onCreate looks
                // up after a recreation; later selections only show it, so its state is kept. Tabs
                // 1 and 2 follow the same pattern.
                if (grabOrdersFragment == null) {
                    grabOrdersFragment = new GrabOrdersFragment();
                    fragmentTransaction.add(R.id.id_content, grabOrdersFragment, "grabOrders");
                } else {
                    fragmentTransaction.show(grabOrdersFragment);
                }
                break;
            case 1:
                idTabImg2.setBackground(ContextCompat.getDrawable(context, R.mipmap.order));
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    fragmentTransaction.add(R.id.id_content, orderFragment, "order");
                } else {
                    fragmentTransaction.show(orderFragment);
                }
                break;
            case 2:
                idTabImg3.setBackground(ContextCompat.getDrawable(context, R.mipmap.person2));
                if (mineDriverFragment == null) {
                    mineDriverFragment = new MineDriverFragment();
                    fragmentTransaction.add(R.id.id_content, mineDriverFragment, "mine");
                } else {
                    fragmentTransaction.show(mineDriverFragment);

                }
                break;

        }
        // commit schedules the transaction to run on the main thread instead of applying it at
        // once.
        fragmentTransaction.commit();
    }

    /**
     * Fragments whose tab has never been selected are still null and are skipped.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (grabOrdersFragment != null) {
            fragmentTransaction.hide(grabOrdersFragment);
        }
        if (orderFragment != null) {
            fragmentTransaction.hide(orderFragment);
        }
        if (mineDriverFragment != null) {
            fragmentTransaction.hide(mineDriverFragment);
        }
    }

    /**
     * Puts the unselected image on all three tab icons; onClick calls it before selectTab sets the
     * chosen icon's image.
     */
    private void resetImgs() {
        idTabImg1.setBackground(ContextCompat.getDrawable(context, R.mipmap.grab_orders2));
        idTabImg2.setBackground(ContextCompat.getDrawable(context, R.mipmap.order2));
        idTabImg3.setBackground(ContextCompat.getDrawable(context, R.mipmap.person));
    }

    /**
     * Each stays null until its tab is first selected (or is found by its tag after a recreation),
     * then is reused for the activity's lifetime.
     */
    private GrabOrdersFragment grabOrdersFragment;
    private OrderFragment orderFragment;
    private MineDriverFragment mineDriverFragment;
}
