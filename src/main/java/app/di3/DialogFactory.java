package app.di3;

import android.app.Activity;

import ui.ThreadMessagesAdapter;
import wd.c_2;
import wd.e_2;

public final class DialogFactory implements c_2<ThreadMessagesAdapter> {
  /**
   * The Activity is the only input and is supplied per call.
   */
  public static ThreadMessagesAdapter createDialog(ScreenModule instance, Activity activity) {
    return e_2.e(instance.provideThreadMessagesAdapter(activity));
  }
}
