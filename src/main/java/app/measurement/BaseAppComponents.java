/*
 * Gives components access to the shared measurement services held in their MeasurementComponents
 * container. Four getters pass the field to MeasurementComponents.requireInitialized before
 * returning it. getAppInfo and getNetworkClient instead delegate to container methods.
 * checkOnWorkerThread passes the scheduler to requireAvailable and then asks it to verify the
 * current thread.
 */
package app.measurement;

import app.component.ManagedComponent;

public class BaseAppComponents extends ManagedComponent {
    public BaseAppComponents(MeasurementComponents components) {
        super(components);
    }

    @Override
    public final void checkOnWorkerThread() {
        // The cast assumes components is a MeasurementComponents, and it throws ClassCastException
        // otherwise.
        TaskScheduler scheduler = ((MeasurementComponents) this.components).scheduler;
        MeasurementComponents.requireAvailable(scheduler);
        scheduler.verifyOnWorkerThread();
    }

    /**
     * No requireInitialized check here; the container method decides what comes back.
     */
    public final AppInfoProvider getAppInfo() {
        return ((MeasurementComponents) this.components).getAppInfoProvider();
    }

    public final AnalyticsService getAnalytics() {
        MeasurementComponents comps = (MeasurementComponents) this.components;
        MeasurementComponents.requireInitialized(comps.analytics);
        return comps.analytics;
    }

    public final SessionManager getSessionManager() {
        SessionManager sm = ((MeasurementComponents) this.components).sessionManager;
        MeasurementComponents.requireInitialized(sm);
        return sm;
    }

    public final ConfigHolder getConfigManager() {
        ConfigHolder cm = ((MeasurementComponents) this.components).configManager;
        MeasurementComponents.requireInitialized(cm);
        return cm;
    }

    /**
     * Like getAppInfo, this relies on the container method and does no check of its own.
     */
    public final NetworkHolder getNetworkClient() {
        return ((MeasurementComponents) this.components).networkClient();
    }

    public final MeasurementHost getEventManager() {
        MeasurementHost eventManager = ((MeasurementComponents) this.components).measurementHost;
        MeasurementComponents.requireInitialized(eventManager);
        return eventManager;
    }
}
