/*
 * Checks the mine tab of the driver home screen: name, head photo, star rating, advert banner, and
 * the rows that open other screens. comment() puts rating rows straight into the server table, and
 * background() reads which resource a star was drawn from. The second test destroys the screen
 * while replies are still on their way. It passes as long as nothing throws during the following
 * second.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class MineDriverFragmentTest extends ServerTest {

    /**
     * Adds the row directly to the server table instead of going through the API.
     */
    private static void comment(String driver, int star) {
        JsonObject row = new JsonObject();
        row.addProperty("driverUniqueCode", driver);
        row.addProperty("starLevel", star);
        server.table("PassengerOrderComment").add(row);
    }

    private static int background(View star) {
        return shadowOf(star.getBackground()).getCreatedFromResId();
    }

    @Test
    public void mineTabShowsNameBannerAndStarsAndOpensItsRows() {
        String driver = signIn("13800000031", "DriverCode", "王师傅");
        // Ratings 3 and 4 lead the checks below to expect the fourth star lit and the fifth dark.
        comment(driver, 3);
        comment(driver, 4);
        // The head image is taken from the PersonPhoto preference. The Glide tag checked below
        // shows a load was started into the view.
        SharedPreferencesHelper.getInstance().putString("PersonPhoto", "https://img.example/upload/photo.png");
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        main.findViewById(R.id.id_tab3).performClick();
        // The star row stays hidden until the ratings arrive, so its visibility marks the reply.
        waitFor(() -> main.findViewById(R.id.lin_star) != null && main.findViewById(R.id.lin_star).getVisibility() == View.VISIBLE);
        assertEquals("王师傅", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertNotNull(main.findViewById(R.id.head).getTag(R.id.glide_custom_view_target_tag));
        assertEquals(R.mipmap.star_light, background(main.findViewById(R.id.star4)));
        assertEquals(R.mipmap.star_down, background(main.findViewById(R.id.star5)));

        Banner<?, ?> banner = main.findViewById(R.id.banner);
        // getRealCount counts the two adverts without the extra pages a looping banner adds.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getRealCount() == 2);
        // ViewPager2's first child is its internal RecyclerView. Clicking a page view opens the
        // advert dialog, whose web view holds the invite text.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf((WebView) advert.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("邀请好友"));

        // rows and screens are parallel arrays, so each row must sit at the same index as the
        // screen it opens.
        int[] rows = {R.id.lin_my_car, R.id.lin_my_wallet, R.id.set, R.id.to_invite};
        Class<?>[] screens = {MyCarListActivity.class, MyWalletActivity.class, DriverSettingActivity.class, InviteAPrizeActivity2.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void repliesArrivingAfterTheTabClosedAreDropped() {
        comment(signIn("13800000031", "DriverCode", "王师傅"), 3);
        ActivityController<DriverMainActivity> controller = Robolectric.buildActivity(DriverMainActivity.class).setup();
        controller.get().findViewById(R.id.id_tab3).performClick();
        // Destroyed right after the tab click, while the profile and rating requests may still be
        // running.
        controller.destroy();
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
