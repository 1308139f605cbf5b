// Stand-in for the maps SDK's factory of sensor handlers: a settings factory.
package sensing

typealias SensorHandlerFactory = settings.SettingsFactory
