/*
 * Opens What's new from the settings about row and checks that its first title text shows. It then
 * presses Next until the Get started button is visible and taps it, expecting the activity to
 * start finishing.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertTrue;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.authentication.WhatsNewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.Screens;
import start.StubBankTestBase;

/** G15: Settings > What's new shows the introduction pages; Get started on the last one closes them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WhatsNewTest extends StubBankTestBase {

    @Test
    public void whatsNewShowsItsPagesAndCloses() throws Exception {
        SettingsHomeTest.openRow(R.id.about_row);

        // Screens.opened hands back the WhatsNewActivity instance that the row tap started, so the
        // remaining checks act on that screen's own views.
        WhatsNewActivity whatsNew = Screens.opened(WhatsNewActivity.class);
        Screens.run(1000);
        assertTrue(Screens.texts(whatsNew.getWindow().getDecorView())
                .contains(whatsNew.getString(R.string.kb_whats_new_atomic_title)));

        // Visibility is checked before each press, so no press happens if Get started already
        // shows. The cap of ten pages stops a pager that never reaches Get started from looping
        // forever.
        for (int page = 0; page < 10 && !whatsNew.findViewById(R.id.kb_get_started_button).isShown(); page++) {
            whatsNew.findViewById(R.id.kb_next_button).performClick();
            Screens.run(500);
        }
        whatsNew.findViewById(R.id.kb_get_started_button).performClick();
        assertTrue(whatsNew.isFinishing());
    }
}
