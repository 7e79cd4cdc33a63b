/*
 * Shared logic of the driver-list screens. Subclasses supply the title, the list and delete
 * requests, and the conversion from reply to rows. onCreate builds the list and its tap dialog and
 * then calls load. load fetches page 1 of up to 100 entries for the stored company user and
 * rebuilds codes and rows together. A confirmed tap passes that row's code to remove, which
 * reloads the list after success.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

/**
 * The user's list of drivers (favourites or blacklist): one row per driver; a tap asks whether
 * to remove the driver from the list.
 */
public abstract class DriverListActivity extends BaseActivity {

    /**
     * Parallel to the adapter rows: codes.get(i) belongs to row i. Both are refilled in the same
     * callback, which keeps them in step.
     */
    private final List<String> codes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * Used both for the header and inside the removal question.
     */
    protected abstract String title();

    protected abstract void select(RequestParams params, ResponseCallback callback);

    protected abstract void delete(RequestParams params, ResponseCallback callback);

    /** Fills the entry codes and row texts from the reply of select(). */
    protected abstract void rows(Object responseObj, List<String> codes, List<String> texts);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_driver_list);
        ((TextView) findViewById(R.id.title)).setText(title());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The question includes the title; for example, on the blacklist screen it reads
                // "是否将该司机移出黑名单？".
                new AlertDialog.Builder(DriverListActivity.this)
                        .setMessage("是否将该司机移出" + title() + "？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The code is looked up by position when the user confirms.
                                remove(codes.get(position));
                            }
                        }).show();
            }
        });
        load();
    }

    private void load() {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "100");
        // Reads the stored company user code, falling back to an empty string when none is stored.
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        select(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                List<String> texts = new ArrayList<>();
                // Cleared before rows() appends, so codes from an earlier load do not shift the
                // indexes.
                codes.clear();
                rows(responseObj, codes, texts);
                adapter.clear();
                adapter.addAll(texts);
                // no_data is shown only when the reply produced no rows.
                findViewById(R.id.no_data).setVisibility(texts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // On failure the previously shown rows and codes stay as they were.
                showToast(failuer.getEmsg());
            }
        });
    }

    private void remove(String dicUniqueCode) {
        RequestParams params = new RequestParams();
        // The entry's unique code is sent under the name dicUniqueCode.
        params.put("dicUniqueCode", dicUniqueCode);
        delete(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                showToast("移出成功");
                // Reloads so that the rows and codes match the server after the deletion.
                load();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }
}
