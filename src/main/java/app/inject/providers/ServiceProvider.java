/*
 * Exposes individual fields of AppModule as javax.inject.Provider values, one field per index, so
 * AppComponent can hand them to factories. Each get reads the field at call time and does not
 * cache it.
 */
package app.inject.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import actions.ActionHolder;

import config.ConfigReader;

import modules.AppModule;

import payment.PaymentStateManager;
import payment.ResourceHolder;

import app.logging.JobQueue;

import logger.LoggerFactory;

import clock.ClockSource;

public final class ServiceProvider implements Provider {

    public final AppModule graph;
    public final int index;

    public ServiceProvider(AppModule module, int index) {
        this.index = index;
        this.graph = module;
    }

    @Override
    public final Object get() {
        // Index 0 reads clockSource, 1 configReader, 3 resourceHolder, 5 jobQueue, 6 loggerFactory
        // and 7 paymentStateManager; 8 or any other value reads actionHolder. Each of these is
        // cast and null-checked.
        switch (this.index) {
            case 0:
                ClockSource clock = ((ClockSource) this.graph.clockSource);
                // checkNotNull turns an unset module field into a NullPointerException here, so a
                // null never reaches the consumer.
                Preconditions.checkNotNull(clock);
                return clock;
            case 1:
                ConfigReader configReader = ((ConfigReader) this.graph.configReader);
                Preconditions.checkNotNull(configReader);
                return configReader;
            case 2:
                // Index 2 and index 4 return null without reading the module or running
                // checkNotNull.
                return null;
            case 3:
                ResourceHolder resourceHolder = ((ResourceHolder) this.graph.resourceHolder);
                Preconditions.checkNotNull(resourceHolder);
                return resourceHolder;
            case 4:
                return null;
            case 5:
                JobQueue jobQueue = ((JobQueue) this.graph.jobQueue);
                Preconditions.checkNotNull(jobQueue);
                return jobQueue;
            case 6:
                LoggerFactory loggerFactory = ((LoggerFactory) this.graph.loggerFactory);
                Preconditions.checkNotNull(loggerFactory);
                return loggerFactory;
            case 7:
                PaymentStateManager paymentStateManager = ((PaymentStateManager) this.graph.paymentStateManager);
                Preconditions.checkNotNull(paymentStateManager);
                return paymentStateManager;
            default:
                ActionHolder actionHolder = ((ActionHolder) this.graph.actionHolder);
                Preconditions.checkNotNull(actionHolder);
                return actionHolder;
        }
    }
}
