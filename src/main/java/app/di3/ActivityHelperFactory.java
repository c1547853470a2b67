package app.di3;

import android.app.Activity;

import resources.mapping.RelationshipManagerMapper;
import wd.c_2;
import wd.e_2;

public final class ActivityHelperFactory implements c_2<RelationshipManagerMapper> {
  /**
   * The mapper is built from the given activity and nothing else.
   */
  public static RelationshipManagerMapper create(ScreenModule module, Activity activity) {
    return e_2.e(module.provideRelationshipManagerMapper(activity));
  }
}
