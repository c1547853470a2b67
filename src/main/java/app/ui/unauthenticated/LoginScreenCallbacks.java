/*
 * Declares five UI callbacks (progress visibility, a message, button enabling, banner visibility,
 * a step number) that ObsoleteFragment gets from its attached context, plus one shared instance
 * whose methods do nothing.
 */
package app.ui.unauthenticated;

public interface LoginScreenCallbacks {

    void setProgressVisible(boolean visible);

    void showMessage(String message);

    void setButtonsEnabled(boolean enabled);

    void setBannerVisible(boolean visible);

    void setCurrentStep(int progress);

	// Implementation that ignores every callback.
	class NoOpLoginScreenCallbacks implements LoginScreenCallbacks {

		@Override
		public void setProgressVisible(boolean visible) {
		}

		@Override
		public void showMessage(String message) {
		}

		@Override
		public void setButtonsEnabled(boolean enabled) {
		}

		@Override
		public void setBannerVisible(boolean visible) {
		}

		@Override
		public void setCurrentStep(int progress) {
		}
	}

    /**
     * NoOpLoginScreenCallbacks holds no state, so this one instance serves every caller.
     */
    NoOpLoginScreenCallbacks NO_OP = new NoOpLoginScreenCallbacks();
}
