/*
 * Builds a RenleFenPresenter through a ScreenModule from an Activity plus repository, API, mapper
 * and analytics collaborators.
 */
package app.di3;

import android.app.Activity;

import app.banking.repository.BudgetView;
import app.banking.repository.CmsContentRepository;
import app.network.api.RenleFenApi;
import app.renlefen.RenleFenPresenter;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import resources.mapping.RelationshipManagerMapper;
import dagger.internal.Preconditions;

public final class NotificationFactory {
  /**
   * Static-only. The Activity and five collaborators pass straight through in the order
   * provideRenleFenPresenter declares.
   */
  public static RenleFenPresenter createNotification(ScreenModule instance, Activity activity,
      BudgetView budgetRepository, CmsContentRepository cmsRepository,
      RenleFenApi renleFenApi, RelationshipManagerMapper relationshipModelMapper,
      AnalyticsTracker analyticsTracker) {
    // checkNotNullFromProvides turns a null from provideRenleFenPresenter into a
    // NullPointerException, so callers always receive a non-null presenter. The parameter named
    // relationshipModelMapper carries the RelationshipManagerMapper.
    return Preconditions.checkNotNullFromProvides(instance.provideRenleFenPresenter(activity, budgetRepository, cmsRepository, renleFenApi, relationshipModelMapper, analyticsTracker));
  }
}
