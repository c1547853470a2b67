package nz.co.sytevio.mobile.ui.more.unauthenticated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.contract.LocationsEvent;
import app.device.InstallationUuidStore;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import nz.co.sytevio.mobile.BaseApplication;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ServiceLocation;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/**
 * L12: the pre-login options sheet's locator entry loads each tab's locations from the branch locator. The map is
 * Play services' and draws nothing here (no Play services: the sheet hides the entry, so the test taps it), so the
 * test reads the locations the presenter handed to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AtmLocatorTest extends StubBankTestBase {

    @Test
    public void eachTabShowsItsLocationsAndAFailedLoadOffersARetry() throws Exception {
        new InstallationUuidStore(RuntimeEnvironment.getApplication()).saveUuid("device-l12");
        server.bank.device("device-l12").addProperty("Customer", "C1001");
        server.bank.device("device-l12").addProperty("PINHash", "1357");
        FragmentActivity activity = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        activity.findViewById(R.id.kb_options_image_view).performClick();
        Screens.run(500);
        activity.getSupportFragmentManager().findFragmentByTag("options-bottom").requireView()
                .findViewById(R.id.kb_atm_locator_text_view).performClick();
        Screens.run(2000);
        AtmLocatorFragment locator = (AtmLocatorFragment) activity.getSupportFragmentManager().findFragmentByTag("_tag_other_options");
        assertTrue(Screens.texts(locator.requireView()).contains(activity.getString(R.string.title_activity_find_a_branch_or_atm)));

        // ATMs first: the bank's own ATMs are named by their street, and open all day.
        List<ServiceLocation> atms = shown();
        assertEquals(List.of("1 Queen Street", "120 Lambton Quay", "Riccarton Mall ATM"),
                atms.stream().map(ServiceLocation::getDisplayName).collect(Collectors.toList()));
        assertEquals(List.of("Open 24 hours"), atms.get(0).getOpeningHours());

        TabLayout tabs = locator.requireView().findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        Screens.run(2000);
        List<ServiceLocation> branches = shown();
        assertEquals(List.of("Auckland Central branch", "Hamilton branch", "Dunedin branch"),
                branches.stream().map(ServiceLocation::getDisplayName).collect(Collectors.toList()));
        assertEquals(List.of("Monday-Friday: 09:00AM - 05:00PM", "Saturday-Sunday: Closed"), branches.get(1).getOpeningHours());

        // No business centres at the locator: the map gives way to the retry panel, whose retry loads them again.
        JsonArray all = server.bank.service.getAsJsonArray("Locations");
        JsonArray kept = all.deepCopy();
        all.asList().removeIf(l -> l.getAsJsonObject().get("type").getAsString().equals("bbc"));
        tabs.getTabAt(2).select();
        Screens.run(2000);
        View retry = locator.requireView().findViewById(R.id.kb_try_again_button);
        assertTrue(retry.isShown());
        server.bank.service.add("Locations", kept);
        retry.performClick();
        Screens.run(2000);
        assertEquals(2, shown().size());
        assertEquals(View.GONE, locator.requireView().findViewById(R.id.kb_connection_error_layout).getVisibility());
    }

    /** L12 from the More tab: the locator left open there while another tab shows keeps its state as the app goes to the background. */
    @Test
    public void aLocatorLeftOnTheMoreTabLetsTheAppGoToTheBackground() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.more);
        Screens.until(() -> home.findViewById(R.id.kb_atm_locator_text_view) != null);
        home.findViewById(R.id.kb_atm_locator_text_view).performClick();
        Screens.until(() -> Screens.visible(home).getChildFragmentManager().getPrimaryNavigationFragment() instanceof AtmLocatorFragment);
        AtmLocatorFragment locator = (AtmLocatorFragment) Screens.visible(home).getChildFragmentManager().getPrimaryNavigationFragment();

        home.selectBottomTab(R.id.accounts);
        Screens.until(() -> locator.getView() == null);
        Bundle state = new Bundle();
        AppStart.shown().pause().stop().saveInstanceState(state);
        assertFalse(state.isEmpty());
    }

    /** The locations of the last load that reached the locator screen. */
    private static List<ServiceLocation> shown() {
        EventBus bus = ((BaseApplication) RuntimeEnvironment.getApplication()).getComponent().eventBus();
        LocationsEvent event = bus.getStickyEvent(LocationsEvent.class);
        assertTrue(event.flag);
        return Arrays.asList(event.value);
    }
}
