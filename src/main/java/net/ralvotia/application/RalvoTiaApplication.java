/*
 * Sets up crash reporting through Fabric with Crashlytics when the process starts. It then builds
 * one Configuration and a DataService that uses it, and exposes both so other components share
 * those instances.
 */
package net.ralvotia.application;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import net.ralvotia.config.Configuration;
import net.ralvotia.data.DataService;

public class RalvoTiaApplication extends Application {
    private Configuration configuration;
    private DataService dataService;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        configuration = new Configuration(this);
        dataService = new DataService(configuration);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public DataService getDataService() {
        return dataService;
    }
}
