/*
 * Robolectric tests of the address pickers around CarAddressActivity2. EditAddressActivity opens
 * it for a result, it opens SearchMapAc to find a place, and the chosen place with its detail
 * flows back to the editor and is saved. Robolectric does not chain activities, so each screen is
 * built by hand from the intent its caller started, and results are handed back with
 * receiveResult. The second test shadows the map library's place search, capturing the search
 * bound without sending the search.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;

public class CarAddressActivity2Test extends ServerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchedPlaceWithItsDetailGoesBackToTheAddressEditor() {
        // A saved address with a contact gives the list a row to edit.
        CommonAddressActivityTest.save("武汉市洪山区珞喻路1号", "3栋", "王五", "13700000000");
        CommonAddressActivity list = CommonAddressActivityTest.open(1).get();
        CommonAddressActivityTest.row(list.findViewById(R.id.list_view), 0).findViewById(R.id.address_edit).performClick();
        // The editor is started from the intent that the edit button fired.
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.address).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The map pick uses request code 103, and the map answers with result code 104.
        assertEquals(103, pick.requestCode);
        CarAddressActivity2 map = Robolectric.buildActivity(CarAddressActivity2.class, pick.intent).setup().get();
        // The contact of the saved address is carried through to the map screen.
        assertEquals("王五", text(map, R.id.name));
        assertEquals("13700000000", text(map, R.id.phone));
        // Confirming before any place is chosen is refused with a toast.
        map.findViewById(R.id.confirm).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        map.findViewById(R.id.search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(SearchMapAc.class.getName(), search.intent.getComponent().getClassName());
        SearchMapAc poi = Robolectric.buildActivity(SearchMapAc.class, search.intent).setup().get();
        ((TextView) poi.findViewById(R.id.address_detail)).setText("光谷广场");
        // One second passes after typing, and still no result list adapter is set.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, ((ListView) poi.findViewById(R.id.list_view)).getAdapter());
        poi.findViewById(R.id.cancel).performClick();
        assertTrue(poi.isFinishing());

        // The search answers with result 109, carrying the point as "latitude,longitude" text
        // along with the full address.
        shadowOf(map).receiveResult(search.intent, 109, new Intent().putExtra("LatLonPoint", "30.505,114.399")
                .putExtra("address", "30.505,114.399,珞喻路,光谷广场(洪山区,武汉市)"));
        assertEquals("30.505,114.399,珞喻路,光谷广场(洪山区,武汉市)", text(map, R.id.address));
        ((TextView) map.findViewById(R.id.address_detail)).setText("2号门");
        // Once an address is set, confirm finishes the map with result 104, and the result intent
        // keeps the contact.
        map.findViewById(R.id.confirm).performClick();
        assertTrue(map.isFinishing());
        Intent chosen = shadowOf(map).getResultIntent();
        assertEquals(104, shadowOf(map).getResultCode());
        assertEquals("王五", chosen.getStringExtra("name"));

        // The map's result is handed to the editor against the request code 103 intent, and the
        // detail 2号门 appears there.
        shadowOf(edit).receiveResult(pick.intent, 104, chosen);
        assertEquals("2号门", text(edit, R.id.address_detail));
        edit.findViewById(R.id.save).performClick();
        waitFor(edit::isFinishing);
        JsonObject saved = server.table("PassengerAddress").get(0);
        assertEquals("30.505,114.399,珞喻路,光谷广场(洪山区,武汉市)", saved.get("mainAddress").getAsString());
        // The saved coordinates match the two numbers in the LatLonPoint extra, 30.505 and
        // 114.399.
        assertEquals(30.505, saved.get("gpsLatitude").getAsDouble(), 0);
        assertEquals(114.399, saved.get("gpsLongitude").getAsDouble(), 0);
        assertEquals("王五", saved.get("linkName").getAsString());
    }

    /** Keeps the bound a place search has when it starts; the search itself is not sent. */
    @Implements(PoiSearch.class)
    public static class ShadowPoiSearch {
        /**
         * The bound is static so the test can read it after the activity has built its own
         * PoiSearch. Nothing resets it between tests.
         */
        static PoiSearch.SearchBound bound;
        @RealObject
        private PoiSearch real;

        @Implementation
        protected void searchPOIAsyn() {
            bound = real.getBound();
        }
    }

    @Test
    @Config(shadows = ShadowPoiSearch.class, instrumentedPackages = "com.amap.api.services.poisearch")
    public void placeSearchStartsWithinAHundredKilometresOfThePosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMapAc.class).putExtra("lag", 30.5).putExtra("lon", 114.4);
        SearchMapAc poi = Robolectric.buildActivity(SearchMapAc.class, intent).setup().get();
        ((TextView) poi.findViewById(R.id.address_detail)).setText("光谷广场");
        // The range is 100000 metres, that is 100 km, centred on the lag and lon extras 30.5 and
        // 114.4.
        assertEquals(100000, ShadowPoiSearch.bound.getRange());
        assertEquals(30.5, ShadowPoiSearch.bound.getCenter().getLatitude(), 0);
        assertEquals(114.4, ShadowPoiSearch.bound.getCenter().getLongitude(), 0);
    }
}
