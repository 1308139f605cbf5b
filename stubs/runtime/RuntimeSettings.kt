// Stand-in for the RuStore billing SDK's runtime settings.
package runtime

class RuntimeSettings
