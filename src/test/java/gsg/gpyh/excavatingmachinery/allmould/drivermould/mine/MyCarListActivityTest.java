/*
 * Checks the driver's vehicle list: it shows only this driver's vehicles, a row opens the detail
 * screen with that vehicle, and add opens the form. vehicle() posts a pending vehicle with one
 * photo and returns its uniqueCode. open() reaches the list through the mine tab. A vehicle of
 * another driver is seeded first, so it must be left out of the list.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;
import gsg.gpyh.excavatingmachinery.dataresult.SelectVehicleResult;

public class MyCarListActivityTest extends ServerTest {

    /** A vehicle of the driver as createVehicle stores it (审核中, not enabled). */
    static String vehicle(String driver, String plate) {
        // Posts a vehicle with a single photo. The server stores it as pending and not enabled.
        return call("POST", "Vehicle", "{\"companyUserUniqueCode\":\"" + driver + "\",\"type\":\"Crane\",\"model\":\"Crane_25\","
                + "\"brand\":\"XCMG\",\"licenseNumber\":\"" + plate + "\",\"addVerhicleList\":[{\"isOne\":\"uploadPhotosPath1\","
                + "\"type\":\"VehiclePhote\",\"imgUrlOrigin\":\"upload/a.png\",\"imgUrlThumb\":\"upload/a_thumb.png\"}]}")
                .getAsJsonObject().get("uniqueCode").getAsString();
    }

    /** The mine tab's "my vehicles" row, answered with the screen it opens. */
    static MyCarListActivity open() {
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        main.findViewById(R.id.id_tab3).performClick();
        waitFor(() -> main.findViewById(R.id.lin_my_car) != null);
        main.findViewById(R.id.lin_my_car).performClick();
        return Robolectric.buildActivity(MyCarListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listShowsTheDriversVehiclesWhoseRowOpensItAndAddOpensTheForm() {
        String driver = signIn("13800000032", "DriverCode", "赵师傅");
        String other = call("POST", "CompanyUser", "{\"mobile\":\"13800000099\",\"type\":\"DriverCode\",\"realName\":\"别人\"}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        vehicle(other, "京C00000");
        vehicle(driver, "京B11111");
        String second = vehicle(driver, "京B22222");
        // Auditing only the second vehicle lets the row check tell the two audit labels apart.
        server.auditVehicle(second, true);

        MyCarListActivity activity = open();
        ListView list = activity.findViewById(R.id.list_view);
        // Two rows, not three: the other driver's vehicle is left out.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the second vehicle created, so rows follow creation order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("京B22222", ((TextView) row.findViewById(R.id.car_license)).getText().toString());
        assertEquals("审核成功", ((TextView) row.findViewById(R.id.car_audit)).getText().toString());
        // The type, model and brand codes are shown as names joined by " / ".
        assertEquals("汽车吊 / 25吨汽车吊 / 徐工", ((TextView) row.findViewById(R.id.car_type)).getText().toString());
        assertEquals("未启用", ((TextView) row.findViewById(R.id.car_enabled)).getText().toString());

        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverCarActivity.class.getName(), detail.getComponent().getClassName());
        // The row's data travels as the Serializable extra resultDataBean, whose vehicle code must
        // match the clicked row.
        assertEquals(second, ((SelectVehicleResult.ResultDataBean) detail.getSerializableExtra("resultDataBean")).getVehicleUniqueCode());
        activity.findViewById(R.id.add).performClick();
        assertEquals(AddCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
