/*
 * Opens web links, given as a string or a resource id, and composes emails outside the app, with
 * error resources for failure.
 */
package app.device;

public interface ExternalNavigator {
    public void openUrl(String url);

    public void openCustomTab(String url);

    public void openUrlFromResource(int urlId);

    public void sendEmail(int emailAddressId, int emailSubjectId,
                          int errorTitleId, int errorAlertTextId);
}
