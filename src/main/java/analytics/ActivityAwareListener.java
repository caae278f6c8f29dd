/*
 * An AnalyticsProvider that can also be handed an Activity through attachActivity.
 */
package analytics;

import android.app.Activity;

import analytics.core.AnalyticsProvider;

import org.jetbrains.annotations.NotNull;

public interface ActivityAwareListener extends AnalyticsProvider {
	void attachActivity(@NotNull Activity activity);
}
